/*
 * Shows a paged list of games in a pull-to-refresh list: opening the screen or pulling down asks
 * NativeMgr for page 0, and stopping a scroll on the last row asks for the page after currentPage.
 * Both requests answer through a NativeCallBack that stores the response in gameList and
 * currentPage and then sends a message id to mHandler. The handler is the only code that touches
 * the adapter: it hands it gameList and ends the refresh animation. Load-more appends by putting
 * the rows already held in front of the new page's rows.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.IndexGameListAdapter;
import com.duowan.tqyx.nativefunc.IndexGameList;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.widget.MyListView;
import com.duowan.tqyx.widget.RefreshableView;
import com.yy.hiidostatis.api.HiidoSDK;

/**
 * 更多礼包界面
 */
public class Tq_moreGiftUI extends Activity implements View.OnClickListener {
	private ImageButton back;
	private TextView title;
	private RefreshableView refreshableView;
	private MyListView listview;
	private IndexGameListAdapter adapter;

	/**
	 * Holds the last accepted response; after a load-more its list holds every row loaded so far,
	 * which is why the adapter can be handed the whole object each time.
	 */
	private IndexGameList gameList;
	/**
	 * Page number parsed from the last accepted response; starts at 0 to match the first request.
	 */
	private int currentPage=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq_more_gift_ui);
		initUI();
		getServiceData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		HiidoSDK.instance().onResume(1000, Tq_moreGiftUI.class.getSimpleName());
	}
	@Override
	protected void onPause() {
		super.onPause();
		HiidoSDK.instance().onPause(Tq_moreGiftUI.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
	}
	private void initUI() {
		back = (ImageButton) findViewById(R.id.btn_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("礼包");
		refreshableView = (RefreshableView) findViewById(R.id.refreshableLinearLayout1);
		listview = (MyListView) findViewById(R.id.listview1);
		refreshableView.setListView(listview);
		adapter = new IndexGameListAdapter(Tq_moreGiftUI.this,getLayoutInflater());
		listview.setAdapter(adapter);
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				getServiceData();
			}
		});


		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// More rows load only once scrolling has stopped with the
				// last row visible, not on every scroll frame.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					// Passes the last loaded page, and the load-more method requests the one after
					// it.
					GetIndexGameListLoadMore(currentPage);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
	}

	private void getServiceData() {
		GetIndexGameListRefresh();
	}
	
	/**
	 * Requests page 0 and replaces gameList outright, dropping rows from earlier load-mores. A
	 * null response or a non-zero code sends refreshDataFailed. An empty or missing list sends
	 * only stopRefresh, so the old gameList and adapter contents stay.
	 */
	private void GetIndexGameListRefresh() {
		NativeCallBack callBack=new NativeCallBack(){
			@Override
			public void GetIndexGameList(IndexGameList data) {
				super.GetIndexGameList(data);
				if (data==null) {
					mHandler.sendEmptyMessage(R.id.refreshDataFailed);
				}else if (data!=null && data.getCode()==0) {
					IndexGameList.ChildResult result = data.getResult();
					if (result == null || result.getList()==null || result.getList().size()==0) {
						mHandler.sendEmptyMessage(R.id.stopRefresh);
					}else {
						gameList=data;
						try {
							// If the page string is not a number, the exception is swallowed and
							// currentPage keeps its previous value.
							currentPage=Integer.parseInt(result.getPage());
						} catch (NumberFormatException e) {
						}
						mHandler.sendEmptyMessage(R.id.refreshList);
					}
				}else {
					mHandler.sendEmptyMessage(R.id.refreshDataFailed);
				}
			}
		};
		NativeMgr.GetInstance().GetIndexGameList(callBack, 0);
	}
	
	private void GetIndexGameListLoadMore(int page){
		// Proceeds when nothing has loaded yet or the page is not past page_total; for example,
		// with a page_total of 3 and currentPage 2, page 3 is requested.
		if (gameList==null || gameList.getResult()==null || page <= gameList.getResult().getPage_total()) {
			int loadMorePages = page+1;
			NativeCallBack callBack=new NativeCallBack(){
				@Override
				public void GetIndexGameList(IndexGameList data) {
					super.GetIndexGameList(data);
					if (data==null) {
						mHandler.sendEmptyMessage(R.id.loadMoreIndexGameListFailed);
					}else if (data!=null && data.getCode()==0) {
						IndexGameList.ChildResult result = data.getResult();
						// An empty page ends the animation and leaves gameList and currentPage
						// unchanged, so the next scroll to the bottom asks for the same page
						// again.
						if (result == null || result.getList() == null || result.getList().size() == 0) {
							mHandler.sendEmptyMessage(R.id.stopLoading);
						}else {
							if (gameList!=null && gameList.getResult()!=null 
									&& gameList.getResult().getList()!=null) {
								// prepend the items already loaded
								result.getList().addAll(0, gameList.getResult().getList());
							}
							// The new response's list now holds old rows then new rows, so it
							// replaces gameList as the complete data set.
							gameList=data;
							try {
								currentPage=Integer.parseInt(result.getPage());
							} catch (NumberFormatException e) {
							}
							mHandler.sendEmptyMessage(R.id.refreshList);
						}
					}else {
						mHandler.sendEmptyMessage(R.id.loadMoreIndexGameListFailed);
					}
				}
			};
			NativeMgr.GetInstance().GetIndexGameList(callBack, loadMorePages);
		}
	}
	
	/**
	 * Built with the no-Looper Handler constructor when the activity object is created, so the
	 * messages are handled on that thread's looper. Returning false lets Handler.handleMessage run
	 * as well.
	 */
	private Handler mHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.refreshList:
				adapter.setIndexGameList(gameList);
				adapter.notifyDataSetChanged();
				// Both stop calls end the same refresh animation, so a success clears it whether
				// it came from a pull-down or a load-more.
				stopRefresh();
				stopLoading();
				break;
			case R.id.refreshDataFailed:
				stopRefresh();
				getIndexGameListFailed();
				break;
			case R.id.loadMoreIndexGameListFailed:
				stopLoading();
				getIndexGameListFailed();
				break;
			case R.id.stopRefresh:
				stopRefresh();
				break;
			case R.id.stopLoading:
				stopLoading();
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	private void getIndexGameListFailed(){
	}
	private void stopRefresh(){
		refreshableView.finishRefreshing();
	}
	/**
	 * Same call as stopRefresh; the refreshable view has a single finishing method for both paths.
	 */
	private void stopLoading(){
		refreshableView.finishRefreshing();
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
