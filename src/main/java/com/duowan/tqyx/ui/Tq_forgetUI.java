/*
 * Password-recovery screen that loads a fixed account page in an embedded WebView with JavaScript
 * and DOM storage turned on. It closes itself when the page navigates to the account site's root
 * address. An optional INTENT_HAS_TITLE extra replaces the header title, and the back button
 * finishes the activity.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.yy.hiidostatis.api.HiidoSDK;

public class Tq_forgetUI extends Activity {
	public static final String INTENT_HAS_TITLE = "INTENT_HAS_TITLE";
	private TextView title;
	WebView mWebView = null;
	private ImageButton back=null;
	@Override
    protected void onResume()
    {
        super.onResume();
        HiidoSDK.instance().onResume(1000, Tq_forgetUI.class.getSimpleName());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        HiidoSDK.instance().onPause(Tq_forgetUI.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq_forget_ui);
		TextView title = (TextView) findViewById(R.id.tv_title);
		// When the extra is missing or empty, the layout's own title text stays.
		String titleStr = getIntent().getStringExtra(INTENT_HAS_TITLE);
		if (!TextUtils.isEmpty(titleStr)) {
			title.setText(titleStr);
		}
		mWebView = (WebView) findViewById(R.id.forget_web);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load go to the network instead of using cached copies.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.loadUrl("https://account.example/p/pwd/fgt/m/index.do?appid=YOUR_APP_ID");
		
		back=(ImageButton) findViewById(R.id.btn_back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean ret = false;
			// Only an exact match counts: the root with a query string, or without the trailing
			// slash, loads as normal. Returning true keeps the WebView from loading the page while
			// the activity finishes.
			if (url.equals("https://account.example/")) {
				Tq_forgetUI.this.finish();
				ret = true;
			} else {
				ret = super.shouldOverrideUrlLoading(view, url);
			}
			return ret;
		}
	}

}
