/*
 * Lists search results from a list of SearchResultData. Each row shows an image loaded by Picasso,
 * the game name and an intro rendered from HTML. Tapping the row's div_root opens the game detail
 * screen through Tq_gameDetailUI.startGameDetail with the result's game id. The list is set by
 * setIndexSearchGiftsList, and a null list gives zero rows.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.search.SearchResultData;
import com.duowan.tqyx.ui.Tq_gameDetailUI;
import com.duowan.tqyx.utils.ViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchGiftResultAdapter extends BaseAdapter {
	
	/**
	 * Set from outside and read directly by getView, so it must not change size without
	 * notifyDataSetChanged.
	 */
	private List<SearchResultData> indexSearchGiftsList;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public SearchGiftResultAdapter(Context context,LayoutInflater layoutInflater) {
		mContext=context;
		mInflater = layoutInflater;
	}

	public List<SearchResultData> getIndexSearchGiftsList() {
		return indexSearchGiftsList;
	}
	public void setIndexSearchGiftsList(List<SearchResultData> indexSearchGiftsList) {
		this.indexSearchGiftsList = indexSearchGiftsList;
	}
	@Override
	public int getCount() {
		return indexSearchGiftsList == null? 0 : indexSearchGiftsList.size() ;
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
					R.layout.item_list_search, parent, false);
		}

		// Only positions below getCount reach here, so the list is non-null.
		final SearchResultData item =  indexSearchGiftsList.get(position);
		RoundedImageView poster = ViewHolder.get(convertView,
				R.id.pic_gift);
		TextView name = ViewHolder.get(convertView, R.id.text_giftname);
		TextView text_tips = ViewHolder.get(convertView, R.id.text_tips);

		// The image is loaded only for a non-empty URL. Otherwise the poster shows the default
		// picture.
		if (item.getImageUrl() != null && !item.getImageUrl().isEmpty()) {
			// fit() scales the image to the poster's measured size, so loading waits until the
			// view is laid out.
			Picasso.with(mContext).load(item.getImageUrl()).fit().into(poster);
        } else {
			// Cancelling keeps an earlier request for this reused view from landing after the
			// default picture is set.
			Picasso.with(mContext).cancelRequest(poster);
			poster.setImageResource(R.drawable.default_pic);
        }
		
		name.setText(item.getGameName());
		
		String strDes = item.getIntro();
		// A null intro clears text_tips.
		if( strDes != null){
			@SuppressWarnings("deprecation")
			CharSequence charSequence = Html.fromHtml( strDes);
			
			text_tips.setText(charSequence);
		} else {
			text_tips.setText("");
		}

		// The click listener goes on div_root inside the row rather than on the row view itself.
		View root=ViewHolder.get(convertView, R.id.div_root);
		root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Tq_gameDetailUI.startGameDetail(mContext, item.getGameId());
			}
		});
		return convertView;
	}

}
