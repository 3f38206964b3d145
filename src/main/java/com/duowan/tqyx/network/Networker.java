/*
 * Builds and sends HTTP requests through one OkHttp client, merging each request's parameters with
 * shared device and session fields and an MD5 "verify" signature over the sorted parameters plus a
 * fixed secret. The GET, form POST and multipart upload paths each build a Request and hand it to
 * deliveryResult, which enqueues it asynchronously and keeps the call so that cancel can stop it.
 * Response bodies are read as JSON. A missing status or message, a non-JSON body, a failed parse
 * or a rejected status is reported as an error, and certain status codes also open a
 * phone-binding, logout or login screen. Other responses go to the caller's parseJson. All
 * callbacks are posted to the main thread through a Handler.
 */
package com.duowan.tqyx.network;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.dlg.CommonActivityDlg;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.network.netcallback.Callback;
import com.duowan.tqyx.network.netcallback.EmptyCallback;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.network.netutil.DeviceUtil;
import com.duowan.tqyx.network.netutil.DeviceUuidUtil;
import com.duowan.tqyx.ui.Tq_loginIndexUI;
import com.duowan.tqyx.ui.activity.Tq_ModifyPhone;
import com.duowan.tqyx.utils.CommonUtil;
import com.duowan.tqyx.utils.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络类  所有网络请求都将调到这个类，这个类提供了3种方法，分别为get post 和 uploadimage
 * get用于下载数据post用于post参数  uplaodimage用于上传图片 并添加掌上英雄公共参数
 */
public class Networker {
    /**
     * Appended to the sorted parameter string before hashing in generateSign and
     * generateMutipartSign, so every verify value depends on this constant as well as on the
     * parameters.
     */
    private final static String APISecret = "YYAPISECRET";
    private final static String TAG = "NetWorker";
    /**
     * These device fields are read once, when the class is first loaded, and the same values are
     * reused in the common parameters of every request.
     */
    private static String version = DeviceUtil.getVersionCode();
    private static String machine = DeviceUtil.getModel();
    private static String mid = DeviceUuidUtil.getDeviceUuid().toString();

    /**
     * The three timeouts are in seconds and are applied to the client in the constructor.
     */
    public final static long ConnectTimeout = 10;
    public final static long WriteTimeout = 10;
    public final static long ReadTimeout = 30;

    /**
     * Each Networker instance builds its own client with these timeouts.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper so that every send*Callback runs the caller's callback on the UI
     * thread.
     */
    private Handler mDelivery;

    /**
     * Holds only the most recently enqueued call, because each deliveryResult overwrites it.
     */
    private Call mCall;

    public Networker() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(ConnectTimeout, TimeUnit.SECONDS)
                .writeTimeout(WriteTimeout, TimeUnit.SECONDS)
                .readTimeout(ReadTimeout, TimeUnit.SECONDS)
                .build();

        // OkHttp runs enqueue callbacks on its worker threads, so results are re-posted through
        // this main-thread Handler.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // The field stays null until the first request is enqueued, so calling cancel before then
        // does nothing.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * get请求
     */
    public void get(String apiurl) throws Exception {
        get(apiurl, null);
    }

    /**
     * get请求
     */
    public void get(final String apiurl, final Map<String, String> params) {
        get(apiurl, params, null);
    }

    /**
     * get请求 需要解析返回数据回调方法
     */
    public void get(final String apiurl, final Map<String, String> params, final Callback callback) {
        // buildGetUrl adds the common parameters and the signature to the query string.
        final Request request = new Request.Builder()
                .url(buildGetUrl(apiurl, params))
                .build();
        // A null callback is replaced by an EmptyCallback inside deliveryResult.
        deliveryResult(callback, request);
    }

    public void post(final String apiurl, final Map<String, String> params) {
        post(apiurl, params, null);
    }

    public void post(final String apiurl, final Map<String, String> params, final Callback callback) {
        // The parameters are sent as a form body, with the signature added as the last field.
        final Request request = buildPostRequest(apiurl, params);
        deliveryResult(callback, request);
    }

    /**
     * 上传图片（Bitmap类型）
     *
     * @param url         请求地址
     * @param imageparam  图片参数key
     * @param params      其他参数
     * @param bitmap      图片
     * @param callback    回调函数
     */
    public void uploadImageByCompress(String url, String imageparam, Bitmap bitmap, Map<String, String> params, final ResponseCallback callback) {
        // A null bitmap leaves imagebytes null, so the request carries only the text fields and
        // the image part is skipped.
        byte[] imagebytes = null;
        if (bitmap != null)
            imagebytes = Bitmap2Bytes(bitmap);
        uploadImage(url, imageparam, imagebytes, params, callback);
    }

    /**
     * 上传图片（二进制流）
     *
     * @param url        请求地址
     * @param imageparam 图片参数key
     * @param params     其他参数
     */
    private void uploadImage(String url, String imageparam, byte[] bitmap, Map<String, String> params, final ResponseCallback callback) {
        // The byte-array overload is chosen here because bitmap is declared as byte[].
        final Request request = buildMultipartFormReqest(url, bitmap, imageparam, params);
        deliveryResult(callback, request);
    }

    /**
     * 转换图片格式
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The image is encoded as JPEG at quality 100, and the whole encoded result is held in
        // memory.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 上传文件
     *
     * @param url       请求地址
     * @param file      文件
     * @param fileparam 文件参数key
     * @param params    其他参数
     */
    public void upload(final String url, File file, String fileparam, Map<String, String> params, final Callback callback) {
        final Request request = buildMultipartFormReqest(url, file, fileparam, params);
        deliveryResult(callback, request);
    }

    /**
     * 上传图片
     */
    private Request buildMultipartFormReqest(String url, byte[] bytes, String imageparam, Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //加入掌上英雄公共参数并签名
        Map<String, String> map = combineParams(params);
        // The signature covers the common parameters and the caller's parameters only. It is
        // stored in the map after it is computed, so verify is not part of its own input, and it
        // is computed before the image part is added.
        map.put("verify", generateMutipartSign(map));
        for (Map.Entry<String, String> kv : map.entrySet()) {
            builder.addFormDataPart(kv.getKey(), kv.getValue());
        }
        //添加图片
        if (bytes != null && bytes.length > 0) {
            // imageparam is used as both the field name and the file name of the part.
            builder.addFormDataPart(imageparam, imageparam, RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        }
        RequestBody requestBody = builder.build();
        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
    }

    private Request buildMultipartFormReqest(String url, File file, String fileparam, Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //加入掌上英雄公共参数并签名
        Map<String, String> map = combineParams(params);
        // Same signing order as the byte-array overload: sign first, then add verify, then attach
        // the file.
        map.put("verify", generateMutipartSign(map));
        for (Map.Entry<String, String> kv : map.entrySet()) {
            builder.addFormDataPart(kv.getKey(), kv.getValue());
        }
        //添加文件
        if (file != null) {
            // The file part is sent with a text/plain content type and takes its file name from
            // file.getName().
            builder.addFormDataPart(fileparam, file.getName(), RequestBody.create(MediaType.parse("text/plain"), file));
        }
        RequestBody requestBody = builder.build();
        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
    }

    /**
     * 生成get请求地址
     */
    private String buildGetUrl(String url, Map<String, String> params) {
        HttpUrl.Builder httpBuilder = null;
        try {
            // Only the host, scheme, port and path are copied from the input URL, so any query
            // string already in apiurl is not carried over.
            URL pUrl = new URL(url);
            httpBuilder = new HttpUrl.Builder()
                    .host(pUrl.getHost())
                    .scheme(pUrl.getProtocol())
                    .port(pUrl.getPort() == -1 ? pUrl.getDefaultPort() : pUrl.getPort())
                    .encodedPath(pUrl.getPath());
        } catch (Exception e) {
            //Do NOTHING
        }
        //加入掌上英雄公共参数
        Map<String, String> map = combineParams(params);
        //加入请求参数
        String[] keyset = map.keySet().toArray(new String[0]);
        // HttpUrl percent-encodes each key and value, but generateSign below hashes the raw,
        // unencoded strings.
        for (String key : keyset) {
            httpBuilder.addQueryParameter(key, map.get(key));
        }
        //加入参数签名
        httpBuilder.addQueryParameter("verify", generateSign(map));
        HttpUrl httpUrl = httpBuilder.build();
        return httpUrl.toString();
    }

    /**
     * 生成post请求body
     */
    private Request buildPostRequest(String url, Map<String, String> params) {
        // The signature is added after the loop because it is computed from the same map that
        // fills the body.
        FormBody.Builder builder = new FormBody.Builder();
        //加入掌上英雄公共参数
        Map<String, String> map = combineParams(params);

        for (Map.Entry<String, String> kv : map.entrySet()) {
            // addEncoded treats keys and values as already encoded, so they are placed in the body
            // as given, matching the raw strings that are signed.
            builder.addEncoded(kv.getKey(), kv.getValue());
        }
        //加入参数签名
        builder.addEncoded("verify", generateSign(map));
        RequestBody requestBody = builder.build();
        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
    }

    /**
     * 拼接参数
     */
    public static String concatParams(Map<String, String> paramMap) {
        //请求参数排序
        String[] keyset = paramMap.keySet().toArray(new String[0]);
        // Keys are sorted in String natural order, which is case-sensitive and places uppercase
        // before lowercase. For example, {b=2, a=1} becomes "a=1&b=2".
        Arrays.sort(keyset);
        //请求参数拼接
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : keyset) {
            // A null value is appended as the text "null".
            stringBuilder.append(key).append("=").append(paramMap.get(key)).append("&");
        }
        // Removes the trailing "&". Maps built by combineParams always hold the common parameters,
        // so at least one pair is present.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    /**
     * 请求参数添加签名
     */
    public static String generateMutipartSign(Map<String, String> paramMap) {
        // If Md5Util.md5s throws, the exception is ignored and the signature is sent as an empty
        // string.
        String codes = concatParams(paramMap) + APISecret;
        String s = "";
        try {
            s = Md5Util.md5s(codes);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 请求参数添加签名
     */
    public static String generateSign(Map<String, String> paramMap) {
        // Same computation as generateMutipartSign: the sorted key=value pairs plus the secret,
        // hashed with MD5.
        String codes = concatParams(paramMap) + APISecret;
        String s = "";
        try {
            s = Md5Util.md5s(codes);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 组合参数成common参数
     */
    public static Map<String, String> combineParams(Map<String, String> extraParams) {
        // A fresh HashMap is built on each call, so adding verify later does not leak into other
        // requests. putAll lets caller keys override common ones; for example, a caller "platform"
        // entry replaces "Android".
        Map<String, String> map = getCommonParams();
        if (extraParams == null || extraParams.size() == 0) {
        } else {
            //加入请求参数
            map.putAll(extraParams);
        }
        return map;
    }

    /**
     * 获得公共头部参数
     */
    private static Map<String, String> getCommonParams() {

        // The timestamp is in milliseconds, so two requests with the same parameters still get
        // different signatures unless they are built in the same millisecond.
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        Map<String, String> map = new HashMap<>();
        map.put("platform", "Android");
        map.put("version", version);
        map.put("timestamp", ts);
        map.put("mid", mid);
        map.put("machine", machine);
        map.put("channel", CommonUtil.getChannel());
        // A token is sent only when the user is logged in and the token is non-null.
        if (UserCurrentData.GetInstance().ismIsLogin() && UserCurrentData.GetInstance().getToken() != null) {
            map.put("token", UserCurrentData.GetInstance().getToken());
        }
        map.put("passBind", "1");

        return map;
    }

    /**
     * 处理返回数据 手动回调方法
     */
    private void deliveryResult(Callback callback, Request request) {
        // Substituting EmptyCallback means the code below always has a non-null callback to call.
        final Callback finalcallback = callback == null ? new EmptyCallback() : callback;
        mCall = mOkHttpClient.newCall(request);
        // onFailure and onResponse run on an OkHttp thread, so any UI-facing result is handed to
        // mDelivery.
        mCall.enqueue(new okhttp3.Callback() {


            @Override
            public void onFailure(Call call, final IOException e) {
                sendFailedStringCallback(call.request(), e, finalcallback);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    // string() reads the whole body into memory. An IOException here falls to the
                    // outer catch and is reported as a failure.
                    String string = response.body().string();
                    Log.d(TAG, string);
                    try {
                        final JSONObject jsonObj = new JSONObject(string);
                        // Both "status" and "message" are required. If either is missing, the
                        // callback gets error code -1011.
                        if (jsonObj == null || !jsonObj.has("status") || !jsonObj.has("message")) {
                            sendErrorCodeCallback(-1011, "数据异常", finalcallback);
                            return;
                        }
                        String message = jsonObj.getString("message");
                        int status = jsonObj.getInt("status");

                        // An empty server message is replaced with the generic data-error text.
                        if(jsonObj.getString("message").length() == 0){
                            message = "数据异常";
                        }

                        // Only 200, 9 and 1102 pass through to parseJson. Any other status ends in
                        // onReceivedError with the server's own code. For example, 432 clears the
                        // session, shows the logout dialog and reports (432, "登录失效").
                        if (status != 200 && status != 9 && status != 1102) {
                            if (status == 13) {
                                gotoModifyPhone();
                                message = "需要绑定手机";
                            } else if (status == 431 || status == 432 || status == 433) {
                                quitLogin();
                                message = "登录失效";
                            } else if (status == 401) {
                                goLogin();
                                message = "需要登录";
                            }

                            sendErrorCodeCallback(jsonObj.getInt("status"), message, finalcallback);
                            return;
                        }
                    } catch (JSONException e) {
                        Log.d(TAG, "服务器挂了或者服务端返回的数据不是json格式");
                        // A body that is not JSON is reported as onFailure with a null exception,
                        // using the request that was passed to deliveryResult.
                        sendFailedStringCallback(request, null, finalcallback);
                        return;
                    }
                    try {
                        // parseJson runs on the worker thread. If it returns null, no callback is
                        // sent at all, and if it throws, the error is reported as a failure with a
                        // null exception.
                        Object o = finalcallback.parseJson(string);
                        if (null != o) {
                            sendSuccessStringCallback(o, finalcallback);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "fastjson序列化失败");
                        sendFailedStringCallback(request, null, finalcallback);
                    }
                } catch (IOException e) {
                    sendFailedStringCallback(response.request(), e, finalcallback);
                }
            }


        });
    }

    private void gotoModifyPhone() {
        Intent intentJump = new Intent(MainApplication.getContext(), Tq_ModifyPhone.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an Activity.
        intentJump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getContext().startActivity(intentJump);
    }

    /**
     * Called for status 401; it opens the login screen without clearing the session.
     */
    private void goLogin() {
        Intent intentJump = new Intent(MainApplication.getContext(), Tq_loginIndexUI.class);
        intentJump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getContext().startActivity(intentJump);
    }

    private void quitLogin() {

        // The login state is cleared before the notice dialog is opened.
        LoginRegisterManager.GetInstance().QuitLogin();

        Intent intentJump = new Intent(MainApplication.getContext(), CommonActivityDlg.class);
        intentJump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The title, tip and button text reach CommonActivityDlg as string extras under these
        // keys.
        bundle.putString("commonTitleText", "提示");
        bundle.putString("commonTipsText", "登录失效请重新登录");
        bundle.putString("commonButtonText", "确认");
        intentJump.putExtras(bundle);
        MainApplication.getContext().startActivity(intentJump);
    }

    private void sendFailedStringCallback(final Request request, final IOException e, final Callback callback) {
        // Each send method posts to the main thread, so a callback is never run on the network
        // thread.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }
        });
    }

    /**
     * code is either the server's status or the local -1011 for malformed JSON.
     */
    private void sendErrorCodeCallback(final int code, final String errorDescription, final Callback errorCallback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (errorCallback != null) {
                    errorCallback.onReceivedError(code, errorDescription);
                }
            }
        });
    }

    /**
     * Receives the object already built by parseJson and delivers it unchanged.
     */
    private void sendSuccessStringCallback(final Object object, final Callback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(object);
                }
            }
        });
    }
}
