package com.duowan.tqyx.network.netcallback;

import java.io.IOException;

import okhttp3.Request;

/**
 * Every callback does nothing, and parseJson always returns null whatever the input.
 */
public class EmptyCallback extends Callback {

    public EmptyCallback() {
    }

    @Override
    public Object parseJson(String reponse) throws Exception {
        return null;
    }

    @Override
    public void onFailure(Request paramRequest, IOException paramIOException) {

    }

    @Override
    public void onResponse(Object paramT) {

    }

    @Override
    public void onReceivedError(int paramInt, String paramString) {

    }

}
