/*
 * Shows the user's claimed gifts as item_list_mygift rows, with image, name and an expiry line.
 * The row and its button lead to different places: the button opens DlgCopyCode with the gift's
 * code, and a tap anywhere else opens the gift detail screen. setData replaces the list and
 * refreshes in one step.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.dlg.DlgCopyCode;
import com.duowan.tqyx.model.user.MyGiftModelData;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.utils.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyGiftListViewAdapter extends BaseAdapter
{
	/**
	 * Package-private, so code in this package can change the list without going through setData's
	 * refresh.
	 */
	List<MyGiftModelData>	data;
	private Context			mContext;
	private LayoutInflater	mInflater;

	public MyGiftListViewAdapter(Context context, LayoutInflater inflater)
	{
		mContext = context;
		this.mInflater = inflater;
	}

	public List<MyGiftModelData> getData()
	{
		return data;
	}

	public void setData(List<MyGiftModelData> data)
	{
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_mygift, parent, false);
		}
		// No null check; getCount returns 0 while data is null, so this line is only reached once
		// a list is set.
		final MyGiftModelData item = data.get(position);
		RoundedImageView pic_gift = (RoundedImageView) convertView.findViewById(R.id.pic_gift);
		TextView text_giftname = (TextView) convertView.findViewById(R.id.text_giftname);
		TextView text_gifttime = (TextView) convertView.findViewById(R.id.text_gifttime);
		Button btn_viewcode = (Button) convertView.findViewById(R.id.btn_viewcode);
		// The button consumes its own taps, so they do not also fire the row listener set below.
		btn_viewcode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent jump = new Intent();
				Bundle bundle = new Bundle();
				// DlgCopyCode receives the code through the bundle key "code" and is started as an
				// activity from mContext.
				bundle.putString("code", item.getCode());
				jump.putExtras(bundle);
				jump.setClass(mContext, DlgCopyCode.class);
				mContext.startActivity(jump);
			}
		});
		String imgUrl = item.getImageUrl();
		if (imgUrl != null && imgUrl.length() != 0) {
			Picasso.with(mContext).load(imgUrl).fit().into(pic_gift);
		} else {
			// Clears any pending load from the row's previous item so it cannot replace the
			// default image later.
			Picasso.with(mContext).cancelRequest(pic_gift);
			pic_gift.setImageResource(R.drawable.default_pic);
		}
		text_giftname.setText(item.getName());
		// A zero time clears the deadline text. The ×1000 treats the stored time as seconds, so 3600
		// becomes 3600000.
		if (item.getExpireTime() != 0) {
			String strTime = TimeUtil.longToString(item.getExpireTime() * 1000L, "yyyy-MM-dd HH:mm");
			text_gifttime.setText(strTime + "截止");
		} else {
			text_gifttime.setText("");
		}
		// Uses giftId and actType, the same pair that the gift detail screen is opened with from
		// the home gift list.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Tq_giftDetailUI.startGiftDetail(mContext,String.valueOf(item.getGiftId()),item.getActType());
			}
		});
		return convertView;
	}
}
