/*
 * Holds one menu button's look; SwipeMenuListView reads the fields directly when it builds the
 * button. Width is in pixels and defaults to 0, which gives a zero-width button.
 */
package com.duowan.tqyx.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 菜单中的一个按钮：背景、文字、文字颜色、文字大小（sp）、宽度（px）
 */
public class SwipeMenuItem {
    Drawable background;
    String title;
    int titleColor;
    int titleSize;
    int width;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
