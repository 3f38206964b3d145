/*
 * Lays items out in a horizontal grid four rows high and snaps scrolling to pages two columns
 * wide. The view tracks its own horizontal scroll in scrolledX. A fling moves at most one page.
 * When scrolling stops, the position is rounded to the nearest page and either nudged there or
 * accepted as the current page, which the indicator then shows. PageAdapter resets this state
 * whenever its data is set.
 */
package com.duowan.tqyx.widget.pagerecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 横向分页的网格：每页 ROWS 行 COLUMNS 列，按列依次排（每列即一组），滑动后停在整页，页码由 PageIndicatorView 显示
 */
public class PageRecyclerView extends RecyclerView {
    private static final int ROWS = 4;
    private static final int COLUMNS = 2;

    private PageIndicatorView indicator;
    private int pageMargin;
    private int scrolledX;
    private int currentPage;
    private int pageCount;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, ROWS, HORIZONTAL, false));
    }

    public void setIndicator(PageIndicatorView indicator) {
        this.indicator = indicator;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    private int pageWidth() {
        // Rounds the width down to a multiple of COLUMNS so that a page is exactly two item
        // widths; 1081 px gives 1080.
        return getWidth() / COLUMNS * COLUMNS;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // scrolledX is built up from deltas, so setDataList zeroes it when it jumps back to the
        // start.
        scrolledX += dx;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // A positive velocity targets the next page and a negative one the previous, clamped to
        // 0..pageCount-1. On the last page a positive fling targets the same page.
        int page = Math.max(0, Math.min(pageCount - 1, currentPage + Integer.signum(velocityX)));
        int dx = page * pageWidth() - scrolledX;
        // Already on the target page, so nothing moves and false reports that no fling was
        // started.
        if (dx == 0) {
            return false;
        }
        smoothScrollBy(dx, 0);
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != SCROLL_STATE_IDLE || pageWidth() == 0) {
            return;
        }
        // With 1080 px pages, a scrolledX of 1700 rounds to page 2 (1.57), so the view scrolls 460
        // px further. The next idle state then records page 2.
        int page = Math.round((float) scrolledX / pageWidth());
        // If the view can't scroll that way, as when a short last page ends the content early, the
        // current position is accepted as the page.
        if (page * pageWidth() != scrolledX && canScrollHorizontally(page * pageWidth() - scrolledX)) {
            smoothScrollBy(page * pageWidth() - scrolledX, 0);
        } else {
            currentPage = page;
            if (indicator != null) {
                indicator.setSelectedPage(page);
            }
        }
    }

    public interface CallBack {
        ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(ViewHolder holder, int position);

        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }

    /**
     * A non-static inner class that writes the outer view's paging fields and the indicator, so it
     * belongs to the PageRecyclerView that creates it.
     */
    public class PageAdapter extends Adapter<ViewHolder> {
        private List<String> dataList;
        private CallBack callBack;

        public PageAdapter(List<String> dataList, CallBack callBack) {
            this.callBack = callBack;
            setDataList(dataList);
        }

        public void setDataList(List<String> dataList) {
            this.dataList = dataList;
            // Rounds up: 17 items at 8 per page give (17+7)/8 = 3 pages; an empty list gives 0.
            pageCount = (dataList.size() + ROWS * COLUMNS - 1) / (ROWS * COLUMNS);
            currentPage = 0;
            scrollToPosition(0);
            scrolledX = 0;
            if (indicator != null) {
                indicator.initIndicator(pageCount);
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = callBack.onCreateViewHolder(parent, viewType);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Each item takes half the view width minus pageMargin. The margin is split left and
            // right so two items still fill a page, and an odd margin puts the extra pixel on the
            // right.
            params.width = getWidth() / COLUMNS - pageMargin;
            if (params instanceof MarginLayoutParams) {
                ((MarginLayoutParams) params).leftMargin = pageMargin / 2;
                ((MarginLayoutParams) params).rightMargin = pageMargin - pageMargin / 2;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            callBack.onBindViewHolder(holder, position);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays right after items move.
                    callBack.onItemClickListener(v, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    callBack.onItemLongClickListener(v, holder.getAdapterPosition());
                    return true;
                }
            });
        }
    }
}
