/*
 * Shows past search keys as rows, each with its text and a close icon, and forwards taps to the
 * SearchListener passed in. A tap on the text calls onEnterKey and a tap on the icon calls
 * onRemoveHistory, both with that row's key. The adapter only reports these events; its list
 * changes only through setmData.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.ui.Tq_searchUI;
import com.duowan.tqyx.utils.ViewHolder;

import java.util.List;

public class SearchKeyHistoryAdapter extends BaseAdapter {
	
	private List<String> mData;				//数据

	private LayoutInflater mInflater;
	private Context mContext;
	
	/**
	 * May be null; both click handlers check it before calling.
	 */
	private  Tq_searchUI.SearchListener listener;
	public SearchKeyHistoryAdapter(Context context, LayoutInflater layoutInflater,Tq_searchUI.SearchListener listener){
		mContext = context;	
		mInflater = layoutInflater;
		this.listener=listener;
	}
	
	public List<String> getmData() {
		return mData;
	}

	public void setmData(List<String> mData) {
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return (mData == null? 0: mData.size());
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
			convertView = mInflater.inflate(
					R.layout.item_list_history, parent, false);
		}
		
		// Only positions below getCount reach here, so mData is non-null.
		final String strText = mData.get(position);
		TextView textHistory=ViewHolder.get(convertView, R.id.text_historyrecord);
		textHistory.setText(strText);
		// Listeners are replaced on every bind, so a reused row always reports the key it now
		// shows.
		textHistory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onEnterKey(strText);
				}
				
			}
		});
		
		ImageView ivClose=ViewHolder.get(convertView, R.id.btn_close);
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onRemoveHistory(strText);
				}
			}
		});
		
		return convertView;
	}

}
