/*
 * Lists game news articles from a GameNewsBean, each row showing a title and a formatted creation
 * date, and opens a detail screen on tap. setGameNewsBean supplies the data and getCount guards
 * the null cases, while getView relies on the bean and its list being present whenever the count
 * is above zero.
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
import com.duowan.tqyx.nativefunc.GameNewsBean;
import com.duowan.tqyx.ui.activity.RewardDetailActivity;
import com.duowan.tqyx.utils.TimeUtil;
import com.duowan.tqyx.utils.ViewHolder;

/**
 * Rows of GameNewsBean articles. Tapping a row opens RewardDetailActivity with the article title and
 * source URL.
 */
public class NewsExpressExpandAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Null gives zero rows through getCount.
	 */
	private GameNewsBean gameNewsBean;
	private LayoutInflater mLayoutInflater;

	public NewsExpressExpandAdapter(Context context, LayoutInflater layoutInflater) {
		this.mContext = context;
		this.mLayoutInflater = layoutInflater;
	}

	public GameNewsBean getGameNewsBean() {
		return gameNewsBean;
	}

	public void setGameNewsBean(GameNewsBean gameNewsBean) {
		this.gameNewsBean = gameNewsBean;
	}

	@Override
	public int getCount() {
		return (gameNewsBean != null && gameNewsBean.getList() != null ? gameNewsBean
				.getList().size() : 0);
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
					R.layout.item_layout_game_news_expand, parent, false);
		}
		
		// Reached only for positions below getCount, so the bean and its list are non-null here.
		GameNewsBean.GameNews gameNews = gameNewsBean.getList().get(position);
		
		TextView txt_title = ViewHolder.get(convertView,
				R.id.tv_game_news_title);
		TextView txt_date = ViewHolder
				.get(convertView, R.id.tv_game_news_date);

		txt_title.setText(gameNews.getArticle_title());
		// create_time is kept in seconds
		if( gameNews.getCreate_time() == 0)
			gameNews.setCreate_time( System.currentTimeMillis() / 1000L);
		// The zero check above writes into the bean itself, so an article without a time keeps the
		// time of its first bind on later binds. The seconds value is multiplied by 1000 for
		// TransTime, e.g. 1500000000 becomes 1500000000000 ms, held in a long.
		txt_date.setText(TimeUtil.TransTime(gameNews.getCreate_time() * 1000L,
				false));

		// Final copy so the click listener can capture this article.
		final GameNewsBean.GameNews gn = gameNews;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title and source URL travel under the keys "title" and "weburl".
				Intent intent = new Intent(mContext, RewardDetailActivity.class);
				
				intent.putExtra("title",
						gn.getArticle_title());
				intent.putExtra("weburl", gn.getSource_url());
				
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
