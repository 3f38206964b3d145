/*
 * Hosts a reward-draw web page in a WebView below a native back button and title. startWebReward
 * passes the URL and title, and onCreate closes the activity when no URL arrives. initUI enables
 * JavaScript, DOM storage and databases, disables caching, exposes a WebReward object to page
 * scripts and adds a device=android parameter before loading. webGoBack walks back through the
 * page history and closes the activity once the first page is reached.
 */
package com.duowan.tqyx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.utils.UrlUtil;
import com.duowan.tqyx.web.WebReward;

public class RewardDetailActivity extends AppCompatActivity {

    WebReward webJs;

    String strUrl;
    /**
     * Default title, replaced whenever an intent is present, even by null when the title extra is
     * missing.
     */
    String strTitle    = "抽奖";

    WebView web_reward;

    public static void startWebReward(Context context, String url, String title) {
        Intent intent = new Intent(context, RewardDetailActivity.class);
        intent.putExtra("weburl", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reward_detail);
        Intent intent = getIntent();
        if (intent != null) {
            strUrl = intent.getStringExtra("weburl");
            strTitle = intent.getStringExtra("title");
        }

        if (strUrl == null) {
            finish();
        } else {
            initUI();
        }
    }

    private void initUI() {
        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(strTitle);

        web_reward = (WebView) findViewById(R.id.web_reward);
        Handler handler = new Handler();
        // The same Handler-backed object type receives the WebView and this activity, which lets
        // it act on both.
        webJs = new WebReward(handler,web_reward,this);

        web_reward.getSettings().setDefaultTextEncodingName("utf-8");
        web_reward.getSettings().setAllowFileAccess(true);
        web_reward.getSettings().setJavaScriptEnabled(true);
        web_reward.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        //以下对HTML中对localStorage支持
        web_reward.getSettings().setAllowFileAccess(true);
        web_reward.getSettings().setAppCacheEnabled(true);
        web_reward.getSettings().setDomStorageEnabled(true);
        web_reward.getSettings().setDatabaseEnabled(true);
        web_reward.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_reward.getSettings().setSupportMultipleWindows(true);


        web_reward.setWebViewClient(new WebViewClient());
        web_reward.setWebChromeClient(new WebChromeClient());

        // Page scripts reach this object under the name "external".
        web_reward.addJavascriptInterface(new WebReward(new Handler(), web_reward,this), "external");
        web_reward.setWebChromeClient(new WebChromeClient());

        // A non-null result from UrlUtil.TruncateUrlPage selects "&" and null selects "?". For
        // example, "x?a=1" becomes "x?a=1&device=android" when the helper returns non-null.
        String params = UrlUtil.TruncateUrlPage(strUrl);
        String url = "";

        if (params != null)
        {
            url = strUrl + "&device=android";
        }else {
            url = strUrl + "?device=android";
        }

        web_reward.loadUrl(url);
    }

    /**
     * Public, so code outside this class can step the page back. It must run after initUI, since
     * web_reward is only assigned there.
     */
    public void webGoBack() {
        if (web_reward.canGoBack()) {
            web_reward.goBack();
        } else {
            finish();
        }
    }
}
