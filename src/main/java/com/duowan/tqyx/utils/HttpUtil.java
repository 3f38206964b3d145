/*
 * Sends form-encoded POSTs synchronously through one shared OkHttpClient, and builds the key
 * string that identifies a request.
 */
package com.duowan.tqyx.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {
	private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
	private static final OkHttpClient client = new OkHttpClient();

	/**
	 * 一个请求的唯一标识：链接加参数
	 */
	public static String makeKeyUrl(String strUrl, String strParam) {
		// Example: url "u" and params "a=1" give "u?a=1".
		return strUrl + "?" + strParam;
	}

	public static String sendPost(String strUrl, String strParam) {
		return sendPost(strUrl, strParam, null);
	}

	/**
	 * 以表单方式 POST 参数，cookie 为空时不带；失败返回空串
	 */
	public static String sendPost(String strUrl, String strParam, String strCookie) {
		Request.Builder builder = new Request.Builder().url(strUrl).post(RequestBody.create(FORM, strParam));
		if (strCookie != null && strCookie.length() != 0) {
			builder.header("Cookie", strCookie);
		}
		try {
			// execute blocks until the response arrives, so callers must run off the main thread.
			// The body is returned whatever the HTTP status.
			return client.newCall(builder.build()).execute().body().string();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
