/*
 * Lists games for the platform given in the gamePlat argument, loading them page by page through
 * NativeMgr.GetSearchGames2 into MoreConcernGameListAdapter. The first page is requested in
 * onActivityCreated, and later pages when scrolling stops at the last row. Each non-empty page is
 * merged after the entries already loaded and stored in searchGameResult. A message to mHandler
 * then pushes the combined list to the adapter. currentPage holds the last page number the server
 * reported, and page_total stops requests beyond the end.
 */
package com.duowan.tqyx.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.MoreConcernGameListAdapter;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.nativefunc.SearchGames;

public class MoreConcernListFragment extends Fragment {
    public static final String GAME_PLAT = "gamePlat";
    public static final int DUAN_YOU = 1;
    public static final int SHOU_YOU = 2;
    public static final int YE_YOU = 3;
    /**
     * Holds the accumulated game list plus the latest page number and page total; it stays null
     * until the first non-empty success.
     */
    private SearchGames.SearchGameResult searchGameResult;
    private MoreConcernGameListAdapter adapter;
    private int gamePlat;
    /**
     * Starts at 0, so the first request asks for page 1.
     */
    private int currentPage;
    private ListView listview;

    public static final MoreConcernListFragment newInstance(int type) {
        MoreConcernListFragment fragment = new MoreConcernListFragment();
        Bundle args = new Bundle();
        args.putInt(GAME_PLAT, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // gamePlat is read before any request, since every call passes it to GetSearchGames2.
        gamePlat = getArguments().getInt(GAME_PLAT);
        View view = inflater.inflate(
                R.layout.fragment_more_concern_layout, container, false);
        listview = (ListView) view.findViewById(R.id.listview1);
        // The adapter receives mHandler, so it can post messages to the same handler this fragment
        // uses.
        adapter = new MoreConcernGameListAdapter(getActivity(), inflater, mHandler);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scrolling to the bottom requests the page after currentPage, and GetSearchGames
                // decides whether one exists.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    GetSearchGames(currentPage);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        GetSearchGames(0);
    }

    private void GetSearchGames(int _currentPage){
        // The end is known only after a result arrives, so the first call always sends a request.
        // For example, with currentPage 3 and page_total 3, targetPage is 4, which exceeds 3, so
        // only the "no more" toast appears.
        int targetPage = _currentPage + 1;
        if (searchGameResult != null
                && searchGameResult.getPage_total() < targetPage) {
            Toast.makeText(getActivity(), "已无更多", Toast.LENGTH_SHORT).show();
            return;
        }
        NativeMgr.GetInstance().GetSearchGames2(targetPage, gamePlat, new NativeCallBack() {
            @Override
            public void GetSearchGames(SearchGames searchGames) {
                super.GetSearchGames(searchGames);
                // A null reply and a non-zero code both end in the failure toast.
                if (searchGames == null) {
                    mHandler.sendEmptyMessage(R.id.getMoreConcernGameFailed);
                } else if (searchGames.getCode() == 0) {
                    SearchGames.SearchGameResult result = searchGames
                            .getResult();
                    // An empty page sends stopLoading, which mHandler has no case for, so the
                    // shown list stays as it was.
                    if (result == null || result.getList() == null
                            || result.getList().size() == 0) {
                        mHandler.sendEmptyMessage(R.id.stopLoading);
                    } else {
                        if (searchGameResult != null
                                && searchGameResult.getList() != null) {
                            // Earlier entries are inserted at the front of the new page's list.
                            // For example, 20 loaded plus 20 new gives 40, with the new ones last.
                            result.getList().addAll(0, searchGameResult.getList());
                        }
                        searchGameResult = result;
                        // Takes the page number the server reports rather than targetPage, so the
                        // next scroll continues from the server's position.
                        currentPage = result.getPage();
                        // The adapter is updated from mHandler rather than inside this callback.
                        mHandler.sendEmptyMessage(R.id.getMoreConcernGameSuccess);

                    }
                } else {
                    mHandler.sendEmptyMessage(R.id.getMoreConcernGameFailed);
                }
            }
        });
    }

    /**
     * Created without an explicit Looper, so it handles messages on the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.getMoreConcernGameSuccess:
                    // Passes the whole accumulated list, not only the newest page, then redraws
                    // the list.
                    adapter.setGameInfoList(searchGameResult.getList());
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.getMoreConcernGameFailed:
                    Toast.makeText(getActivity(), "获取游戏列表失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
