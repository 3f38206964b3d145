/*
 * Draws one round dot per page in a centred horizontal row. The dot of the selected page gets the
 * selected colour and the rest the normal colour. PageRecyclerView rebuilds the dots when its data
 * is set and selects a page when scrolling settles.
 */
package com.duowan.tqyx.widget.pagerecyclerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * PageRecyclerView 的页码圆点，当前页深色
 */
public class PageIndicatorView extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFF666666;
    private static final int COLOR_NORMAL = 0xFFCCCCCC;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    void initIndicator(int count) {
        removeAllViews();
        // Dots are 6 dp squares with half a dot of margin on each side; at density 2 they are 12
        // px wide and 12 px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            dot.setBackgroundDrawable(drawable);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            addView(dot, params);
        }
        // A rebuilt set of dots starts with the first page selected.
        setSelectedPage(0);
    }

    void setSelectedPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == page ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
