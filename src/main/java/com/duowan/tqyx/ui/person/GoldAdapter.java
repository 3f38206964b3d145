package com.duowan.tqyx.ui.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.user.GoldDetailModelData;
import com.duowan.tqyx.utils.ViewHolder;

import java.util.List;

/**
 * Gold (金币) detail rows: what earned or spent the coins, the amount and the time.
 */
public class GoldAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<GoldDetailModelData.GoldItem> list;

    public GoldAdapter(Context context, LayoutInflater inflater) {
        mInflater = inflater;
    }

    public void setList(List<GoldDetailModelData.GoldItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = mInflater.inflate(R.layout.item_gold, parent, false);
        }
        GoldDetailModelData.GoldItem item = list.get(position);
        ((TextView) ViewHolder.get(convertView, R.id.text_des)).setText(item.getDescription());
        ((TextView) ViewHolder.get(convertView, R.id.text_amount)).setText((item.getAmount() > 0 ? "+" : "") + item.getAmount() + "金币");
        ((TextView) ViewHolder.get(convertView, R.id.text_time)).setText(item.getTime());
        return convertView;
    }
}
