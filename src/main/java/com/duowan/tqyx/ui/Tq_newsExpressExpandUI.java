/*
 * Shows the news for one game whose id arrives as the int extra INTENT_GAME_ID. A missing or zero
 * id closes the screen before any layout is set. Opening the screen and each pull-down call
 * NativeMgr.GetNewsByRange with that id. The callback stores an accepted result in data and sends
 * a message id to mHandler, which ends the refresh and passes data to the adapter.
 */
package com.duowan.tqyx.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.NewsExpressExpandAdapter;
import com.duowan.tqyx.common.base.BaseActivity1;
import com.duowan.tqyx.nativefunc.GameNewsBean;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.widget.MyListView;
import com.duowan.tqyx.widget.RefreshableView;
import com.yy.hiidostatis.api.HiidoSDK;

/**
 * 展开后新闻显示界面
 */
public class Tq_newsExpressExpandUI extends BaseActivity1 implements
		View.OnClickListener {

	/**
	 * Intent extra key; callers must put a non-zero int game id under it, since 0 is treated as
	 * absent.
	 */
	public static final String INTENT_GAME_ID = "INTENT_GAME_ID";

	private ImageButton back;
	private TextView title;
	private RefreshableView refreshableView;
	private MyListView listview;
	private NewsExpressExpandAdapter adapter;
	private int gameId;
	private GameNewsBean data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameId = getIntent().getIntExtra(INTENT_GAME_ID, 0);
		if (gameId == 0) {
			// Returns without setContentView or initUi, so none of the view fields are set on this
			// path.
			finish();
		} else {
			setContentView(R.layout.activity_tq_news_express_ui);
			initUi();
			getServerData();
		}
	}

	/**
	 * Every handler case goes through here, so each answer from the server ends the pull-down
	 * animation.
	 */
	protected void stopRefresh() {
		refreshableView.finishRefreshing();
	}

	private void initUi() {
		back = (ImageButton) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.tv_title);
		refreshableView = (RefreshableView) findViewById(R.id.refreshableView1);
		listview = (MyListView) findViewById(R.id.listview1);

		back.setOnClickListener(this);
		title.setText("资讯");
		adapter = new NewsExpressExpandAdapter(mContext,getLayoutInflater());
		listview.setAdapter(adapter);
		refreshableView.setListView(listview);
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			public void onRefresh() {
				getServerData();
			}
		});
	}

	private void getServerData() {
		getNewsByRange();
	}

	private void getNewsByRange() {
		NativeCallBack callBack = new NativeCallBack() {
			@Override
			public void GetNewsByRange(GameNewsBean result) {
				if (result == null) {
					mHandler.sendEmptyMessage(R.id.refreshDataFailed);
				} else {
					if (result.getCode() == 1) {
						if (result.getList() == null
								|| result.getList().size() == 0) {
							mHandler.sendEmptyMessage(R.id.stopRefresh);
							return;
						} else {
							data = result;
							mHandler.sendEmptyMessage(R.id.refreshList);
						}
					}
					if (result.getCode() == 0) {
						mHandler.sendEmptyMessage(R.id.stopRefresh);
					} else {
						mHandler.sendEmptyMessage(R.id.refreshDataFailed);
					}
				}
			}
		};
		NativeMgr.GetInstance().GetNewsByRange(gameId, callBack);
	}

	/**
	 * Runs the adapter update on the looper of the thread that built the activity, separate from
	 * the callback.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Failure and an empty result look the same to the user: the animation stops and the
			// list keeps its previous rows.
			case R.id.refreshDataFailed:
				stopRefresh();
				break;
			case R.id.stopRefresh:
				stopRefresh();
				break;
			case R.id.refreshList:
				stopRefresh();
				// data is the last accepted result; a later empty or failed load does not clear
				// it.
				adapter.setGameNewsBean(data);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	protected void onResume() {
		super.onResume();
		HiidoSDK.instance().onResume(1000,
				Tq_newsExpressExpandUI.class.getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		HiidoSDK.instance().onPause(
				Tq_newsExpressExpandUI.class.getSimpleName(),
				HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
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
