/*
 * Runs one POST request off the caller's thread and hands the parsed reply to a callback. Before
 * run(), the caller must set the URL, the parameter string, the target class, the callback and the
 * id. run() sends mStrParam to mstrUrl and attaches the WebView cookie for the index page only
 * when the user is logged in. It then parses the reply into clazz through JsonUtil. If that parse
 * yields null and clazz is ReceiveGift, it reads code and msg by hand. The callback gets the
 * result, null or not, with the URL, parameters and id that produced it.
 */
package com.duowan.tqyx.nativefunc;

import android.webkit.CookieManager;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.utils.HttpUtil;
import com.duowan.tqyx.utils.JsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the reply type and must match clazz, because the fallback parsers cast their own object to
 * T.
 */
public class TaskGetInfo<T> implements Runnable {

    Class<T> clazz;

    NativeHandler mHandler = null;

    String mstrUrl = "";
    NativeInnerCallBack callback = null;
    String mStrParam = "";
    /**
     * Returned unchanged to the callback, so one callback can tell several concurrent requests
     * apart.
     */
    int mid = 0;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getmStrParam() {
        return mStrParam;
    }

    public void setmStrParam(String mStrParam) {
        this.mStrParam = mStrParam;
    }

    public NativeInnerCallBack getCallback() {
        return callback;
    }

    public void setCallback(NativeInnerCallBack callback) {
        this.callback = callback;
    }

    public NativeHandler getmHandler() {
        return mHandler;
    }

    public void setmHandler(NativeHandler mHandler) {
        this.mHandler = mHandler;
    }

    public void setUrl(String strUrl) {
        mstrUrl = strUrl;
    }

    public void setClass(Class<T> clazz) {
        this.clazz = clazz;
    }

    public void run() {

        String strPost;
        // GetCookie never returns null, so an empty string alone selects the overload without a
        // cookie.
        String strCookie = GetCookie();
        if (strCookie.length() != 0) {
            strPost = HttpUtil.sendPost(mstrUrl, mStrParam, strCookie);
        } else {
            strPost = HttpUtil.sendPost(mstrUrl, mStrParam);
        }
        // A null here means the reply did not parse into clazz; any class other than ReceiveGift
        // reaches the callback as null.
        T data = JsonUtil.parseObject(strPost, clazz);
        if (data == null) {
            // Compares Class objects by identity, so a subclass of ReceiveGift gets no fallback.
            if (clazz == ReceiveGift.class) {
                if (strPost != null && strPost.length() != 0) {
                    data = exceptReceiveGift(strPost);
                }
            }

        }
        // Without a callback the result is dropped; when there is one, it is invoked on whatever
        // thread executes run().
        if (callback != null) {
            callback.InfoUpdate(mstrUrl, mStrParam, mid, data);
        }

    }

    protected String GetCookie() {

        String strCookie;

        if (!UserCurrentData.GetInstance().ismIsLogin()) {
            strCookie = "";
        } else {
            // The cookie is read for the index URL from the app's strings, not for mstrUrl itself.
            String url = MainApplication.getInstance().getString(R.string.indexurl);
            CookieManager cookieManager = CookieManager.getInstance();
            strCookie = cookieManager.getCookie(url);
            // CookieManager returns null when no cookie is stored for that URL.
            if (strCookie == null) {
                strCookie = "";
            }
        }
        return strCookie;
    }

    protected T exceptReceiveGift(final String strRet) {
        ReceiveGift data = new ReceiveGift();
        try {
            JSONObject rootJsonObj = new JSONObject(strRet);
            // If code is missing, getInt throws and both fields keep their defaults; if only msg
            // is missing, code is still set. Either way an object is returned, never null.
            data.code = rootJsonObj.getInt("code");
            data.msg = rootJsonObj.getString("msg");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unchecked cast, correct because run() calls this only when clazz is ReceiveGift.
        return (T) data;
    }

    protected T exceptMyGift(final String strRet) {
        MyGift data = new MyGift();
        try {
            JSONObject rootJsonObj = new JSONObject(strRet);
            data.code = rootJsonObj.getInt("code");
            // Unlike the ReceiveGift fallback, msg is optional here.
            if (!rootJsonObj.isNull("msg")) {
                data.msg = rootJsonObj.getString("msg");
            }
            JSONObject rootResult = rootJsonObj.getJSONObject("result");
            data.result.total = rootResult.getInt("total");
            data.result.page_total = rootResult.getInt("page_total");
            data.result.page = rootResult.getInt("page");
            JSONArray listResult = rootResult.getJSONArray("list");
            // Each list element is an object whose keys map to gift objects. Every key becomes its
            // own one-entry map, so an element {"a":{..},"b":{..}} appends two maps.
            for (int i = 0; i < listResult.length(); i++) {
                JSONObject child = (JSONObject) listResult.get(i);
                Iterator<String> it = child.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // A value that is not an object throws ClassCastException, which the
                    // JSONException handler does not catch.
                    JSONObject mapValue = (JSONObject) child.get(key);
                    String strObj = mapValue.toString();
                    MyGiftInfo giftinfo = JsonUtil.parseObject(strObj, MyGiftInfo.class);
                    Map<String, MyGiftInfo> mapIt = new HashMap<String, MyGiftInfo>();
                    mapIt.put(key, giftinfo);
                    data.result.list.add(mapIt);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return (T) data;
    }

}
