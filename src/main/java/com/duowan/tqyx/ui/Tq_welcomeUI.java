/*
 * Hosts a JavaScript-enabled WebView that loads the home page, together with a navigation drawer
 * whose items open native screens. onCreate wires the drawer listener and configures the WebView.
 * It registers a WebRequest under "external" before loading the URL, so the page's first scripts
 * can reach it. openIndexMenu, webGoBack and webLoadUrl are public actions on the drawer and
 * WebView, and the WebRequest is handed this activity.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.tqyx.R;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.ui.activity.Tq_myBook;
import com.duowan.tqyx.ui.activity.Tq_myGift;
import com.duowan.tqyx.web.WebRequest;
import com.yy.hiidostatis.api.HiidoSDK;

/**
 * Web home page (R.string.indexurl) with a left menu. The page drives it through the WebRequest
 * bridge ("external").
 */
public class Tq_welcomeUI extends Activity implements NavigationView.OnNavigationItemSelectedListener {
	private DrawerLayout mDrawer = null;
	private NavigationView mNavView = null;
	private WebView mWebView = null;

	@Override
	protected void onResume() {
		super.onResume();
		HiidoSDK.instance().onResume(1000, Tq_welcomeUI.class.getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		HiidoSDK.instance().onPause(Tq_welcomeUI.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq_welcome);
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_welcome);
		mNavView = (NavigationView) findViewById(R.id.nav_welcome);
		mNavView.setNavigationItemSelectedListener(this);

		mWebView = (WebView) findViewById(R.id.web_welcome);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		mWebView.setWebViewClient(new WebViewClient());
		// new Handler() here binds to the main looper because onCreate runs on the UI thread, so
		// work posted through it runs there.
		mWebView.addJavascriptInterface(new WebRequest(new Handler(), mWebView, this), "external");
		mWebView.loadUrl(getString(R.string.indexurl));
	}

	public void openIndexMenu() {
		mDrawer.openDrawer(mNavView);
	}

	/**
	 * Steps back through the WebView history; with no history left it closes the activity.
	 */
	public void webGoBack() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	public void webLoadUrl(String strUrl) {
		mWebView.loadUrl(strUrl);
	}

	// 左侧菜单：我的礼包、淘号、预定需要登录，设置不需要
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		Class<?> target = Tq_settingUI.class;
		switch (item.getItemId()) {
		case R.id.nav_my_gift:
			target = Tq_myGift.class;
			break;
		case R.id.nav_my_taohao:
			target = Tq_myTaohao.class;
			break;
		case R.id.nav_my_book:
			target = Tq_myBook.class;
			break;
		}
		// Example: choosing nav_my_book while logged out opens Tq_loginIndexUI instead of
		// Tq_myBook. Any unmatched item id falls back to settings, which never needs login.
		if (target != Tq_settingUI.class && !UserCurrentData.GetInstance().ismIsLogin()) {
			target = Tq_loginIndexUI.class;
		}
		startActivity(new Intent(this, target));
		mDrawer.closeDrawer(mNavView);
		return true;
	}
}
