/*
 * Implements pull-to-refresh for a ListView inside this vertical layout. A text header is added
 * with a negative top margin equal to its height, so it starts hidden. Dragging down moves it by
 * half the finger travel. Releasing once it is fully shown switches to refreshing, pins it at 0
 * and calls the listener. The caller must pass the list to setListView and call finishRefreshing
 * to hide the header again.
 */
package com.duowan.tqyx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新容器：列表在顶部时下拉露出头部，拉过头部高度后松手即刷新，直到 finishRefreshing
 */
public class RefreshableView extends LinearLayout {

    public interface PullToRefreshListener {
        void onRefresh();
    }

    /**
     * Status runs DONE, then PULL or RELEASE while dragging, REFRESHING after a release in
     * RELEASE, and back to DONE through finishRefreshing.
     */
    private static final int STATUS_PULL = 0;
    private static final int STATUS_RELEASE = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_DONE = 3;

    private TextView header;
    private int headerHeight;
    private int touchSlop;
    private ListView listView;
    private PullToRefreshListener listener;
    private int status = STATUS_DONE;
    private float yDown;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is 50 dp tall, converted to pixels.
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(header, 0, params);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setOnRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        status = STATUS_DONE;
        moveHeader(-headerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            yDown = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && status != STATUS_REFRESHING) {
            // The gesture is taken over only for a downward drag past the touch slop while the
            // list can't scroll further up.
            return ev.getRawY() - yDown > touchSlop && isListAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (status != STATUS_REFRESHING) {
                    // The top margin follows half the drag and never goes above the hidden
                    // position. With a 150 px header, a 400 px drag gives 200 - 150 = 50, so
                    // status becomes RELEASE.
                    int top = Math.max(-headerHeight, (int) (ev.getRawY() - yDown) / 2 - headerHeight);
                    status = top > 0 ? STATUS_RELEASE : STATUS_PULL;
                    moveHeader(top);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing a partial pull hides the header again. Releasing during a refresh, or
                // in DONE, changes nothing.
                if (status == STATUS_RELEASE) {
                    status = STATUS_REFRESHING;
                    moveHeader(0);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (status == STATUS_PULL) {
                    finishRefreshing();
                }
                break;
        }
        // Returning true for every event keeps the rest of the drag coming to this view after
        // interception.
        return true;
    }

    /**
     * 列表（及它所在的可滚动父 view）已滚到最顶
     */
    private boolean isListAtTop() {
        View v = listView;
        // Walks from the list up to this view; any view on the way that can still scroll up means
        // the content is not at the top. With no list set, the method reports the top.
        while (v != null && v != this) {
            if (v.canScrollVertically(-1)) {
                return false;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return true;
    }

    private void moveHeader(int top) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = top;
        header.setLayoutParams(params);
        header.setText(status == STATUS_RELEASE ? "释放立即刷新" : status == STATUS_REFRESHING ? "正在刷新…" : "下拉可以刷新");
    }
}
