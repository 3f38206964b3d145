/*
 * Binds a ListTaoGifts result to list rows, one per entry of its result list, each showing an
 * image, a name and a get time, plus a button and a row tap that open other screens. The owner
 * supplies data through setmData, and getCount and getListItem walk the same null-guarded chain,
 * so a null anywhere yields zero rows or a null item. getView reuses the inflated row, finds its
 * views through ViewHolder and asks NativeMgr for the image, whose later callback is matched to
 * the row by a position tag.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.dlg.DlgCopyCode;
import com.duowan.tqyx.nativefunc.ListTaoGifts;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.utils.ViewHolder;
import com.duowan.tqyx.widget.RoundImageView;

public class MyTaohaoListViewAdapter extends BaseAdapter {

	/**
	 * Stays null until setmData is called, which makes the adapter report zero rows.
	 */
	private ListTaoGifts mData;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public MyTaohaoListViewAdapter(Context context, LayoutInflater inflater){
		mContext = context;
		mInflater = inflater;
				
	}
	
	@Override
	public int getCount() {
		return (mData != null && mData.getResult() != null && mData.getResult().getList() != null? mData.getResult().getList().size(): 0);
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId are not used for lookups here; rows are read through getListItem
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_mytaohao, parent,
					false);
		}
		
		// When no entry exists at this position the row is returned without binding text, image or
		// listeners.
		final ListTaoGifts.MyTaohaoResult.MyTaoInfo item = getListItem( position);
		
		if( item == null)
			return convertView;
		
		final RoundImageView roundImage = ViewHolder.get(convertView, R.id.pic_taohao);
		TextView taohaoName = ViewHolder.get(convertView, R.id.text_taohaoname);
		TextView taohaoTime = ViewHolder.get(convertView, R.id.text_taohaodes);
		Button viewCode = ViewHolder.get(convertView, R.id.btn_viewcode);
		
		taohaoName.setText(item.getName());
		taohaoTime.setText(item.getGet_time());
		
		// GetImage may return null and call ImageRefresh later. The callback looks the item up
		// again by position, so it reads the data current at refresh time, and draws only while the
		// view is still bound to that position.
		roundImage.setTag(position);
		Bitmap bitmap = NativeMgr.GetInstance().GetImage(item.getImg(), new com.duowan.tqyx.nativefunc.NativeCallBack(){

			@Override
			public void ImageRefresh(String strUrl) {
				super.ImageRefresh(strUrl);
				
				ListTaoGifts.MyTaohaoResult.MyTaoInfo item = getListItem( position);
				if( item != null && Integer.valueOf(position).equals(roundImage.getTag())){
					Bitmap bitmap = NativeMgr.GetInstance().GetImage(
							item.getImg(), new com.duowan.tqyx.nativefunc.NativeCallBack() );
					if (bitmap != null) {
						roundImage.setImageBitmap(bitmap);
					} else {
						roundImage.setImageResource(R.drawable.default_pic);
					}
				}
			}
			
		});
		
		// Until the bitmap is available the default picture is shown, and ImageRefresh may replace
		// it later.
		if( bitmap != null){
			roundImage.setImageBitmap(bitmap);
		}
		else{
			roundImage.setImageResource(R.drawable.default_pic);
		}
		
		// The button looks the entry up again at click time by position, so it passes the code of
		// whatever entry sits there now; a null entry makes the click do nothing.
		viewCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ListTaoGifts.MyTaohaoResult.MyTaoInfo item = getListItem( position);
				if( item != null){
					Intent jump = new Intent();
					
					Bundle mBundle = new Bundle();
					// DlgCopyCode receives the code under the "code" key inside a Bundle.
					mBundle.putString( "code", item.getCode());
					jump.putExtras(mBundle);
					
					jump.setClass(mContext, DlgCopyCode.class);
					mContext.startActivity(jump);
				}
			}
		});
		
		// The row tap uses the entry captured at bind time and opens Tq_giftDetailUI with its id
		// and the fixed actType "ACT_KA".
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Tq_giftDetailUI.class);
				
				intent.putExtra("giftId", item.getId());
				intent.putExtra("actType", "ACT_KA");
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

	public ListTaoGifts getmData() {
		return mData;
	}

	/**
	 * Replaces the data without notifying the list, so rows redraw only after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setmData(ListTaoGifts mData) {
		this.mData = mData;
	}

	/**
	 * Returns the entry at position, or null when the data, its result or its list is null or
	 * position is not below the list size. Example: a list of 3 gives entries for 0 to 2 and null
	 * for 3.
	 */
	public ListTaoGifts.MyTaohaoResult.MyTaoInfo getListItem(int position) {
		
		ListTaoGifts.MyTaohaoResult.MyTaoInfo result = null;
		
		if( mData  != null 
				&&	mData.getResult() != null
				&& mData.getResult().getList() != null
				&& position < mData.getResult().getList().size()	)
		{
			result = mData.getResult().getList().get( position);
		}
		
		return result;
	}
}
