/*
 * Feeds a view pager with ad pages that each fill 60% of its width, so neighbouring pages show at
 * the sides. In infinite-loop mode, getCount reports a huge page count and getPosition folds any
 * page index back onto the ad list with a modulo. The size field caches the list length for that
 * fold. The list should change only through setImageUrlList, so that size stays in step with it.
 * Tapping a page opens gift detail for its ad.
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

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private LayoutInflater mInflater;

    private List<IndexAd2InfoPlan.AdInfo> adInfoList;

    /**
     * The cached list length, updated together with adInfoList in the constructor and in
     * setImageUrlList.
     */
    private int size;
    /**
     * Off by default. setInfiniteLoop returns the adapter so it can be chained after the
     * constructor.
     */
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context,
        List<IndexAd2InfoPlan.AdInfo> adInfoList, LayoutInflater layoutInflater) {
        this.context = context;
        this.mInflater = layoutInflater;
        this.adInfoList = adInfoList;
        this.size = adInfoList == null ? 0 : adInfoList.size();
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // In loop mode with ads the pager reports Integer.MAX_VALUE pages so swiping never ends;
        // getPosition maps them back onto the list. Without ads there are no pages.
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : adInfoList == null ? 0 : adInfoList.size();
    }

    /**
     * 设置图片链接
     */
    public synchronized void setImageUrlList(List<IndexAd2InfoPlan.AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
        this.size = adInfoList == null ? 0 : adInfoList.size();
        notifyDataSetChanged();
    }

    @Override
    public float getPageWidth(int position) {
        // Every page takes 0.6 of the pager width, whatever its position.
        return 0.6f;
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // For example, with 5 ads, page 12 maps to 12 % 5 = 2. The divisor falls back to 1 for an
        // empty list, so the modulo never divides by zero.
        return isInfiniteLoop ? position % (size == 0 ? 1 : size) : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.round_corner_ad_viewpager_layout, parent, false);
        }

        RoundImageView roundImageView = ViewHolder.get(convertView, R.id.iv_round_image);
        // The index must pass through getPosition first, since loop-mode positions go far past the
        // list's end.
        final IndexAd2InfoPlan.AdInfo adInfo = adInfoList.get(getPosition(position));

        ImageUtil.loadImage(adInfo.getAdImgUrl(), roundImageView, R.drawable.default_pic_large);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens gift detail with the ad's act id as text and the fixed act type ACT_KA.
                Intent intent = new Intent(context, Tq_giftDetailUI.class);
                intent.putExtra("giftId", "" + adInfo.getActId());
                intent.putExtra("actType", "ACT_KA");
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return this.isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
