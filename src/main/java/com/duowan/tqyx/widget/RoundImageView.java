/*
 * An image view with 6 dp corner radius, converted with the display density; at density 2.0 the
 * radius is 12 px.
 */
package com.duowan.tqyx.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends RoundedImageView {
    private static final int CORNER_RADIUS_DP = 6;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCornerRadius(CORNER_RADIUS_DP * getResources().getDisplayMetrics().density);
    }
}
