package com.duowan.tqyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.ui.Tq_searchGameUI;
import com.duowan.tqyx.utils.ViewHolder;

import java.util.List;

/**
 * Game-name tips shown while typing; tapping a tip searches for it through the activity's enterkey.
 */
public class SearchWordsTipsGameAdapter extends BaseAdapter {

	private List<String> mData;
	private LayoutInflater mInflater;
	private Tq_searchGameUI mActivity;

	public SearchWordsTipsGameAdapter(Context context, LayoutInflater layoutInflater) {
		mInflater = layoutInflater;
	}

	public void setActivity(Tq_searchGameUI activity) {
		mActivity = activity;
	}

	public void setmData(List<String> mData) {
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return (mData == null ? 0 : mData.size());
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
			convertView = mInflater.inflate(R.layout.item_search_game_tips, parent, false);
		}
		final String strText = mData.get(position);
		TextView textTips = ViewHolder.get(convertView, R.id.text_tips);
		textTips.setText(strText);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mActivity != null) {
					mActivity.enterkey(strText);
				}
			}
		});
		return convertView;
	}
}
