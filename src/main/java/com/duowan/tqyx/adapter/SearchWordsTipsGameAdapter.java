package com.duowan.tqyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.duowan.tqyx.ui.Tq_searchGameUI;

/**
 * Game-name tips shown while typing; tapping a tip searches for it through the activity's enterkey.
 */
public class SearchWordsTipsGameAdapter extends SearchWordsTipsAdapter {
	private Tq_searchGameUI mActivity;

	public SearchWordsTipsGameAdapter(Context context, LayoutInflater layoutInflater) {
		super(context, layoutInflater, null);
	}

	public void setActivity(Tq_searchGameUI activity) {
		mActivity = activity;
	}

	@Override
	protected void onTip(String strText) {
		if (mActivity != null) {
			mActivity.enterkey(strText);
		}
	}
}
