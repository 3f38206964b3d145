/*
 * Adapter for search tip strings: setmData supplies the list, getView inflates or reuses an
 * item_search_tips row, writes the tip and binds a click that calls onTip, which passes the tip to
 * the SearchListener's onEnterKey. SearchWordsTipsGameAdapter overrides onTip to send it
 * elsewhere.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.ui.Tq_searchUI;
import com.duowan.tqyx.utils.ViewHolder;

import java.util.List;

/**
 * Search tips shown while typing; tapping a tip hands its words to the listener's onEnterKey.
 */
public class SearchWordsTipsAdapter extends BaseAdapter {

	private List<String> mData;
	private LayoutInflater mInflater;
	private Tq_searchUI.SearchListener listener;

	/**
	 * The context argument is not stored; a null listener makes taps do nothing.
	 */
	public SearchWordsTipsAdapter(Context context, LayoutInflater layoutInflater, Tq_searchUI.SearchListener listener) {
		mInflater = layoutInflater;
		this.listener = listener;
	}

	public void setmData(List<String> mData) {
		this.mData = mData;
	}

	@Override
	public int getCount() {
		// Before setmData, or after it is given null, the list counts as empty.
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
			convertView = mInflater.inflate(R.layout.item_search_tips, parent, false);
		}
		final String strText = mData.get(position);
		TextView textTips = ViewHolder.get(convertView, R.id.text_tips);
		textTips.setText(strText);
		// A fresh listener is set on each bind, so a reused row sends the tip it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTip(strText);
			}
		});
		return convertView;
	}

	protected void onTip(String strText) {
		if (listener != null) {
			listener.onEnterKey(strText);
		}
	}
}
