/*
 * Exposes @JavascriptInterface methods that a WebView page calls to drive the welcome activity,
 * read login state, report analytics events and send HTTP POSTs. Calls that touch the activity or
 * WebView are posted to mHandler, so they run on its thread rather than the JavaScript bridge
 * thread, while the getters answer synchronously. httpOpenUrl hands its work to an OpenUrlThread.
 * That thread posts to the site's own index URL with the WebView's cookies and returns the escaped
 * response by loading a JavaScript call to the named callback.
 */
package com.duowan.tqyx.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.config.ImageMgr;
import com.duowan.tqyx.config.LoginUserData;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.ui.Tq_loginIndexUI;
import com.duowan.tqyx.ui.Tq_welcomeUI;
import com.duowan.tqyx.utils.HttpUtil;
import com.yy.hiidostatis.api.HiidoSDK;

public class WebRequest {
	private Handler mHandler;
	private WebView mWebView;
	private Tq_welcomeUI mActivity;
	
	public WebRequest(Handler handler, WebView view, Tq_welcomeUI activity){
		mHandler = handler;
		mWebView = view;
		mActivity = activity;
	}
	
	@JavascriptInterface
	public void openLeftMenu(){
		mHandler.post(new Runnable() {	
			@Override
			public void run() {
				mActivity.openIndexMenu();
			}
		});
	}
	
	@JavascriptInterface
	public String getUserImage(){
		// Stays empty when nobody is logged in. Otherwise it holds the user's cached picture, or
		// the bundled userpic_logined image if none is cached, as Base64 without line breaks so it
		// fits in one JS string.
		String strImg = "";
		LoginUserData data = UserCurrentData.GetInstance().getmUserLoginInfo();
		if(data != null && data.data != null){
			Bitmap bitmap = ImageMgr.GetInstance().GetImage(data.getStrPicName());
			if(bitmap == null){
				bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.userpic_logined);
			}	
			byte[] bytes = ImageMgr.GetInstance().Bitmap2Bytes(bitmap);
			strImg = Base64.encodeToString(bytes, Base64.NO_WRAP);
			strImg.trim();
		}
		return strImg;
	}
	
	
	@JavascriptInterface
	public void copyToClipboard(String text){
		MainApplication.getInstance().copyText(text);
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
	
	@JavascriptInterface
	public void openUrl(final String strUrl){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mActivity.webLoadUrl(strUrl);
			}
		});
	}
	
	/****
  	 * 调用系统浏览器打开外链接
  	 * @param strUrl 外链接的地址
  	 */
	@JavascriptInterface
	public void openOutUrl(String strUrl){
		 // Unlike openUrl, this starts the activity directly on the bridge thread. If no app can
		 // view the URI, the exception is only logged.
		 Intent intent = new Intent();        
         intent.setAction("android.intent.action.VIEW");    
         Uri content_url = Uri.parse(strUrl);   
         intent.setData(content_url);  
         try {
             mActivity.startActivity(intent);
         } catch (ActivityNotFoundException e) {
             e.printStackTrace();
         }
	}
	
	@JavascriptInterface
	public void reload(){
		mHandler.post(new Runnable() {	
			@Override
			public void run() {
				mWebView.reload();
			}
		});
	} 
	
	@JavascriptInterface
	public void login(){
		mHandler.post(new Runnable() {	
			@Override
			public void run() {
				Intent jumpIntent = new Intent();
				jumpIntent.setClass(mActivity, Tq_loginIndexUI.class);
				mActivity.startActivity(jumpIntent);
			}
		});
	} 
	
	@JavascriptInterface
	public boolean IsLogin(){
		return UserCurrentData.GetInstance().ismIsLogin();
	}
	
	@JavascriptInterface
	public void reportTimesEvent(String eid, String label){
		HiidoSDK.instance().reportTimesEvent(0, eid, label);
	}
	
	@JavascriptInterface
	public void reportCountEvent(String eid,double evalue, String label){
		HiidoSDK.instance().reportCountEvent(0, eid, evalue, label);
	}
	
	@JavascriptInterface
	public void httpOpenUrl(String strUrl, String strParam, String strCallBack){
		// Returns at once. The page learns the result only later, through the function named in
		// strCallBack.
		OpenUrlThread thread  = new OpenUrlThread();
		thread.strUrl = strUrl;
		thread.strParam = strParam;
		thread.strCallBack = strCallBack;
		thread.start();
	}
	
	// 转义后放入 JS 单引号字符串，避免响应内容被当作脚本执行；javascript: 链接会先做百分号解码，故 % 也转义
	private static String escapeJsString(String str){
		// Backslashes are doubled before quotes are escaped, so the added escapes are not escaped
		// again; for example, it's 100% becomes it\'s 100\x25. A null input becomes the letters
		// null via String.valueOf.
		return String.valueOf(str).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25");
	}
	
	/**
	 * httpOpenUrl assigns the public fields before start(), and run() reads them on the new
	 * thread.
	 */
	public class OpenUrlThread extends Thread{
		public String strUrl = null;
		public String strParam = null;
		public String strCallBack = null;
		public String mstrRet = "";
		@Override
		public void run(){
			// 只向本站（首页所在的地址）发请求，cookie 和响应不给别的站点
			if(strUrl == null || strParam == null || strCallBack == null || !strUrl.startsWith(mActivity.getString(R.string.indexurl))){
				return;
			}
			String strRet = "";
			//cookies
			CookieManager cookieManager = CookieManager.getInstance();
			// The cookies the WebView holds for this URL are sent with the POST, so the server
			// sees the same cookies as pages loaded in the WebView.
			String strCookie = cookieManager.getCookie(strUrl);
			// sendPost blocks, which is why this runs on its own thread instead of the bridge or
			// UI thread.
			strRet = HttpUtil.sendPost(strUrl, strParam, strCookie);

			// Stored in a field for the posted Runnable, which runs loadUrl on mHandler's thread.
			mstrRet = strRet;
			
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// Builds javafunc, then the callback name, then ('escaped response'); a
					// callback cb with response ok becomes the javafunc prefix followed by
					// cb('ok').
					mWebView.loadUrl(mActivity.getString(R.string.javafunc)+strCallBack +"(\'"  + escapeJsString(mstrRet) + "\')");
				}
			});
		}
	}
}
