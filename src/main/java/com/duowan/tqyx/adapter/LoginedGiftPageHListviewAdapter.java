/*
 * Fills rows from round_corner_square_ad_viewpager_layout with the ad text and ad image of each
 * GiftInfo in a ListConcernGameResult. Tapping a row opens Tq_gameDetailUI with that entry's act
 * id as the game id. The result object is read on every getCount and getView call, and setting it
 * does not refresh the view.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.nativefunc.ListConcernGame;
import com.duowan.tqyx.ui.Tq_gameDetailUI;
import com.duowan.tqyx.utils.ImageUtil;
import com.duowan.tqyx.utils.ViewHolder;
import com.duowan.tqyx.widget.RoundImageView;

public class LoginedGiftPageHListviewAdapter extends BaseAdapter
{
	/**
	 * Holds the whole result object. Rows come from its getList(), which may be null even when the
	 * result itself is set.
	 */
	private ListConcernGame.ListConcernGameResult	listConcernGameResult;
	private Context					mContext;
	private LayoutInflater			mInflater;

	public LoginedGiftPageHListviewAdapter(Context context, LayoutInflater inflater)
	{
		this.mContext = context;
		this.mInflater = inflater;
	}

	public ListConcernGame.ListConcernGameResult getListConcernGameResult()
	{
		return listConcernGameResult;
	}

	public synchronized void setListConcernGameResult(ListConcernGame.ListConcernGameResult listConcernGameResult)
	{
		this.listConcernGameResult = listConcernGameResult;
	}

	@Override
	public int getCount()
	{
		// Either a null result or a null inner list gives zero rows.
		return listConcernGameResult == null || listConcernGameResult.getList() == null ? 0 : listConcernGameResult.getList()
				.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.round_corner_square_ad_viewpager_layout, parent, false);
		}

		RoundImageView roundImage = ViewHolder.get(convertView, R.id.iv_round_image);
		TextView gameName = ViewHolder.get(convertView, R.id.tv_game_mane);
		// Taken fresh from the result on each call, so it reflects whatever result was set most
		// recently.
		final ListConcernGame.ListConcernGameResult.GiftInfo giftInfo = listConcernGameResult
				.getList().get(position);
		gameName.setText(giftInfo.getAdText());
		// ImageUtil decides placeholder and failure handling, so this adapter does nothing extra
		// for a missing URL.
		ImageUtil.loadImage(giftInfo.getAdImgUrl(), roundImage);

		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, Tq_gameDetailUI.class);
				// Concatenating with "" makes the extra a String whatever type getActId returns,
				// e.g. 42 becomes "42".
				intent.putExtra("INTENT_GAME_ID", "" + giftInfo.getActId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
