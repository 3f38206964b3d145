// Stand-in for the sign-in SDK's result marker: every ack handed to OnResultListener.onResult implements it.
package com.yy.android.udbopensdk.callback;

public interface IUdbResult {
}
