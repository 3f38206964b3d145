/*
 * A do-nothing Callback: parseJson returns null and the failure, response and error hooks do
 * nothing. It suits callers that must pass a callback but ignore the result.
 */
package com.duowan.tqyx.network.netcallback;

import java.io.IOException;

import okhttp3.Request;

public class EmptyCallback extends Callback {

    public EmptyCallback() {
    }

    @Override
    public Object parseJson(String reponse) throws Exception {
        return null;
    }

    @Override
    public void onFailure(Request request, IOException e) {

    }

    @Override
    public void onResponse(Object response) {

    }

    @Override
    public void onReceivedError(int errorCode, String description) {

    }

}
