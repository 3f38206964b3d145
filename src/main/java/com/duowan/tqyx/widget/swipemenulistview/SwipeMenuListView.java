/*
 * Lets list rows slide left to uncover menu buttons. setAdapter wraps each row in a MenuRow
 * holding the content and its menu. On touch, the row under the finger is picked. A mostly
 * horizontal move past the touch slop starts a swipe, which shifts the row with the finger; on
 * release the row settles fully open or closed. Touching any other row closes the open one.
 */
package com.duowan.tqyx.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 行可左滑露出菜单按钮的 ListView；滑过菜单一半宽度松手即停在打开状态，点按钮回调 OnMenuItemClickListener
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * 返回 false 时菜单随即收起
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);

        boolean onCanMove(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * The position and row under the finger at the last down event; touchRow is null when the
     * touch is not on a row.
     */
    private int touchPosition;
    private MenuRow touchRow;
    /**
     * The row left open by the last swipe; a later down on a different row closes it.
     */
    private MenuRow openRow;
    /**
     * The row's offset when the current swipe began, so dragging an open row continues from its
     * open position.
     */
    private int startOffset;
    /**
     * True from the move that starts a swipe until the finger lifts or the gesture is cancelled.
     */
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    /**
     * 每行包成 MenuRow（内容 + 菜单），数据变化仍由原 adapter 通知
     */
    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public int getViewTypeCount() {
                // View types pass through unchanged, so a recycled MenuRow wraps content of the
                // same type.
                return adapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row hands its content to the caller's adapter as convertView. A new
                // MenuRow, which reruns the menu creator, is built only when the adapter returns a
                // different view.
                MenuRow row = (MenuRow) convertView;
                View content = adapter.getView(position, row == null ? null : row.content, parent);
                if (row == null || row.content != content) {
                    row = new MenuRow(content);
                }
                row.position = position;
                // A recycled row is always shown closed, whatever its earlier state.
                row.setOffset(0);
                return row;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !swiping && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping || startSwipe(ev)) {
                    // Moving left raises the offset; a closed row dragged 120 px left gets offset
                    // 120, which setOffset caps at the menu width.
                    touchRow.setOffset(startOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The row settles open only past half the menu. With a 200 px menu, an offset
                    // of 101 opens to 200 and 100 closes to 0.
                    boolean open = touchRow.offset > touchRow.menuView.getMeasuredWidth() / 2;
                    touchRow.setOffset(open ? touchRow.menuView.getMeasuredWidth() : 0);
                    openRow = open ? touchRow : null;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchPosition);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchPosition = pointToPosition((int) downX, (int) downY);
        // Off the rows, pointToPosition gives -1, so the child index is out of range, getChildAt
        // returns null and touchRow stays null.
        View child = getChildAt(touchPosition - getFirstVisiblePosition());
        touchRow = child instanceof MenuRow ? (MenuRow) child : null;
        if (openRow != null && openRow != touchRow) {
            openRow.setOffset(0);
            openRow = null;
        }
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // No swipe starts without a row, below the slop, when the vertical move is larger, or when
        // the listener refuses the position. dx 30 with dy 40 stays a vertical scroll.
        if (touchRow == null || dx < touchSlop || dx < Math.abs(ev.getY() - downY)
                || (onSwipeListener != null && !onSwipeListener.onCanMove(touchPosition))) {
            return false;
        }
        swiping = true;
        startOffset = touchRow.offset;
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeStart(touchPosition);
        }
        // 取消列表自身的按下/点击
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // The cancel goes to ListView's handler directly, so this class's own cancel branch does
        // not treat it as the end of a swipe.
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    /**
     * 一行：内容铺满宽度，菜单紧贴其右侧，offset 为左移的距离
     */
    private class MenuRow extends ViewGroup {
        final View content;
        final LinearLayout menuView;
        /**
         * Each row owns its own menu instance, filled by the creator in the constructor.
         */
        final SwipeMenu menu = new SwipeMenu();
        int position;
        /**
         * The number of pixels the content is shifted left, kept within 0..menu width by
         * setOffset.
         */
        int offset;

        MenuRow(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            // Without a creator the menu stays empty; its width is then 0, so the offset is capped
            // at 0 and the row can't open.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                button.setTextColor(item.titleColor);
                button.setTextSize(item.titleSize);
                button.setBackgroundDrawable(item.background);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener == null
                                || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            setOffset(0);
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(menuView);
        }

        void setOffset(int offset) {
            // With a 200 px menu, 250 becomes 200 and -30 becomes 0. Before the first measure the
            // menu width is 0, so any offset becomes 0.
            this.offset = Math.max(0, Math.min(offset, menuView.getMeasuredWidth()));
            // Children are laid out again right away, so the row follows the finger without
            // waiting for a layout pass.
            place();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams params = content.getLayoutParams();
            // The content's fixed height is used when it has one; otherwise the content measures
            // its own height freely.
            int heightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            // The menu takes its natural width and exactly the content's height, so the buttons
            // fill the row vertically.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
            setMeasuredDimension(width, content.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            place();
        }

        private void place() {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Both children move together. With width 1080, a 200 px menu and offset 200, the
            // content spans -200..880 and the menu 880..1080.
            content.layout(-offset, 0, width - offset, height);
            menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
        }
    }
}
