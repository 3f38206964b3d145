/*
 * Builds the gift center screen: a pull-to-refresh gift list whose header holds an auto-scrolling
 * ad pager with indicator dots and a horizontal list of followed games. getServiceData starts
 * three loads on create and on each pull. Their callbacks store results in fields and post message
 * ids to mHandler, whose callback updates adapters, dots and the refresh state on the main thread.
 * The ad plan in indexAd2InfoPlan is shared by the handler, which builds one dot per ad, and the
 * page listener, which moves the highlight. Login state decides which horizontal adapter and which
 * followed-games request are used.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.GiftPageHListviewAdapter;
import com.duowan.tqyx.adapter.GiftPageImagePagerAdapter;
import com.duowan.tqyx.adapter.IndexGiftHomeGiftListAdapter;
import com.duowan.tqyx.adapter.LoginedGiftPageHListviewAdapter;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.model.game.GameGiftsData;
import com.duowan.tqyx.nativefunc.IndexAd2InfoPlan;
import com.duowan.tqyx.nativefunc.ListConcernGame;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.utils.DataSingletonUtil;
import com.duowan.tqyx.utils.DensityUtil;
import com.duowan.tqyx.widget.AutoScrollViewPager;
import com.duowan.tqyx.widget.MyListView;
import com.duowan.tqyx.widget.RefreshableView;
import com.duowan.tqyx.widget.hlistview.HListView;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.ArrayList;
import java.util.List;

public class Tq_giftUI extends Activity implements View.OnClickListener {

	private ImageButton back;
	private Button moreConcern;
	private EditText searchGift;
	private ImageView scanQR;// 扫描二维码
	private RefreshableView refreshLayout;
	private MyListView listView;

	private AutoScrollViewPager viewpagerTabs;
	private HListView hlistview;
	private GiftPageHListviewAdapter hListviewAdapter;// 关注之前的adapter
	private LoginedGiftPageHListviewAdapter loginedHListviewAdapter;// 关注之后的adapter

	private LinearLayout llPoints;// 广告条上面的点
	/**
	 * Index of the dot currently enabled; both the handler and the page listener keep it below the
	 * ad count by taking it modulo the list size.
	 */
	private int previousSelectPosition = 0;
	private GiftPageImagePagerAdapter pagerAdapter;
	private TextView moreCode;
	private ImageView addConcern;
	private IndexGiftHomeGiftListAdapter adapter;

	// 广告数据
	private IndexAd2InfoPlan indexAd2InfoPlan;
	// 登录后关注的游戏
	private ListConcernGame.ListConcernGameResult listConcernGameResult;
	/**
	 * Followed games for a signed-out user, written by the request callback and read when
	 * getGameConcernSuccess is handled.
	 */
	private IndexAd2InfoPlan concernGames;

	/**
	 * Created on the main thread, so this callback runs on the main looper; network callbacks post
	 * message ids here instead of touching views themselves. Returning false passes the message on
	 * to Handler.handleMessage, which this plain Handler leaves empty.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case R.id.getGiftAdSuccess:// 获取礼包中心广告成功
				// Dots are rebuilt from scratch on each successful ad load so their count matches
				// the current ad list.
				llPoints.removeAllViews();
				for (IndexAd2InfoPlan.AdInfo adInfo : indexAd2InfoPlan.getResult()) {
					// 这是原点
					View view = new View(Tq_giftUI.this);
					// Each dot is a 7dp square with a 7dp left gap and starts disabled; the state
					// drawable lets the single enabled dot mark the current page.
					view.setBackgroundResource(R.drawable.viewpager_points_state_drawable);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(Tq_giftUI.this, 7), DensityUtil.dip2px(
							Tq_giftUI.this, 7));
					params.leftMargin = DensityUtil.dip2px(Tq_giftUI.this, 7);
					view.setLayoutParams(params);
					view.setEnabled(false);
					llPoints.addView(view);
				}
				// 记录上次.默认位置是0
				previousSelectPosition %= indexAd2InfoPlan.getResult().size();
				llPoints.getChildAt(previousSelectPosition).setEnabled(true);
				pagerAdapter.setImageUrlList(indexAd2InfoPlan.getResult());

				// Each successful ad or gift-list load ends the pull-to-refresh animation through
				// handleStopRefresh.
				handleStopRefresh();
				break;
			case R.id.getGiftAdFailed:// 获取礼包中心广告失败
				Log.e("GetIndexAd2InfoPlan_topGift", "获取失败");
				break;
			case R.id.getGameConcernSuccess:// 获取关注的游戏成功
				hListviewAdapter.setConcernGames(concernGames);
				hListviewAdapter.notifyDataSetChanged();
				break;
			case R.id.getGameConcernFailed:// 获取关注的游戏失败
				Log.e("GetIndexAd2InfoPlan_gameConcern", "获取失败");
				break;
			case R.id.stopRefresh:
				stopRefresh();
				break;
			case R.id.refreshList:// 重新获取数据并刷新列表成功
				// The cached gift list is copied into a new ArrayList, so the adapter gets its own
				// list object rather than the singleton's.
				adapter.setIndexGiftHomeGifts(new ArrayList<GameGiftsData>(DataSingletonUtil.getInstance().getIndexGiftHomeGifts().getResult()));
				adapter.notifyDataSetChanged();
				handleStopRefresh();
				break;

			case R.id.refreshDataFailed:// 刷新列表失败
				// getIndexGameListFailed has an empty body, so a failed list refresh keeps the
				// previous rows and only ends the refresh animation.
				getIndexGameListFailed();

				handleStopRefresh();
				break;
			// Signed-in path; getGameConcernList created this adapter and set it on hlistview
			// before sending the request.
			case R.id.loginedGetGameConcernListSuccess:// 登录后得到关注游戏成功
				loginedHListviewAdapter.setListConcernGameResult(listConcernGameResult);
				loginedHListviewAdapter.notifyDataSetChanged();
				break;
			}

			return false;
		}

	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq_gift_ui);
		// initUI must run first, because the handler and the load results use the views and the
		// gift list adapter it creates.
		initUI();
		getServiceData();
	}

	private void initUI() {
		back = (ImageButton) findViewById(R.id.btn_back);
		back.setOnClickListener(this);

		moreConcern = (Button) findViewById(R.id.btn_more_concern);
		moreConcern.setOnClickListener(this);

		searchGift = (EditText) findViewById(R.id.et_search_gift);
		// Pressing the search box opens the search screen; returning false lets the EditText still
		// receive the touch.
		searchGift.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Intent intent = new Intent(Tq_giftUI.this, Tq_searchUI.class);
					startActivity(intent);
				}
				return false;
			}
		});

		scanQR = (ImageView) findViewById(R.id.iv_scan_qr);
		scanQR.setOnClickListener(this);

		refreshLayout = (RefreshableView) findViewById(R.id.swipeRefreshLayout1);
		listView = (MyListView) findViewById(R.id.listview1);
		refreshLayout.setListView(listView);
		View headerView = getLayoutInflater().inflate(R.layout.listview_header_of_gift_ui, null);

		viewpagerTabs = (AutoScrollViewPager) headerView.findViewById(R.id.viewpager_news_tabs);
		viewpagerTabs.setOffscreenPageLimit(3);
		viewpagerTabs.setPageMargin(0);
		// On first creation indexAd2InfoPlan is still null here, so the pager starts with a null
		// list until getGiftAdSuccess supplies the ads.
		pagerAdapter = new GiftPageImagePagerAdapter(Tq_giftUI.this, (indexAd2InfoPlan == null) ? null : indexAd2InfoPlan.getResult(), getLayoutInflater());
		viewpagerTabs.setAdapter(pagerAdapter);
		viewpagerTabs.setOnPageChangeListener(new MyOnPageChangeListener());
		viewpagerTabs.setCurrentItem(0);

		hlistview = (HListView) headerView.findViewById(R.id.hlistview1);

		hlistview.addHeaderView(new View(this), null, true);
		hlistview.addFooterView(new View(this), null, true);

		llPoints = (LinearLayout) headerView.findViewById(R.id.ll_points);

		moreCode = (TextView) headerView.findViewById(R.id.tv_more_gift);
		moreCode.setOnClickListener(this);

		addConcern = (ImageView) headerView.findViewById(R.id.iv_add_concern);
		addConcern.setOnClickListener(this);

		// The header with the ads, dots and followed games becomes the first row of the gift list,
		// and it is added before setAdapter is called.
		listView.addHeaderView(headerView);
		adapter = new IndexGiftHomeGiftListAdapter(Tq_giftUI.this, getLayoutInflater());
		listView.setAdapter(adapter);
		// A pull reloads all three sources through getServiceData.
		refreshLayout.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				getServiceData();
			}
		});
	}

	/**
	 * Starts three independent requests; their results can reach mHandler in any order.
	 */
	private void getServiceData() {
		GetIndexAd2InfoPlan_topGift();
		getGiftHomeGifts();
		getGameConcernList();
	}

	/**
	 * 获取礼包中心礼包列表
	 */
	private void getGiftHomeGifts() {
		// When the singleton already holds the gift list, refreshList is posted at once; otherwise
		// the singleton is asked to fetch it and report to mHandler.
		if (DataSingletonUtil.getInstance().getIndexGiftHomeGifts() == null) {
			DataSingletonUtil.GetIndexGameListRefresh(mHandler);
		} else {
			mHandler.sendEmptyMessage(R.id.refreshList);
		}
	}

	private void getGameConcernList() {
		// Each call creates a fresh adapter for the current login state and sets it on hlistview,
		// so a refresh after logging in or out switches the horizontal list. The device id from
		// TelephonyManager is sent with either request.
		if (UserCurrentData.GetInstance().ismIsLogin()) {// 已登录
			loginedHListviewAdapter = new LoginedGiftPageHListviewAdapter(Tq_giftUI.this, getLayoutInflater());
			hlistview.setAdapter(loginedHListviewAdapter);
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			NativeMgr.GetInstance().GetListConcernGame(tm.getDeviceId(), new NativeCallBack() {

				@Override
				public void GetListConcernGame(ListConcernGame result) {
					super.GetListConcernGame(result);
					if (result == null) {
						mHandler.sendEmptyMessage(R.id.loginedGetGameConcernListFailed);
					} else {
						// Only code 0 with a non-null, non-empty list counts as success and is
						// stored; every other outcome posts the failure id.
						if (result.getCode() == 0) {
							if (result.getResult() == null || result.getResult().getList() == null
									|| result.getResult().getList().size() == 0) {
								mHandler.sendEmptyMessage(R.id.loginedGetGameConcernListFailed);
							} else {
								listConcernGameResult = result.getResult();
								mHandler.sendEmptyMessage(R.id.loginedGetGameConcernListSuccess);
							}
						} else {
							mHandler.sendEmptyMessage(R.id.loginedGetGameConcernListFailed);
						}
					}
				}
			});
		} else {// 未登录
			hListviewAdapter = new GiftPageHListviewAdapter(Tq_giftUI.this, getLayoutInflater());
			hlistview.setAdapter(hListviewAdapter);
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			NativeMgr.GetInstance().GetIndexAd2InfoPlan_gameConcern(tm.getDeviceId(), new NativeCallBack() {
				@Override
				public void GetIndexAd2InfoPlan_gameConcern(IndexAd2InfoPlan data) {
					super.GetIndexAd2InfoPlan_gameConcern(data);
					if (data == null) {
						mHandler.sendEmptyMessage(R.id.getGameConcernFailed);
					} else {
						// Same rule for signed-out users: code 0 and a non-empty ad list are
						// stored in concernGames, anything else posts getGameConcernFailed.
						if (data.getCode() == 0) {
							List<IndexAd2InfoPlan.AdInfo> result = data.getResult();
							if (result == null || result.size() == 0) {
								mHandler.sendEmptyMessage(R.id.getGameConcernFailed);
							} else {
								concernGames = data;
								mHandler.sendEmptyMessage(R.id.getGameConcernSuccess);
							}
						} else {
							mHandler.sendEmptyMessage(R.id.getGameConcernFailed);
						}
					}

				}
			});
		}
	}

	private void GetIndexAd2InfoPlan_topGift() {
		NativeMgr.GetInstance().GetIndexAd2InfoPlan_topGift(new NativeCallBack() {
			@Override
			public void GetIndexAd2InfoPlan_topGift(IndexAd2InfoPlan data) {
				super.GetIndexAd2InfoPlan_topGift(data);
				if (data != null) {
					// Only code 0 with a non-empty result replaces indexAd2InfoPlan and posts
					// getGiftAdSuccess; a nonzero code posts getGiftAdFailed.
					if (data.getCode() == 0) {
						if (data.getResult() == null || data.getResult().size() == 0) {
						} else {
							indexAd2InfoPlan = data;
							mHandler.sendEmptyMessage(R.id.getGiftAdSuccess);
						}
					} else {
						mHandler.sendEmptyMessage(R.id.getGiftAdFailed);
					}
				}
			}
		});
	}

	private void handleStopRefresh() {
		// Drops any queued stopRefresh message so a later stop cannot run again after this direct
		// one.
		mHandler.removeMessages(R.id.stopRefresh);
		stopRefresh();
	}

	private void getIndexGameListFailed() {
	}

	private void stopRefresh() {
		refreshLayout.finishRefreshing();
	}

	/**
	 * Auto-scroll runs only while the screen is in the foreground, paired with stopAutoScroll in
	 * onPause; the Hiido calls report page visibility.
	 */
	protected void onResume() {
		super.onResume();
		HiidoSDK.instance().onResume(1000,Tq_giftUI.class.getSimpleName());
		viewpagerTabs.startAutoScroll();
	};

	protected void onPause() {
		super.onPause();
		HiidoSDK.instance().onPause(Tq_giftUI.class.getSimpleName(),HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
		viewpagerTabs.stopAutoScroll();
	};

	@Override
	public void onClick(View v) {
		// The follow-more button and the add-follow icon both open the same follow screen.
		switch (v.getId()) {
		case R.id.btn_back: {
			finish();
			break;
		}
		case R.id.tv_more_gift:
			Intent jumpIntent = new Intent(this, Tq_moreGiftUI.class);
			startActivity(jumpIntent);
			break;
		case R.id.btn_more_concern: {
			Intent intent = new Intent(this, Tq_moreConcernUI.class);
			startActivity(intent);
			break;
		}
		case R.id.iv_add_concern:
			Intent addConcernIntent = new Intent(this, Tq_moreConcernUI.class);
			startActivity(addConcernIntent);
			break;
		default:
			break;
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Positions past the ad count wrap by modulo, e.g. with 3 ads position 7 highlights dot 1;
		 * the null check skips the update while no dots have been built.
		 */
		@Override
		public void onPageSelected(int position) {
			// 把上一个高亮的去掉
			if (llPoints.getChildAt(previousSelectPosition) != null) {
				llPoints.getChildAt(previousSelectPosition).setEnabled(false);
				if (indexAd2InfoPlan.getResult() == null || indexAd2InfoPlan.getResult().size() == 0) {
				} else {
					int size = indexAd2InfoPlan.getResult().size();
					// 把当前设置为enabled = true
					llPoints.getChildAt(position % size).setEnabled(true);
					previousSelectPosition = position % size;
				}
			}
		}
	}
}
