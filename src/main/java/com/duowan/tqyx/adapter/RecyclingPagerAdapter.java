/*
 * PagerAdapter base that recycles page views: destroyItem detaches a page and keeps it in a scrap
 * list, and instantiateItem hands the most recently scrapped view to getView as convertView (null
 * when none is left) before adding the result to the container.
 */
package com.duowan.tqyx.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter 基类：子类像 ListView 的 adapter 一样实现 getView，移出的页面 view 会被复用
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private List<View> scrapViews = new ArrayList<View>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        scrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity test holds because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }
}
