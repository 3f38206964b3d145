/*
 * Shows the codes the user has obtained by taohao in a list. onCreate sets up the layout and
 * title, makes the back button finish the screen, attaches a MyTaohaoListViewAdapter and asks
 * NativeMgr for the list. The callback posts to mHandler, so the adapter is filled, or a toast is
 * shown for a null result, on the main thread. onResume and onPause report the page to HiidoSDK
 * under the class's simple name.
 */
package com.duowan.tqyx.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.MyTaohaoListViewAdapter;
import com.duowan.tqyx.common.base.BaseActivity1;
import com.duowan.tqyx.nativefunc.ListTaoGifts;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.yy.hiidostatis.api.HiidoSDK;

/**
 * 我的淘号: the codes the user got by taohao.
 */
public class Tq_myTaohao extends BaseActivity1 {
	private MyTaohaoListViewAdapter mAdapter = null;
	/**
	 * Built on the main looper explicitly, so runnables posted from the native callback's thread
	 * reach the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onResume() {
		super.onResume();
		HiidoSDK.instance().onResume(1000, Tq_myTaohao.class.getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		HiidoSDK.instance().onPause(Tq_myTaohao.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq_mytaohao);
		((TextView) findViewById(R.id.tv_title)).setText("我的淘号");
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAdapter = new MyTaohaoListViewAdapter(mContext, getLayoutInflater());
		((ListView) findViewById(R.id.list_mytaohao)).setAdapter(mAdapter);

		// The result comes on a worker thread; the list is updated on the main thread.
		NativeMgr.GetInstance().GetListTaoGifts(new NativeCallBack() {
			@Override
			public void GetListTaoGifts(final ListTaoGifts result) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A null result means the request failed, and the list keeps whatever it
						// showed before.
						if (result == null) {
							Toast.makeText(mContext, "获取淘号失败", Toast.LENGTH_SHORT).show();
							return;
						}
						mAdapter.setmData(result);
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		});
	}
}
