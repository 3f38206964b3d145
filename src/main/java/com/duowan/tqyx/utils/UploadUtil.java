/*
 * Posts one file as a multipart form field named file and returns the response body as text. It
 * blocks the calling thread until the server answers.
 */
package com.duowan.tqyx.utils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadUtil {

	/**
	 * 以 multipart 表单上传文件（字段名 file），返回服务器应答，失败返回空串
	 */
	public static String uploadFile(File file, String strUrl) {
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
				.build();
		try {
			return new OkHttpClient().newCall(new Request.Builder().url(strUrl).post(body).build())
					.execute().body().string();
		} catch (IOException e) {
			e.printStackTrace();
			// Any IO failure is reported as the empty string, the same value an empty reply would
			// give.
			return "";
		}
	}
}
