/*
 * A ListView subclass that only forwards the two standard constructors to ListView and adds no
 * behaviour of its own.
 */
package com.duowan.tqyx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 页面用的 ListView：留在窗口内，自己滚动到最后一行
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
