/*
 * Binds the user's RewardsModelData prizes to item_prize rows. Each row shows a picture, the name,
 * the value, a card code or a count, and the date received. setData swaps the list and refreshes
 * at once. Pictures are loaded with Picasso using the constructor's context, which also starts
 * PrizeDetail when a row is tapped.
 */
package com.duowan.tqyx.ui.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.user.RewardsModelData;
import com.duowan.tqyx.ui.activity.PrizeDetail;
import com.duowan.tqyx.utils.ViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The user's prizes. A row tap opens the prize detail, where the delivery address can be changed.
 */
public class PrizeAdapter extends BaseAdapter {

    private List<RewardsModelData> data;
    private LayoutInflater mInflater;
    private Context mContext;

    public PrizeAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
    }

    public void setData(List<RewardsModelData> data) {
        this.data = data;
        notifyDataSetChanged();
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_prize, parent, false);
        }
        final RewardsModelData item = data.get(position);
        ImageView pic = ViewHolder.get(convertView, R.id.pic_prize);
        String strImg = item.getImageUrl();
        // Only a non-empty URL is handed to Picasso, which shows default_pic while loading and
        // scales the image to fit the view. Otherwise default_pic is set directly, replacing any
        // picture a recycled row still held.
        if (strImg != null && strImg.length() > 0) {
            Picasso.with(mContext).load(strImg).placeholder(R.drawable.default_pic).fit().into(pic);
        } else {
            pic.setImageResource(R.drawable.default_pic);
        }
        ((TextView) ViewHolder.get(convertView, R.id.text_name)).setText(item.getName());
        ((TextView) ViewHolder.get(convertView, R.id.text_value)).setText("价值：" + item.getValue());
        ((TextView) ViewHolder.get(convertView, R.id.text_count)).setText(item.getCardNum() != null ? "卡码：" + item.getCardNum() : "数量：" + item.getCount());
        ((TextView) ViewHolder.get(convertView, R.id.text_time)).setText("获得时间：" + item.getDate());
        // Reset on each bind so a recycled row opens the prize it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrizeDetail.startPrizeDetail(mContext, item);
            }
        });
        return convertView;
    }
}
