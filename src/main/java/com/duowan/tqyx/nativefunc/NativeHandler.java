/*
 * Routes messages posted to this Android Handler to a NativeInnerCallBack: handleMessage switches
 * on msg.what, and only the image-done id is acted on, taking the URL from the message bundle and
 * passing it to ImageRefresh. If no callback has been set by then, the message is dropped.
 */
package com.duowan.tqyx.nativefunc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.duowan.tqyx.R;

public class NativeHandler extends Handler
{
    private NativeInnerCallBack mCallBackInter = null;

    public NativeInnerCallBack getmCallBackInter() {
        return mCallBackInter;
    }

    public void setmCallBackInter(NativeInnerCallBack mCallBackInter) {
        this.mCallBackInter = mCallBackInter;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case R.id.imagedone:
                ImageDone(msg);
                break;
            default:;
        }
    }

    private void ImageDone(Message msg)
    {
        Bundle bundle = msg.getData();
        if(bundle!=null)
        {
            // getString returns null when the key is absent, so ImageRefresh may receive null.
            String strUrl = bundle.getString("ImageUrl");
            if (mCallBackInter != null) {
                mCallBackInter.ImageRefresh(strUrl);
            }
        }
    }


}
