/*
 * Pages three pull-to-refresh gift lists, each backed by its own AllGiftListAdapter. setContext
 * must come before init, because addPage inflates through the activity and wires scroll and
 * refresh callbacks to AllGiftActivity.getInfo(page, more, -1). getInfo asks the activity for the
 * first load of every page. Results return through setData, which replaces or appends rows and
 * ends that page's refresh animation.
 */
package com.duowan.tqyx.ui.allgift;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.gift.AllGiftModel;
import com.duowan.tqyx.ui.activity.AllGiftActivity;
import com.duowan.tqyx.widget.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public class PageViewAllGiftAdapter extends PagerAdapter {

    AllGiftActivity mContext;

    /**
     * These three lists are filled together in addPage, so one index names the same page's root
     * view, list adapter and refresh view in each.
     */
    List<View> mArrayList = new ArrayList<View>();
    List<AllGiftListAdapter> mArrayAdapter = new ArrayList<AllGiftListAdapter>();
    List<RefreshableView> mRefresh = new ArrayList<RefreshableView>();

    public void setContext(AllGiftActivity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // The view stays in mArrayList after removal, so instantiateItem can re-add it without
        // inflating it again.
        container.removeView(mArrayList.get(position));
    }

    @Override
    public Object instantiateItem (ViewGroup container, final int position) {
        container.addView(mArrayList.get(position), 0);
        return mArrayList.get(position);
    }

    public void init() {
        // The page count is fixed at three, and getInfo loops over the same three indexes.
        for(int i = 0; i < 3; i++) {
            addPage(i);
        }
    }

    public void getInfo() {
        for(int i = 0; i < 3; i++) {
            mContext.getInfo(i, false, -1);
        }
    }

    public int getCurrent(int nPage) {
        // Returns the rows loaded so far on a page, or 0 for an index with no page; for example,
        // getCurrent(5) is 0.
        return mArrayAdapter.size() <= nPage ? 0 : mArrayAdapter.get(nPage).getCount();
    }

    private void addPage(final int nPos) {
        View viewRoot = mContext.getLayoutInflater().inflate(R.layout.list_allgift, null);
        mArrayList.add(viewRoot);

        AllGiftListAdapter listAdapter = new AllGiftListAdapter(mContext, mContext.getLayoutInflater());
        final ListView listView = (ListView) viewRoot
                .findViewById(R.id.list_allgift);

        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Asks for the next batch when scrolling stops with the last row visible. With 10
                // rows, a last visible position of 9 equals 10 - 1, which calls getInfo(nPos,
                // true, -1), and setData then appends.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {

                    mContext.getInfo(nPos, true, -1);

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        RefreshableView refresh = (RefreshableView) viewRoot
                .findViewById(R.id.refresh);
        refresh.setListView(listView);
        refresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads with more=false, so setData replaces the page's rows
                // instead of appending them.
                mContext.getInfo(nPos, false, -1);
            }
        });
        mRefresh.add(refresh);

        mArrayAdapter.add(listAdapter);
    }
    
    public void setData(AllGiftModel result, int nPage, boolean bMore) {
        // A page index that was never built is ignored, and its refresh view is not touched.
        if(mArrayAdapter.size() > nPage) {
            AllGiftListAdapter adapter = mArrayAdapter.get(nPage);
            if(bMore) 
                adapter.addData(result.getData());
            else
                adapter.setData(result.getData());                
            // The refresh animation is ended both after appending and after replacing.
            mRefresh.get(nPage).finishRefreshing();
        }
    }

}
