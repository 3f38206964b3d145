package com.duowan.tqyx.network.netcallback;

import java.io.IOException;

import okhttp3.Request;

/**
 * EmptyCallback extends this as a raw type, so T is Object for it; ResponseCallback<T> passes T on.
 */
public abstract class Callback<T> {
    public abstract void onFailure(Request request, IOException e);

    public abstract void onResponse(T response);

    public abstract void onReceivedError(int errorCode, String description);

    public abstract T parseJson(String reponse) throws Exception;
}
