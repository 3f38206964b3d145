/*
 * Shows recommended games from an IndexAd2InfoPlan, using the same row layout as the logged-in
 * list but always hiding the unread badge. Tapping a row opens Tq_newsExpressExpandUI for its game
 * id, or shows a toast when the id is zero. Unlike the logged-in list, it sends no read-time
 * report.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.nativefunc.IndexAd2InfoPlan;
import com.duowan.tqyx.ui.Tq_newsExpressExpandUI;
import com.duowan.tqyx.utils.ImageUtil;
import com.duowan.tqyx.utils.ViewHolder;
import com.duowan.tqyx.widget.RoundImageView;

public class NewsExpressLogoutAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private LayoutInflater mLayoutInflater;
	
	public NewsExpressLogoutAdapter(Context context, LayoutInflater layoutInflater) {
		this.mContext = context;
		this.mLayoutInflater = layoutInflater;
	}
	
	/**
	 * Null, or a null result inside it, gives zero rows.
	 */
	private IndexAd2InfoPlan concernGames;
	
	public IndexAd2InfoPlan getConcernGames() {
		return concernGames;
	}

	public void setConcernGames(IndexAd2InfoPlan concernGames) {
		this.concernGames = concernGames;
	}

	@Override
	public int getCount() {
		return (concernGames != null? 
				(concernGames.getResult() != null? concernGames.getResult().size() : 0)
				: 0);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.item_layout_game_news, parent, false);
		}
		
		// Only positions below getCount reach here, so the plan and its result are non-null.
		final IndexAd2InfoPlan.AdInfo item = concernGames.getResult().get(position);
		
		RoundImageView poster = ViewHolder.get(convertView,
				R.id.iv_game_poster);
		TextView name = ViewHolder.get(convertView,
				R.id.tv_game_name);
		TextView description = ViewHolder.get(
				convertView, R.id.tv_game_description);
		TextView unReadMsg = ViewHolder.get(
				convertView, R.id.tv_unread_msg);

		ImageUtil.loadImage(item.getAdImgUrl(), poster);
		
		name.setText(item.getAdText());
		description.setText(item.getReasonDetail());
		
		// This list has no unread data, so the shared layout's badge is hidden on every bind,
		// including reused rows.
		unReadMsg.setVisibility(View.GONE);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A zero game id only shows a toast and opens nothing.
				if(item.getDuowanNetGameId() == 0) {
					Toast.makeText(mContext, "没有配置映射关系", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(mContext, Tq_newsExpressExpandUI.class);
					intent.putExtra("INTENT_GAME_ID",
							item.getDuowanNetGameId());
					mContext.startActivity(intent);
				}

			}
		});
		
		return convertView;
	}

}
