/*
 * Turns a home ad model into pager pages, each showing the ad image. On tap, it opens a screen
 * chosen by the ad's object type. setData and setImageUrlList do the same thing: they replace the
 * model and rebuild the pages, and getCount and getView both read the model's data list. Several
 * destinations need a logged-in user; for those, a tap without a login opens the login screen and
 * goes no further.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.R;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.model.home.HomeAdModel;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.ui.Tq_loginIndexUI;
import com.duowan.tqyx.ui.activity.GiftAuction;
import com.duowan.tqyx.ui.activity.RewardDetailActivity;
import com.duowan.tqyx.ui.activity.TaskDetailActivity;
import com.duowan.tqyx.ui.activity.TaskGroupActivity;
import com.duowan.tqyx.utils.ViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class HomeAutoScrollPagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private LayoutInflater mInflater;

    /**
     * Null until data is set, and getCount reports no pages until then.
     */
    private HomeAdModel ads;

    public HomeAutoScrollPagerAdapter(Context context, LayoutInflater layoutInflater) {
        this.context = context;
        this.mInflater = layoutInflater;
    }

    public void setData(HomeAdModel ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ads == null ? 0 : ads.getData().size();
    }

    /**
     * 设置图片链接
     */
    public synchronized void setImageUrlList(HomeAdModel ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A recycled page view keeps its inflated layout, and only a missing one is inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ad_viewpager_layout, container, false);
        }

        final HomeAdModel.HomeAdModelData item = ads.getData().get(position);
        RoundedImageView roundedImageView = ViewHolder.get(convertView, R.id.iv_round_image);

        String strUrl = item.getAdImageUrl();
        // With no URL, any pending load for this view is cancelled before the large default
        // picture is set, so a late result cannot replace it. fit() scales the image to the view's
        // own size.
        if (strUrl != null && strUrl.length() != 0) {
            Picasso.with(context)
                .load(strUrl)
                .fit()
                .into(roundedImageView);
        } else {
            Picasso.with(context).cancelRequest(roundedImageView);
            roundedImageView.setImageResource(R.drawable.default_pic_large);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Types 2, 4, 5 and 7 each open the ad's external URL as a web reward page titled
                // with the ad text, and each needs a login.
                if (item.getObjType() == 2 || item.getObjType() == 4 || item.getObjType() == 5 || item.getObjType() == 7) {

                    // The early return skips the destination, so it opens only on a later tap made
                    // while logged in.
                    if (!UserCurrentData.GetInstance().ismIsLogin()) {
                        context.startActivity(new Intent(context, Tq_loginIndexUI.class));
                        return;
                    }
                    RewardDetailActivity.startWebReward(context, item.getExternalUrl(), item.getAdText());
                }

                // Type 1 opens gift detail with the act id as text and the ad's gift type, with no
                // login check.
                if (item.getObjType() == 1) {
                    Tq_giftDetailUI.startGiftDetail(context, String.valueOf(item.getActId()), item.getGiftType());
                }

                if (item.getObjType() == 3) {

                    if (!UserCurrentData.GetInstance().ismIsLogin()) {
                        context.startActivity(new Intent(context, Tq_loginIndexUI.class));
                        return;
                    }
                    // Type 3 passes the id as the first auction argument and type 6 as the second;
                    // the last argument is the auction type.
                    GiftAuction.startGiftAuction(context, String.valueOf(item.getActId()), null, null, 3);
                }
                if (item.getObjType() == 6) {

                    if (!UserCurrentData.GetInstance().ismIsLogin()) {
                        context.startActivity(new Intent(context, Tq_loginIndexUI.class));
                        return;
                    }
                    GiftAuction.startGiftAuction(context, null, String.valueOf(item.getActId()), null, 6);
                }
                // Type 8 needs a login. It opens a single task when the task type is 0 and a task
                // group for any other value, both keyed by the act id.
                if (item.getObjType() == 8) {
                    if (!UserCurrentData.GetInstance().ismIsLogin()) {
                        context.startActivity(new Intent(context, Tq_loginIndexUI.class));
                        return;
                    }

                    if (item.getTaskType() == 0) {
                        TaskDetailActivity.start(context, item.getActId());
                    } else {
                        TaskGroupActivity.start(context, item.getActId());
                    }

                }

                // Type 9 switches the main screen to index 3 with no login check. Each if tests
                // one value, so at most one branch runs, and any type not listed does nothing.
                if (item.getObjType() == 9) {
                    MainActivityGroup.startMain(context, 3);
                }

            }
        });
        return convertView;
    }
}
