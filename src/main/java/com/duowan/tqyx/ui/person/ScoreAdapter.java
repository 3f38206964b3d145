/*
 * Binds score detail items to item_score rows of description, signed amount and time, with a unit
 * string after the amount. The public constructor uses 积分, and the package-private one lets a
 * subclass such as GoldAdapter pass its own unit. setList swaps the list and refreshes.
 */
package com.duowan.tqyx.ui.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.user.ScoreDetailModelData;
import com.duowan.tqyx.utils.ViewHolder;

import java.util.List;

/**
 * Points (积分) detail rows: what earned or spent the points, the amount and the time.
 * GoldAdapter shows coins (金币) the same way.
 */
public class ScoreAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ScoreDetailModelData.ScoreItem> list;
    /**
     * Fixed at construction and appended directly after the number, with no space.
     */
    private final String unit;

    public ScoreAdapter(Context context, LayoutInflater inflater) {
        this(inflater, "积分");
    }

    ScoreAdapter(LayoutInflater inflater, String unit) {
        mInflater = inflater;
        this.unit = unit;
    }

    public void setList(List<ScoreDetailModelData.ScoreItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not called before setList.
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
            convertView = mInflater.inflate(R.layout.item_score, parent, false);
        }
        ScoreDetailModelData.ScoreItem item = list.get(position);
        ((TextView) ViewHolder.get(convertView, R.id.text_des)).setText(item.getDescription());
        ((TextView) ViewHolder.get(convertView, R.id.text_amount)).setText((item.getAmount() > 0 ? "+" : "") + item.getAmount() + unit);
        ((TextView) ViewHolder.get(convertView, R.id.text_time)).setText(item.getTime());
        return convertView;
    }
}
