/*
 * Supplies view pager pages, one for each ad in a list. Each page shows the ad image and opens the
 * gift detail screen when tapped. The list comes from the constructor or from setImageUrlList,
 * which swaps the field and tells the pager to rebuild. getCount and getView both read that one
 * field, and a null list gives no pages.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.tqyx.R;
import com.duowan.tqyx.nativefunc.IndexAd2InfoPlan;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.utils.ImageUtil;
import com.duowan.tqyx.utils.ViewHolder;
import com.duowan.tqyx.widget.RoundImageView;

import java.util.List;

public class GiftPageImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private LayoutInflater mInflater;

    /**
     * Shared by getCount and getView, and replaced by setImageUrlList; while it is null, no pages
     * exist and getView is never asked for one.
     */
    private List<IndexAd2InfoPlan.AdInfo> adInfoList;

    public GiftPageImagePagerAdapter(Context context,
                                 List<IndexAd2InfoPlan.AdInfo> adInfoList, LayoutInflater layoutInflater) {
        this.context = context;
        this.mInflater = layoutInflater;
        this.adInfoList = adInfoList;
    }

    @Override
    public int getCount() {
        return adInfoList == null ? 0 : adInfoList.size();
    }

    /**
     * 设置图片链接
     */
    public synchronized void setImageUrlList(List<IndexAd2InfoPlan.AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A recycled page view is reused as it is and only a missing one is inflated;
        // ViewHolder.get then finds the image view in either case.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ad_viewpager_layout, container, false);
        }

        RoundImageView roundImageView = ViewHolder.get(convertView, R.id.iv_round_image);
        // Relies on position being below getCount, so the list is non-null here.
        final IndexAd2InfoPlan.AdInfo adInfo = adInfoList.get(position);

        ImageUtil.loadImage(adInfo.getAdImgUrl(), roundImageView, R.drawable.default_pic_large);

        // A new listener is set on every bind so it captures this page's ad. The id is sent as
        // text with the fixed act type ACT_KA.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Tq_giftDetailUI.class);
                intent.putExtra("giftId", "" + adInfo.getActId());
                intent.putExtra("actType", "ACT_KA");
                context.startActivity(intent);

            }
        });
        return convertView;
    }
}
