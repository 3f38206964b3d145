/*
 * Binds a list of GameGiftsData to rows inflated from item_list_allgift, showing each gift's
 * image, label icon and name. The list is held by reference and read by getCount and getView.
 * setIndexGiftHomeGifts does not notify the view, so whoever replaces the list must call
 * notifyDataSetChanged afterwards. Each row's button chooses a screen from the item's objType: a
 * web reward page, the gift detail screen or the auction screen.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.game.GameGiftsData;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.ui.activity.GiftAuction;
import com.duowan.tqyx.ui.activity.RewardDetailActivity;
import com.duowan.tqyx.utils.ComomResUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class IndexGiftHomeGiftListAdapter extends BaseAdapter
{
	/**
	 * Null until the setter runs; getCount treats null as an empty list.
	 */
	private List<GameGiftsData>		indexGiftHomeGifts;
	private Context					mContext;
	private LayoutInflater			mInflater;

	public IndexGiftHomeGiftListAdapter(Context context, LayoutInflater inflater)
	{
		mContext = context;
		mInflater = inflater;
	}

	public List<GameGiftsData> getIndexGiftHomeGifts()
	{
		return indexGiftHomeGifts;
	}

	/**
	 * Synchronized on the adapter instance, but only this setter takes the lock.
	 */
	public synchronized void setIndexGiftHomeGifts(List<GameGiftsData> indexGiftHomeGifts)
	{
		this.indexGiftHomeGifts = indexGiftHomeGifts;
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows, so getView is never asked for a position while the list
		// is unset.
		return indexGiftHomeGifts == null ? 0 : indexGiftHomeGifts.size();
	}

	public Object getItem(int position)
	{
		// getItem and getItemId give null and 0 for every position, so callers that need the data
		// use getIndexGiftHomeGifts().get(position).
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
			convertView = mInflater.inflate(R.layout.item_list_allgift, parent, false);
		}
		// Captured as final so the click listener below acts on this row's item even after the
		// view is recycled for another position.
		final GameGiftsData item = indexGiftHomeGifts.get(position);
		RoundedImageView pic_gift = (RoundedImageView) convertView.findViewById(R.id.pic_gift);
		TextView text_giftname = (TextView) convertView.findViewById(R.id.text_giftname);
		Button btn_code = (Button) convertView.findViewById(R.id.btn_code);
		String imgUrl = item.getImageUrl();
		// Both null and empty URLs take the default-image branch.
		if (imgUrl != null && !imgUrl.isEmpty()) {
			Picasso.with(mContext).load(item.getImageUrl()).fit().placeholder(R.drawable.default_pic).error(R.drawable.default_pic)
			.into(pic_gift);
		} else {
			// A recycled row may still have a pending Picasso load from its previous item;
			// cancelling it stops that load from later replacing the default image.
			Picasso.with(mContext).cancelRequest(pic_gift);
			pic_gift.setImageResource(R.drawable.default_pic);
		}
		ImageView pic_label = (ImageView) convertView.findViewById(R.id.pic_label);
		pic_label.setBackgroundResource(ComomResUtil.getLabelFromText(item.getLabel()));
		text_giftname.setText(item.getName());
		btn_code.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// objType 2, 4, 5 and 7 open the external URL. 1 and 3 and 6 are handled below,
				// and any other value makes the button do nothing.
				if (item.getObjType() == 2 || item.getObjType() == 4 || item.getObjType() == 5 || item.getObjType() == 7) {
					RewardDetailActivity.startWebReward(mContext, item.getExternalUrl(), item.getName());
				}
				if (item.getObjType() == 1) {
					Tq_giftDetailUI.startGiftDetail(mContext, String.valueOf(item.getGiftId()), item.getActType());
				}
				if (item.getObjType() == 3) {
					// Type 3 passes the gift id as the first id argument, while type 6 passes it
					// as the second; the last argument repeats the type.
					GiftAuction.startGiftAuction(mContext, String.valueOf(item.getGiftId()), null, null, 3);
				}
				if (item.getObjType() == 6) {
					GiftAuction.startGiftAuction(mContext, null, String.valueOf(item.getGiftId()), null, 6);
				}
			}
		});
		return convertView;
	}
}
