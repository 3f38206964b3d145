package com.duowan.tqyx.network.netcallback;

import java.io.IOException;

import okhttp3.Request;

/**
 * EmptyCallback extends this as a raw type, so T is Object for it; ResponseCallback<T> passes T on.
 */
public abstract class Callback<T> {
    public abstract void onFailure(Request paramRequest, IOException paramIOException);

    public abstract void onResponse(T paramT);

    public abstract void onReceivedError(int paramInt, String paramString);

    public abstract T parseJson(String reponse) throws Exception;
}
