/*
 * Shows activity-center entries in a list view as cards, each with a poster, a name and a date
 * range. Tapping a card opens a detail screen with the entry's web address. setLatestActivityList
 * only stores the list and does not notify the list view.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.nativefunc.ActivityCenterBean;
import com.duowan.tqyx.ui.activity.RewardDetailActivity;
import com.duowan.tqyx.utils.ImageUtil;
import com.duowan.tqyx.utils.TimeUtil;
import com.duowan.tqyx.utils.ViewHolder;
import com.duowan.tqyx.widget.RoundImageView;

import java.util.List;

public class ActivityCenterAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ActivityCenterBean.ActivityCenterBeanData> latestActivityList;

    public ActivityCenterAdapter(Context mContext, LayoutInflater mLayoutInflater) {
        this.mContext = mContext;
        this.mLayoutInflater = mLayoutInflater;
    }

    public List<ActivityCenterBean.ActivityCenterBeanData> getLatestActivityList() {
        return latestActivityList;
    }

    public void setLatestActivityList(List<ActivityCenterBean.ActivityCenterBeanData> latestActivityList) {
        this.latestActivityList = latestActivityList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown before data arrives.
        return latestActivityList == null ? 0 : latestActivityList.size();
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
            // A layout is inflated only for a fresh row; a recycled row keeps its views and is
            // filled again below.
            convertView = mLayoutInflater.inflate(R.layout.item_layout_common_cardview, parent, false);
        }

        final ActivityCenterBean.ActivityCenterBeanData bean = latestActivityList.get(position);
        RoundImageView poster = ViewHolder.get(convertView,R.id.iv_game_poster);
        TextView name = ViewHolder.get(convertView, R.id.tv_name);
        TextView date = ViewHolder.get(convertView, R.id.tv_date);

        ImageUtil.loadImage(bean.getImage(),
                poster, R.drawable.default_pic_large);

        name.setText(bean.getName());
        // The readable date text is built from both the start and end times of the entry.
        date.setText(TimeUtil.parseReadableTimeDuring(bean.getStartTime(),bean.getEndTime()));
        // The listener is replaced on every bind, so a recycled card always opens the entry it now
        // shows, held in the final bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,RewardDetailActivity.class);
                // The extras use the keys "weburl" and "title", so the detail screen must read the
                // same keys.
                intent.putExtra("weburl",bean.getUrl());
                intent.putExtra("title",bean.getName());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
