/*
 * Settings screen. The push-message and network-reminder toggles write straight to the shared
 * UserCurrentData singleton, and the other rows open the about, account-safety, login or
 * quit-login screens. Cache size is measured and cleared on background threads that are handed
 * mHandler, which is built with this activity; SetCacheSize and ClearFinish are the public methods
 * that update the size label. The update check shows a cancellable waiting dialog, fetches an
 * UpdateModel, ranks its version against the installed one with compare, and shows either a
 * no-update or a has-update dialog; onUpdate then opens the download link. The quit-login row is
 * visible only while logged in, and the page closes itself on resume if a recent logout was
 * flagged.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.duowan.tqyx.R;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.dlg.DlgQuitLogin;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.model.user.UpdateModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.network.netutil.DeviceUtil;
import com.duowan.tqyx.set.SetClearCacheThread;
import com.duowan.tqyx.set.SetGetSizeThread;
import com.duowan.tqyx.set.SetHandler;
import com.duowan.tqyx.update.HasUpdateDialog;
import com.duowan.tqyx.update.NoUpdateDialog;
import com.duowan.tqyx.utils.UtilsFunc;
import com.duowan.tqyx.utils.VolleyUtil;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Implements the update dialog's listener so that dialog can call onUpdate with the chosen
 * UpdateModel.
 */
public class Tq_settingUI extends Activity implements HasUpdateDialog.OnUpdateListener {

    private ToggleButton mPushMessage = null;		// 推送消息
    private ToggleButton mNetNotify = null;	// 网络提醒
    private RelativeLayout mAboutUs = null;		// 关于我们
    private ImageButton mBtn_goBack = null;		// 返回按钮
    private RelativeLayout mNumSafe = null;		// 帐号安全
    /**
     * Assigned in InitUI after the clear-cache listener is registered; that listener reads the
     * field only when clicked, which is after onCreate, so it sees the assigned handler.
     */
    private SetHandler mHandler = null;		// 设置的handler
    /**
     * Shows the cache size string from SetCacheSize, or "0KB" after ClearFinish.
     */
    private TextView mCacheSize = null;
    private RelativeLayout mClearCache = null;		// 清除缓存按钮
    private RelativeLayout mQuitLogin = null;		// 退出登录按钮
    private TextView title;
    private TextView mVersionCode = null;		// 版本号  检测更新
    private RelativeLayout mUpdate = null;		// 版本更新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tq_seting_ui);
        InitUI();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on every resume because login state can change on screens opened from
        // here, such as the login page. Both branches are needed so that returning logged in shows
        // the row again.
        if (!UserCurrentData.GetInstance().ismIsLogin())		// 未登陆
        {
            mQuitLogin.setVisibility(View.GONE);		// 退出按钮不显示
        } else {
            mQuitLogin.setVisibility(View.VISIBLE);
        }

        // Page-tracking start, paired with the onPause call that uses the same page name.
        HiidoSDK.instance().onResume(1000L, Tq_settingUI.class.getSimpleName());
        //若最近退过登录，关闭本页面
        if (LoginRegisterManager.GetInstance().isMbQuitRecent()) {
            // The flag is reset before finishing so a single logout closes this page only once.
            LoginRegisterManager.GetInstance().setMbQuitRecent(false);
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        HiidoSDK.instance().onPause(Tq_settingUI.class.getSimpleName(),
                HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }

    /**
     * 此处处理已登陆/未登陆的情况
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Only hides the row here; onResume, which always follows onStart, also handles showing
        // it.
        if (!UserCurrentData.GetInstance().ismIsLogin())		// 未登陆
        {
            mQuitLogin.setVisibility(View.GONE);		// 退出按钮不显示
        }
    }

    void InitUI() {
        // 获取用户现有设置信息
        mPushMessage = (ToggleButton) findViewById(R.id.togbtn_pushmessage);
        // The listener is attached before setChecked, so restoring a stored true value fires it
        // and writes the same value back to UserCurrentData.
        mPushMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserCurrentData.GetInstance().setPushMessage(isChecked);
            }
        });
        boolean bPush = UserCurrentData.GetInstance().isPushMessage();
        mPushMessage.setChecked(bPush);

        mNetNotify = (ToggleButton) findViewById(R.id.togbtn_netnotify);
        mNetNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserCurrentData.GetInstance().setNetNotify(isChecked);
            }
        });
        boolean bNotify = UserCurrentData.GetInstance().isNetNotify();
        mNetNotify.setChecked(bNotify);

        mAboutUs = (RelativeLayout) findViewById(R.id.div_aboutus);
        mAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关于我们按钮
                Intent jumpIntent = new Intent();
                jumpIntent.setClass(Tq_settingUI.this,Tq_aboutUI.class);
                startActivity(jumpIntent);
            }
        });

        mNumSafe = (RelativeLayout) findViewById(R.id.div_numsafe);
        mNumSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 帐号安全按钮事件
                if (UserCurrentData.GetInstance().ismIsLogin()) {
                    // 已经登录
                    Intent jumpIntent = new Intent();
                    jumpIntent.setClass(Tq_settingUI.this, Tq_safeUi.class);
                    startActivity(jumpIntent);
                } else {
                    // 未登陆
                    Intent jumpIntent = new Intent();
                    jumpIntent.setClass(Tq_settingUI.this, Tq_loginIndexUI.class);
                    startActivity(jumpIntent);
                }
            }
        });

        mBtn_goBack = (ImageButton) findViewById(R.id.btn_back);
        mBtn_goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 后退按钮事件
                finish();
            }
        });
        title = (TextView)findViewById(R.id.tv_title);
        title.setText("系统设置");

        // 清除缓存按钮
        mCacheSize = (TextView) findViewById(R.id.text_cachesize);
        mClearCache = (RelativeLayout) findViewById(R.id.div_clearcache);
        mClearCache.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 清除缓存按钮事件
                SetClearCacheThread clearThread = new SetClearCacheThread();
                clearThread.SetHandler(mHandler);
                clearThread.start();
                DlgCommonMgr.getInstance().popWaitingDlg(Tq_settingUI.this, "清理中");
            }
        });

        // 获取缓存的大小
        mHandler = new SetHandler(this);
        SetGetSizeThread setGetSizeThread = new SetGetSizeThread();
        setGetSizeThread.SetHandler(mHandler);
        setGetSizeThread.start();


        // 版本更新
        mUpdate = (RelativeLayout) findViewById(R.id.div_update);
        mVersionCode = (TextView) findViewById(R.id.text_versionCode);
        // The displayed version comes from UtilsFunc.getVersion, while the update check compares
        // against DeviceUtil.getVersionCode.
        mVersionCode.setText("当前版本V" + UtilsFunc.getVersion(this));
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检测更新
                DlgCommonMgr.getInstance().popWaitingDlg(Tq_settingUI.this, "检查更新...", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // 取消就取消请求
                        VolleyUtil.getInstance().cancelPendingRequests("Update");		// 取消标记为Update的请求
                    }
                });
                getUpdata();

            }
        });


        // 退出登录按钮
        mQuitLogin = (RelativeLayout) findViewById(R.id.div_exitlogin);
        mQuitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出按钮事件
                Intent intent = new Intent();
                intent.setClass(Tq_settingUI.this, DlgQuitLogin.class);
                // DlgQuitLogin is started as an activity with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Sets the initial visibility during creation, before the onStart and onResume checks run.
        if (!UserCurrentData.GetInstance().ismIsLogin())		// 未登陆
        {
            mQuitLogin.setVisibility(View.GONE);		// 退出按钮不显示
        }
    }

    /**
     * 设置缓存大小
     */
    public void SetCacheSize(String strSize) {
        // The size string arrives already formatted.
        mCacheSize.setText(strSize);
    }

    /**
     * 清理完毕
     */
    public void ClearFinish() {
        // The label is set to "0KB" directly instead of measuring the cache again.
        DlgCommonMgr.getInstance().popCommonDlg(this, "清理完成");
        mCacheSize.setText("0KB");
    }


    /**
     * 创建一个请求
     *
     * @param method 请求方式
     * @param url
     * @param listener 成功的监听
     * @param errorListener 失败的监听
     */
    private void checkForUpdate(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Builds a StringRequest whose header map holds only a JSON Content-Type, then queues it
        // under the "Update" tag so the waiting dialog's cancel listener can drop it.
        StringRequest jsonRequest = new StringRequest(method, url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        //设置tag
        VolleyUtil.getInstance().addToRequestQueue(jsonRequest, "Update");
    }


    @Override
    public void onUpdate(DialogFragment dialog, UpdateModel version) {
        // The dialog is dismissed first, then the update URL from the model is opened with
        // ACTION_VIEW so another app handles the download.
        dialog.dismiss();
        String url = version.getData().getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    /**
     * Each of the three callbacks closes the shared waiting dialog before showing its result, so
     * the spinner never outlives the request.
     */
    public void getUpdata() {
        CustomNetwork network = new CustomNetwork();
        network.getUpdataInfo(new ResponseCallback(UpdateModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                DlgCommonMgr.getInstance().CloseDlg();
                Toast.makeText(Tq_settingUI.this, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Object response) {
                DlgCommonMgr.getInstance().CloseDlg();
                UpdateModel result = (UpdateModel) response;
                // A null result or null data is reported as already being the latest version.
                if (result != null && result.getData() != null) {

                    String version = DeviceUtil.getVersionCode();
                    // compare returns only -1, 0 or 1. -1 and 0 (server not newer, or versions
                    // unparseable) show NoUpdateDialog; 1 passes the whole model and the content
                    // text as the "feature" argument to HasUpdateDialog.
                    switch (compare(result.getData().getVersion(), version)) {
                        case -1:
                        case 0:
                            NoUpdateDialog noUpdateDialog = new NoUpdateDialog();
                            noUpdateDialog.show(getFragmentManager(), "NoUpdateDialog");
                            break;
                        case 1:
                            HasUpdateDialog hasUpdateDialog = new HasUpdateDialog();
                            hasUpdateDialog.setVersion(result);
                            Bundle args = new Bundle();
                            args.putString("title", "更新检测");
                            args.putString("feature", result.getData().getContent());
                            hasUpdateDialog.setArguments(args);
                            hasUpdateDialog.show(getFragmentManager(), "HasUpdateDialog");
                            break;
                    }
                } else {
                    Toast.makeText(Tq_settingUI.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                DlgCommonMgr.getInstance().CloseDlg();
                Toast.makeText(Tq_settingUI.this, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * usage: 根据版本号的大小返回1、0、-1
     */
    public int compare(String version1, String version2) {
        try {
            // Splits on literal dots; a null string or a non-numeric segment throws, and the catch
            // returns 0.
            String[] subVersions1 = version1.trim().split("\\.");
            String[] subVersions2 = version2.trim().split("\\.");

            int compareLength = Math.min(subVersions1.length, subVersions2.length);
            // Segments are compared as integers, so "1.2.10" vs "1.2.9" returns 1 at the third
            // segment, where a string comparison would rank it lower.
            for (int i = 0; i < compareLength; i++) {
                int subVersion1 = Integer.valueOf(subVersions1[i]);
                int subVersion2 = Integer.valueOf(subVersions2[i]);
                if (subVersion1 < subVersion2) {
                    return -1;
                }
                if (subVersion1 > subVersion2) {
                    return 1;
                }
            }

            if (subVersions1.length == subVersions2.length) {
                return 0;
            }
            // With an equal shared prefix the longer version ranks higher: "1.2.1" vs "1.2"
            // returns 1, and so does "1.2.0" vs "1.2".
            return (subVersions1.length < subVersions2.length) ? -1 : 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
