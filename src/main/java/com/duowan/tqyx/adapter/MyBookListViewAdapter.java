/*
 * Shows the user's booked games as item_list_mybook rows, with image, name and booking count. A
 * tap on a row opens the game detail screen for that item's game id. setmData and deleteItem both
 * refresh the view themselves, and getListItem guards reads against an unset list or a position
 * past the end.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.user.MyBookModelData;
import com.duowan.tqyx.ui.Tq_gameDetailUI;
import com.duowan.tqyx.utils.ViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyBookListViewAdapter extends BaseAdapter
{
	private Context							mContext;
	private LayoutInflater					mInflater;
	private List<MyBookModelData>			mData;

	public MyBookListViewAdapter(Context context, LayoutInflater inflater)
	{
		mContext = context;
		this.mInflater = inflater;
	}

	@Override
	public int getCount()
	{
		return mData == null ? 0 : mData.size();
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
			convertView = mInflater.inflate(R.layout.item_list_mybook, parent, false);
		}
		// Read through getListItem, so an out-of-range position returns the inflated row as it is,
		// without binding.
		final MyBookModelData item = this.getListItem(position);
		if (item != null) {
			RoundedImageView roundImage = ViewHolder.get(convertView, R.id.pic_book);
			TextView bookName = ViewHolder.get(convertView, R.id.text_bookname);
			TextView bookDes = ViewHolder.get(convertView, R.id.text_bookdes);
			bookName.setText(item.getName());
			bookDes.setText("预订人数：" + item.getOrderedCount());
			String strUrl = item.getImageUrl();
			// An empty or null URL cancels any pending load on the recycled ImageView before
			// showing the default image. A non-empty URL loads with no placeholder, so the old
			// picture stays until the new one arrives.
			if (strUrl != null && strUrl.length() > 0) {
				Picasso.with(mContext).load(strUrl).fit().into(roundImage);
			} else {
				Picasso.with(mContext).cancelRequest(roundImage);
				roundImage.setImageResource(R.drawable.default_pic);
			}
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Tq_gameDetailUI.startGameDetail(mContext, item.getGameId());
				}
			});
		}
		return convertView;
	}

	public List<MyBookModelData> getmData()
	{
		return mData;
	}

	/**
	 * Stores the caller's list itself, not a copy, and refreshes at once.
	 */
	public void setmData(List<MyBookModelData> mData)
	{
		this.mData = mData;
		this.notifyDataSetChanged();
	}

	public MyBookModelData getListItem(int position)
	{
		// Only the upper bound is checked. For example, with size 3, position 2 returns the third
		// item and position 3 returns null.
		if (mData != null && position < mData.size()) {
			return mData.get(position);
		}
		return null;
	}

	public void deleteItem(int position)
	{
		// Removes by index from the same list the caller passed to setmData, so that list shrinks
		// too. With size 3, deleteItem(1) drops the second item, shifts the third to index 1 and
		// refreshes.
		if (mData != null && position < mData.size()) {
			mData.remove(position);
			this.notifyDataSetChanged();
		}
	}
}
