/*
 * Gives the reward detail page a JavaScript bridge that signs request parameters, opens app
 * screens by numeric type, copies text, goes back and opens external links. Every method posts its
 * work to mHandler and returns at once. Results reach the page only through a loaded javascript
 * callback, as in generalSign.
 */
package com.duowan.tqyx.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.network.Networker;
import com.duowan.tqyx.ui.Tq_gameDetailUI;
import com.duowan.tqyx.ui.activity.AllGiftActivity;
import com.duowan.tqyx.ui.activity.RewardDetailActivity;
import com.duowan.tqyx.ui.activity.Tq_ModifyPhone;
import com.duowan.tqyx.ui.activity.Tq_myGift;
import com.duowan.tqyx.ui.activity.Tq_myprize;
import com.duowan.tqyx.utils.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class WebReward {
	private Handler mHandler;
	private WebView mWebView;
	private RewardDetailActivity mActivity;
	
	public WebReward(Handler handler, WebView view, RewardDetailActivity activity){
		mHandler = handler;
		mWebView = view;
		mActivity = activity;
	}
	
	@JavascriptInterface
	public void generalSign(String strParam, String strCallBack){
		final String fstrParam = strParam;
		final String fstrCallBack = strCallBack;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// 生成签名
		        Map<String, String> mapParam = UrlUtil.URLRequestParam(fstrParam);
		        StringBuilder sb = new StringBuilder();
		        Map<String, String> allParams = Networker.combineParams(mapParam);
				Set<String> set = allParams.keySet();
		        String[] keyArray = set.toArray(new String[]{});
		        for(String key : keyArray) {
		            try {
						sb.append(key).append("=").append(URLEncoder.encode(allParams.get(key), "UTF-8")).append("&");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
		        }
		        sb.append("verify=").append(Networker.generateSign(allParams));
				mWebView.loadUrl(mActivity.getString(R.string.javafunc)+fstrCallBack +"(\'"  + sb.toString() + "\')");
			}
		});
	}
	
	@JavascriptInterface
	public void jumpClient(String type, String extral){
		final String ftype = type;
		final String fextral = extral;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Type 1 opens Tq_myprize. Type 2 opens the game detail for the id parsed from
				// extral. Type 3 opens Tq_myGift, type 4 starts MainActivityGroup with argument 3,
				// type 5 opens phone modification and type 6 opens all gifts. Any other number
				// does nothing.
				int nType = Integer.valueOf(ftype);
				if(nType == 1){	//已领
					Intent jumpIntent = new Intent(mActivity, Tq_myprize.class);
					mActivity.startActivity(jumpIntent);
				}
				if(nType == 2){//游戏详情
					int nGameId = Integer.valueOf(fextral);
					Tq_gameDetailUI.startGameDetail(mActivity, nGameId);
				}
				if(nType == 3){
					Intent jumpIntent = new Intent(mActivity, Tq_myGift.class);
					mActivity.startActivity(jumpIntent);
				}
				if(nType == 4){
					MainActivityGroup.startMain(mActivity, 3);
				}
				if(nType == 5){
					Tq_ModifyPhone.startModifyPhone(mActivity);
				}
				if(nType == 6){
					AllGiftActivity.start(mActivity);
				}
			}
		});
	}
	
	@JavascriptInterface
	public void goBack(){
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				mActivity.webGoBack();
			}
		});
	}
	
	//copy
	@JavascriptInterface
	public void copy(String name){
		final String fname = name;
		// Runs on mHandler's thread, unlike WebRequest.copyToClipboard, which calls copyText
		// directly on the bridge thread.
		mHandler.post( new Runnable(){

			@Override
			public void run() {
				MainApplication.getInstance().copyText(fname);
			}
		});	
	}
	
	@JavascriptInterface
	public void openOutUrl(String strUrl){
		final String fStrUrl = strUrl;
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent();        
		        intent.setAction("android.intent.action.VIEW");    
		        Uri content_url = Uri.parse(fStrUrl);   
		        intent.setData(content_url);  
				// If no installed app can view the URI, ActivityNotFoundException is only logged,
				// and the page gets no signal.
				try {
					mActivity.startActivity(intent);		
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

	}
}
