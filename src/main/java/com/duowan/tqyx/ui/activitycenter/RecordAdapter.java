/*
 * Adapts a list of AuctionRecordData to item_record rows showing nickname, price with a 积分 suffix,
 * and time. setData only swaps the list, so the caller has to call notifyDataSetChanged
 * afterwards.
 */
package com.duowan.tqyx.ui.activitycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.activitycenter.AuctionRecordData;
import com.duowan.tqyx.utils.ViewHolder;

import java.util.List;

/**
 * Auction record rows: bidder, bid and time.
 */
public class RecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Null until setData; getCount treats null as zero rows, so getView is not reached before
     * then.
     */
    private List<AuctionRecordData> data;

    public RecordAdapter(Context context, LayoutInflater inflater) {
        mInflater = inflater;
    }

    public void setData(List<AuctionRecordData> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
        // Rows are inflated only when the ListView has none to recycle; every field is rewritten
        // below, so a reused row shows no stale values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_record, parent, false);
        }
        AuctionRecordData item = data.get(position);
        ((TextView) ViewHolder.get(convertView, R.id.text_nickname)).setText(item.getNickname());
        ((TextView) ViewHolder.get(convertView, R.id.text_price)).setText(item.getPrice() + "积分");
        ((TextView) ViewHolder.get(convertView, R.id.text_time)).setText(item.getTime());
        return convertView;
    }
}
