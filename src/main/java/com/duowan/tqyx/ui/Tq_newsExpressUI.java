/*
 * Shows a news feed whose source depends on the login state at the time of each load. Logged-in
 * users get their followed-games list from GetListConcernGame, and others get
 * GetIndexAd2InfoPlan_gameConcern; both requests send the device id from TelephonyManager. A load
 * runs on every onResume and on every pull-down. Each load first sets a new adapter of the
 * matching type on the list, so the list shows that adapter with no data until the answer comes.
 * Callbacks store an accepted result in a field and send a message id to mHandler, which fills the
 * matching adapter, ends the refresh, and shows a toast on failure.
 */
package com.duowan.tqyx.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.NewsExpressLoginedAdapter;
import com.duowan.tqyx.adapter.NewsExpressLogoutAdapter;
import com.duowan.tqyx.common.base.BaseActivity1;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.nativefunc.IndexAd2InfoPlan;
import com.duowan.tqyx.nativefunc.ListConcernGame;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.widget.MyListView;
import com.duowan.tqyx.widget.RefreshableView;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.List;

/**
 * 热点快报
 */
public class Tq_newsExpressUI extends BaseActivity1 implements View.OnClickListener {
	private ImageButton back;
	private TextView title;
	private RefreshableView refreshableView;
	private MyListView listview;
	
	/**
	 * Set only by the logged-out path and read only when that path reports success.
	 */
	private IndexAd2InfoPlan concernGames;
	/**
	 * Set only by the logged-in path and read only when that path reports success.
	 */
	private ListConcernGame.ListConcernGameResult listConcernGameResult;
	/**
	 * Both adapters are recreated on every load, so the handler always fills the adapter that the
	 * current request installed.
	 */
	private NewsExpressLogoutAdapter logoutAdapter;
	private NewsExpressLoginedAdapter loginedAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq_news_express_ui);
		initUI();
	}
	
	private void stopRefresh(){
		refreshableView.finishRefreshing();
	}
	private void initUI() {
		back = (ImageButton) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("资讯快报");
		back.setOnClickListener(this);
		refreshableView=(RefreshableView) findViewById(R.id.refreshableView1);
		listview=(MyListView) findViewById(R.id.listview1);
		refreshableView.setListView(listview);
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				getServerData();	
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		HiidoSDK.instance().onResume(1000, Tq_newsExpressUI.class.getSimpleName());
		// Loading here instead of in onCreate means that returning to the screen fetches again and
		// picks the adapter that fits the current login state.
		getServerData();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		HiidoSDK.instance().onPause(Tq_newsExpressUI.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
	}

	private void getServerData() {
		getGameNewsList();
	}
	
	private void getGameNewsList() {
		if (UserCurrentData.GetInstance().ismIsLogin()) {
			loginedAdapter=new NewsExpressLoginedAdapter(mContext, getLayoutInflater());
			listview.setAdapter(loginedAdapter);
			// TelephonyManager.getDeviceId needs the phone-state permission on Android.
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			NativeMgr.GetInstance().GetListConcernGame(tm.getDeviceId(),new NativeCallBack(){
				@Override
				public void GetListConcernGame(ListConcernGame result) {
					super.GetListConcernGame(result);
					// A null result, a non-zero code, and an empty list all send the same failure
					// id, so the user sees one toast for all three.
					if (result==null) {
						mHandler.sendEmptyMessage(R.id.loginedGetGameConcernListFailed);
					}else if (result!=null && result.getCode()==0) {
						if (result.getResult()==null || result.getResult().getList()==null 
								|| result.getResult().getList().size()==0) {
							mHandler.sendEmptyMessage(R.id.loginedGetGameConcernListFailed);
						}else {
							listConcernGameResult=result.getResult();
							mHandler.sendEmptyMessage(R.id.loginedGetGameConcernListSuccess);
						}
					}else {
						mHandler.sendEmptyMessage(R.id.loginedGetGameConcernListFailed);
					}
				}
			});
		}else {
			logoutAdapter=new NewsExpressLogoutAdapter(mContext, getLayoutInflater());
			listview.setAdapter(logoutAdapter);
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			NativeMgr.GetInstance().GetIndexAd2InfoPlan_gameConcern(tm.getDeviceId(), new NativeCallBack(){
				@Override
				public void GetIndexAd2InfoPlan_gameConcern(IndexAd2InfoPlan data) {
					super.GetIndexAd2InfoPlan_gameConcern(data);
					if (data==null) {
						mHandler.sendEmptyMessage(R.id.getGameConcernFailed);
					}else if (data!=null && data.getCode()==0) {
						// For logged-out users the rows are a list of ad infos taken straight from
						// the result, not wrapped in a child result as on the logged-in path.
						List<IndexAd2InfoPlan.AdInfo> result = data.getResult();
						if (result==null || result.size()==0) {
							mHandler.sendEmptyMessage(R.id.getGameConcernFailed);
						}else {
							concernGames=data;
							mHandler.sendEmptyMessage(R.id.getGameConcernSuccess);
						}
					}else {
						mHandler.sendEmptyMessage(R.id.getGameConcernFailed);
					}
				}
			});
		}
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
	
	private Handler mHandler=new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.getGameConcernSuccess:
				// logoutAdapter cannot be null here because only the logged-out path, which
				// creates it, sends this message.
				stopRefresh();
				logoutAdapter.setConcernGames(concernGames);
				logoutAdapter.notifyDataSetChanged();
				break;
			case R.id.getGameConcernFailed:
				Log.e("GetIndexAd2InfoPlan_gameConcern", "获取失败");
				stopRefresh();
				Toast.makeText(mContext, "获取资讯失败", Toast.LENGTH_SHORT).show();
				break;
			case R.id.loginedGetGameConcernListSuccess:
				stopRefresh();
				// loginedAdapter was created by the same logged-in load that sent this message.
				loginedAdapter.setListConcernGameResult(listConcernGameResult);
				loginedAdapter.notifyDataSetChanged();
				break;
			// Unlike the logged-out failure, this case writes nothing to the log and only ends the
			// animation and shows the toast.
			case R.id.loginedGetGameConcernListFailed:
				stopRefresh();
				Toast.makeText(mContext, "获取资讯失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			return false;
		}
	});
}
