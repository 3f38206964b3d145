/*
 * Receives each OpenUdbSdk login outcome and turns it into app state and a Message for the
 * callback. onResult sorts the SDK reply by resCode. On success it exchanges the SDK jump token
 * with the app server through CustomNetwork, then records the login, sets WebView cookies and
 * saves the yyuid. Picture and dynamic checks produce request messages. Anything else falls to
 * LoginFail, which also wipes cookies and the saved account. Both SDK entry points are
 * synchronized on this listener, but the ResponseCallback methods are not.
 */
package com.duowan.tqyx.login;

import android.os.Bundle;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.config.LoginChildData;
import com.duowan.tqyx.config.LoginUserData;
import com.duowan.tqyx.config.UserConfig;
import com.duowan.tqyx.config.UserCookie;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.model.loginregister.LoginModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.yy.android.sdkServices.ContextInfo;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.IOException;

import okhttp3.Request;

public class LoginResultListener implements OnResultListener {
    /**
     * Null until SetCallBack runs; every send checks for null first and skips the callback if it
     * is unset.
     */
    LoginListenerCallback mCallBack = null;

    @Override
    public synchronized void onFail(String failMsg) {
        LoginFail(failMsg);
    }

    @Override
    public synchronized void onResult(IUdbResult iUdbResult) {
        // A null reply, or one of another type, is treated as a failure with empty text, so
        // LoginFail substitutes the default fail string.
        if (iUdbResult == null || !(iUdbResult instanceof LoginAck2)) {
            LoginFail("");
        } else {
            LoginAck2 loginAck = (LoginAck2) iUdbResult;
            // Stored before dispatch for every LoginAck2, failures included.
            ContextInfo.getContext().setLastLogAck2(loginAck);
            // Example: resCode 1 sends eLoginNeedPicVerify with the picture bytes, 2 sends one of
            // the dynamic-check ids, and 3 or any other value fails.
            switch (loginAck.resCode) {
                case 0:
                    LoginSuccess(loginAck);
                    break;
                case 1:
                    LoginNeedPicverify(loginAck);
                    break;
                case 2:
                    LoginDynamicverify(loginAck);
                    break;
                default:
                    LoginFail("");
                    break;
            }
        }
    }

    void SetCallBack(LoginListenerCallback CallBack) {
        mCallBack = CallBack;
    }

    /**
     * Statistics are reported before the server exchange, so a later network failure still follows
     * a reported login.
     */
    void LoginSuccess(LoginAck2 loginAck) {
        HiidoSDK.instance().reportLogin(loginAck.yyuid);
        HiidoSDK.instance().reportSuccess(loginAck.yyuid, "login", null, 0, null);
        GetInfo(loginAck);
    }

    void GetInfo(final LoginAck2 loginAck) {
        long yyuid = loginAck.yyuid;
        String strToke = "";
        String strSessionId = "";
        // Only the first jump token is used; with none, an empty token is sent.
        if (loginAck.loginData.jumpTokens.size() > 0) {
            strToke = loginAck.loginData.jumpTokens.get(0).token;
        }
        // The session id is the first entry of TaskSession's array; when the array is null, an
        // empty id is sent.
        if (TaskSession.GetInstance().jumpSessionids != null) {
            strSessionId = TaskSession.GetInstance().jumpSessionids[0];
        }

        CustomNetwork network = new CustomNetwork();
        network.login(strToke, strSessionId, new ResponseCallback(LoginModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                LoginFail("网络访问失败");
            }

            @Override
            public void onResponse(Object response) {
                // The cast relies on this ResponseCallback having been built with
                // LoginModel.class.
                LoginModel data = (LoginModel) response;
                String token = data.getData().getToken();
                // The cookie must be stored in UserCurrentData before SetCookie runs, because
                // SetCookie reads it from there.
                UserCurrentData.GetInstance().setmIsLogin(true);
                UserCurrentData.GetInstance().setToken(token);
                LoginUserData info = new LoginUserData();
                info.data = new LoginChildData();
                info.data.setYyUid(loginAck.yyuid);
                info.CalFileName();
                UserCurrentData.GetInstance().setmUserLoginInfo(info);
                // Only the yyuid and the server token are filled in here.
                UserCookie cookie = new UserCookie();
                cookie.cookie = cookie.new CookieData();
                cookie.cookie.yyuid = String.valueOf(loginAck.yyuid);
                cookie.cookie.oauthCookie = token;
                UserCurrentData.GetInstance().setmCookie(cookie);
                SetCookie();

                Message msg = new Message();
                msg.what = R.id.eLoginSuccess;
                Bundle bundle = new Bundle();
                bundle.putString(MainApplication.getInstance().getString(R.string.login_result_des), MainApplication.getInstance().getString(R.string.login_result_success));
                msg.setData(bundle);
                if (mCallBack != null) {
                    mCallBack.loginResult(msg);
                }
                // The yyuid is saved only after the callback has been told of success.
                SaveConfig(loginAck);
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                LoginFail(description);
            }
        });
    }

    void LoginNeedPicverify(LoginAck2 loginAck) {
        Message msg = new Message();
        msg.what = R.id.eLoginNeedPicVerify;
        Bundle bundle = new Bundle();
        bundle.putString(MainApplication.getInstance().getString(R.string.login_result_des), MainApplication.getInstance().getString(R.string.login_result_needpicverify));
        // Uses the same key as RefreshPicResultListener, so both messages carry the image under
        // one key.
        bundle.putByteArray(MainApplication.getInstance().getString(R.string.login_piccode), loginAck.picData);
        msg.setData(bundle);
        if (mCallBack != null) {
            mCallBack.loginResult(msg);
        }
    }

    void LoginDynamicverify(LoginAck2 loginAck) {
        Message msg = new Message();
        // Only the first requested token type is examined. For example, a first entry of type 16
        // gives eLoginNeedsecquestion, and an unlisted type gives eLoginFail.
        int type = loginAck.dynamicTokenReqs.get(0).tokenType;
        switch (type) {
            case 8:
                msg.what = R.id.eLoginNeedsms;
                break;
            case 2:
                msg.what = R.id.eLoginNeedmobtoken;
                break;
            case 16:
                msg.what = R.id.eLoginNeedsecquestion;
                break;
            case 4:
                msg.what = R.id.eLoginNeedhwtoken;
                break;
            default:
                msg.what = R.id.eLoginFail;
                break;
        }

        Bundle bundle = new Bundle();
        // The description is the login fail string whichever id was chosen.
        bundle.putString(MainApplication.getInstance().getString(R.string.login_result_des), MainApplication.getInstance().getString(R.string.login_result_fail));
        msg.setData(bundle);
        if (mCallBack != null) {
            mCallBack.loginResult(msg);
        }
    }

    void LoginFail(String failMsg) {
        HiidoSDK.instance().reportFailure(0, "0", "loginfail", "0", "0", null);
        Message msg = new Message();
        msg.what = R.id.eLoginFail;
        Bundle bundle = new Bundle();
        // A null or empty failMsg gives the login_result_fail string; a non-empty one, such as
        // onReceivedError's description, is passed through.
        bundle.putString(MainApplication.getInstance().getString(R.string.login_result_des), failMsg == null || failMsg.length() == 0 ? MainApplication.getInstance().getString(R.string.login_result_fail) : failMsg);
        msg.setData(bundle);
        // Cookies are cleared before the callback, so the receiver already sees the logged-out
        // cookie state.
        ClearCookie();
        if (mCallBack != null) {
            mCallBack.loginResult(msg);
        }
        // Zeroing and saving the yyuid afterwards means a failed attempt also discards the
        // previously saved account.
        UserConfig.getInstance().setYyuid(0);
        UserConfig.getInstance().SaveConfig(MainApplication.getInstance());
        /**快速登录数据清除，经过这一步操作以后，yyuid已经为0了，还需要清除android upd返回的一些相关参数*/
        OpenUdbSdk.INSTANCE.clearDbAccount();

    }

    void SaveConfig(LoginAck2 loginAck) {
        UserConfig.getInstance().setYyuid(loginAck.yyuid);
        UserConfig.getInstance().SaveConfig(MainApplication.getInstance());
    }

    /**
     * Does nothing when no cookie has been stored. Otherwise it wipes every existing cookie, then
     * writes five name=value cookies for the indexurl address and syncs them.
     */
    protected void SetCookie() {
        UserCookie data = UserCurrentData.GetInstance().getmCookie();
        if (data != null) {
            String url = MainApplication.getInstance().getString(R.string.indexurl);
            CookieManager cookieManager = CookieManager.getInstance();
            // A static setting that also lets file-scheme URLs use cookies.
            CookieManager.setAcceptFileSchemeCookies(true);
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieManager.setCookie(url, "oauthCookie=" + data.cookie.getOauthCookie());
            cookieManager.setCookie(url, "username=" + data.cookie.getUsername());
            cookieManager.setCookie(url, "password=" + data.cookie.getPassword());
            cookieManager.setCookie(url, "osinfo=" + data.cookie.getOsinfo());
            cookieManager.setCookie(url, "yyuid=" + data.cookie.getYyuid());
            CookieSyncManager.getInstance().sync();
        }
    }

    protected void ClearCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }
}
