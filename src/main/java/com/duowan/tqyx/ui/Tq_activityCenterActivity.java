/*
 * Activity-centre screen that loads the latest activity list through NativeMgr and shows it in a
 * pull-to-refresh list. The native callback never touches views: it stores data in
 * latestActivityList and posts a message id. mHandler then acts on that id on the main thread,
 * updating the adapter or showing a failure toast, and in every case ends the refresh. Pulling
 * down sends the same request again.
 */
package com.duowan.tqyx.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.ActivityCenterAdapter;
import com.duowan.tqyx.common.base.BaseActivity1;
import com.duowan.tqyx.nativefunc.ActivityCenterBean;
import com.duowan.tqyx.nativefunc.ActivityCenterBean.ActivityCenterBeanData;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.widget.MyListView;
import com.duowan.tqyx.widget.RefreshableView;
import com.duowan.tqyx.widget.RefreshableView.PullToRefreshListener;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.List;

public class Tq_activityCenterActivity extends BaseActivity1 implements
		OnClickListener {

	private ImageButton back;
	private TextView title;
	private MyListView listview;
	private RefreshableView refreshableView;
	private ActivityCenterAdapter adapter;
	private List<ActivityCenterBeanData> latestActivityList;
	/**
	 * Created while the field is set up on the main thread, so its messages run on the UI thread
	 * whatever thread the native callback uses.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.refreshDataFailed:
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				stopRefresh();
				break;
			case R.id.refreshList:
				adapter.setLatestActivityList(latestActivityList);
				adapter.notifyDataSetChanged();
				stopRefresh();
				break;
			case R.id.stopRefresh:
				stopRefresh();
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run too, which does nothing for
			// a plain Handler.
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq_activity_center_ui);
		// Sending the request before initUI works because replies arrive only as queued messages.
		// Those run after onCreate returns, when refreshableView and adapter already exist.
		getServerData();
		initUI();
	}

	private void getServerData() {
		getLatestActivity();
	}

	/**
	 * 获取最新活动列表.
	 */
	private void getLatestActivity() {
		NativeMgr.GetInstance().getLatestActivity(new NativeCallBack() {

			@Override
			public void GetLatestActivity(ActivityCenterBean result) {
				super.GetLatestActivity(result);
				if (result == null) {
					mHandler.sendEmptyMessage(R.id.refreshDataFailed);
				} else {
					// A null result or any status other than 200 shows the failure toast. Status
					// 200 with null or empty data only stops the refresh and keeps the old list;
					// otherwise the new list replaces it.
					if (result.getStatus() == 200) {
						if (result.getData() == null
								|| result.getData().size() == 0) {
							mHandler.sendEmptyMessage(R.id.stopRefresh);
						} else {
							// Set here and read in the refreshList case once the message is
							// delivered.
							latestActivityList = result.getData();
							mHandler.sendEmptyMessage(R.id.refreshList);
						}
					} else {
						mHandler.sendEmptyMessage(R.id.refreshDataFailed);
					}
				}

			}
		});
	}

	private void stopRefresh() {
		refreshableView.finishRefreshing();
	}

	private void initUI() {
		back = (ImageButton) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("活动中心");
		back.setOnClickListener(this);
		refreshableView = (RefreshableView) findViewById(R.id.refreshableView1);
		listview = (MyListView) findViewById(R.id.listview1);
		refreshableView.setListView(listview);
		adapter = new ActivityCenterAdapter(mContext, getLayoutInflater());
		listview.setAdapter(adapter);
		refreshableView
				.setOnRefreshListener(new PullToRefreshListener() {

					@Override
					public void onRefresh() {
						getServerData();
					}
				});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		HiidoSDK.instance().onResume(1000, Tq_activityCenterActivity.class.getSimpleName());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		HiidoSDK.instance().onPause(Tq_activityCenterActivity.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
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
