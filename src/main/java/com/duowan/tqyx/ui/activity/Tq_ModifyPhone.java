/*
 * Opens the phone-binding web page for the logged-in account and closes itself when the page
 * reports back. onCreate sets up the WebView and exchanges the last login's yyuid for a one-time
 * ticket. It then builds the page URL from the encoded ticket, the yyuid and the device IMEI, and
 * registers a JavaScript bridge named external. When the page calls sendCommand, the passed string
 * is shown as a toast and the activity finishes; onResume and onPause report the page to HiidoSDK
 * under the same simple class name.
 */
package com.duowan.tqyx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.yy.android.sdkServices.ContextInfo;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.entity.JumpCode;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.utils.Base64Tools;
import com.yy.android.udbopensdk.utils.CommonUtils;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Tq_ModifyPhone extends AppCompatActivity {

    WebView mWebView = null;
    private ImageButton back = null;

    public static void startModifyPhone(Context context) {
        Intent intent = new Intent(context, Tq_ModifyPhone.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*
         * 页面Resume时调用HiidoSDK.onResume记录。
         */
        HiidoSDK.instance().onResume(1000,Tq_ModifyPhone.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        /*
         * 页面Pause时调用HiidoSDK.onPause记录。
         */
        HiidoSDK.instance().onPause(Tq_ModifyPhone.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tq_modify_phone);

        mWebView = (WebView) findViewById(R.id.phone_web);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);



        // Uses the most recent login record; the exchanged ticket bytes are Base64 encoded so they
        // can go into the query string.
        LoginAck2 loginAck = ContextInfo.getContext().getLastLogAck2();
        JumpCode otp = OpenUdbSdk.INSTANCE.ExchangeTicketByte(loginAck.yyuid, "YOUR_APP_ID");

        String ticket = Base64Tools.encode(otp.getOtps());

        // Base64 output can contain +, / and =, which a query string would read differently, so
        // the ticket is percent-encoded. UTF-8 is always supported in Java; if encoding did fail,
        // the raw Base64 ticket would be used.
        try {
            ticket = URLEncoder.encode(ticket,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String device_id = CommonUtils.getImei();

        String strUrl = "https://secure-center.example/p/mb/mob/m/index.do?appid=YOUR_APP_ID&action=1&ticket="+ticket+"&ticketType=1&ticketAppid=YOUR_APP_ID&yyuid="+loginAck.yyuid+"&deviceId="+device_id;

        mWebView.loadUrl(strUrl);
        back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tq_ModifyPhone.this.finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("绑定手机");

        mWebView.addJavascriptInterface(new WebRequestPhone(), "external");

    }

    /**
     * Methods called from page JavaScript run on a WebView background thread, so sendCommand posts
     * its work to a Handler made in the constructor. The bridge is created in onCreate, so that
     * Handler runs the toast and finish on the main thread.
     */
    public class WebRequestPhone {
        private Handler mHandler;
        public WebRequestPhone() {
            mHandler = new Handler();
        }

        @JavascriptInterface
        public void sendCommand(final String stringRet) {
            mHandler.post(new Runnable() {
                public void run() {
                    Toast.makeText(Tq_ModifyPhone.this,stringRet,Toast.LENGTH_SHORT).show();
                    Tq_ModifyPhone.this.finish();
                }
            });
        }
    }
}
