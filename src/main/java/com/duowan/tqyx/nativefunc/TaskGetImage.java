/*
 * Downloads one image into the ImageMgr cache on a worker thread, then posts an imagedone message
 * carrying the URL to its NativeHandler.
 */
package com.duowan.tqyx.nativefunc;

import android.os.Bundle;
import android.os.Message;

import com.duowan.tqyx.R;
import com.duowan.tqyx.config.ImageMgr;

public class TaskGetImage implements Runnable {

	NativeHandler mHandler = null;

	String mstrUrl = "";

	boolean isThumb = false;

	public NativeHandler getmHandler() {
		return mHandler;
	}

	public void setmHandler(NativeHandler mHandler) {
		this.mHandler = mHandler;
	}

	public void SetUrl(String strUrl) {
		mstrUrl = strUrl;
	}

	public void setThumb(boolean isThumb) {
		this.isThumb = isThumb;
	}

	@Override
	public void run() {
		// An empty URL skips both the download and the message, so no completion is reported for
		// it.
		if (mstrUrl.length() != 0) {
			ImageMgr.GetInstance().GetImageFromUrl(mstrUrl,isThumb);
			Message msg = new Message();
			msg.what = R.id.imagedone;
			Bundle bundle = new Bundle();
			bundle.putString("ImageUrl", mstrUrl);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

	}

}
