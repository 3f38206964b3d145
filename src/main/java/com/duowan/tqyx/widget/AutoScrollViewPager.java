/*
 * Adds timed paging to ViewPager. After startAutoScroll, a posted task moves one page every 3
 * seconds, wraps from the last page to the first, and reposts itself until stopAutoScroll.
 * Reflection swaps in a scroller that scales every scroll duration by a factor. The auto factor is
 * used only for the timed change; the swipe factor is used otherwise.
 */
package com.duowan.tqyx.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 定时自动翻页的 ViewPager，到最后一页后回到第一页；翻页动画时长可按系数放慢
 */
public class AutoScrollViewPager extends ViewPager {
    private static final int INTERVAL = 3000;

    private FactorScroller scroller;
    private double autoScrollFactor = 1.0;
    private double swipeScrollFactor = 1.0;

    /**
     * The task reposts itself even with no adapter or a single page, so the timer runs until it is
     * removed.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                scroller.factor = autoScrollFactor;
                // With 3 pages, page 2 moves to (2+1)%3 = 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
                scroller.factor = swipeScrollFactor;
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new FactorScroller(context);
        try {
            // If this lookup fails, the pager keeps its own scroller and neither factor has any
            // effect.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll() {
        // Removing the task first stops repeated calls from stacking several timers.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollTask);
    }

    public void setAutoScrollDurationFactor(double factor) {
        autoScrollFactor = factor;
    }

    public void setSwipeScrollDurationFactor(double factor) {
        swipeScrollFactor = factor;
        scroller.factor = factor;
    }

    private static class FactorScroller extends Scroller {
        double factor = 1.0;

        FactorScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // A 600 ms scroll with factor 2.0 takes 1200 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
