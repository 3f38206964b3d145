/*
 * Keeps one Volley request queue for the app, created from MainApplication.getContext on the first
 * getInstance. Requests carry a string tag, so all pending requests with that tag can be cancelled
 * together.
 */
package com.duowan.tqyx.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.duowan.tqyx.MainApplication;

public class VolleyUtil {
	private static VolleyUtil mInstance = null;
	private RequestQueue mRequestQueue;

	private VolleyUtil() {
		mRequestQueue = Volley.newRequestQueue(MainApplication.getContext());
	}

	public synchronized static VolleyUtil getInstance() {
		if (mInstance == null) {
			mInstance = new VolleyUtil();
		}
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> request, String tag) {
		request.setTag(tag);
		mRequestQueue.add(request);
	}

	public void cancelPendingRequests(String tag) {
		mRequestQueue.cancelAll(tag);
	}
}
