/*
 * Shows adapter items side by side in a horizontally scrolling row. Adding a header or footer,
 * replacing the adapter, or a data change reported by the adapter rebuilds the whole row. The
 * order is headers, then one new view per adapter position, then footers.
 */
package com.duowan.tqyx.widget.hlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向列表：按 adapter 从左到右排出各项（前后可加 header / footer），数据变化时重排
 */
public class HListView extends HorizontalScrollView {
    private LinearLayout container;
    private ListAdapter adapter;
    private List<View> headers = new ArrayList<View>();
    private List<View> footers = new ArrayList<View>();
    /**
     * Registered only on the current adapter; either notification rebuilds the whole row.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        headers.add(v);
        fill();
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        footers.add(v);
        fill();
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its later changes from rebuilding this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        container.removeAllViews();
        for (View v : headers) {
            container.addView(v);
        }
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // A null convertView is passed, so each rebuild creates new item views and none is
                // reused.
                container.addView(adapter.getView(i, null, container));
            }
        }
        for (View v : footers) {
            container.addView(v);
        }
    }
}
