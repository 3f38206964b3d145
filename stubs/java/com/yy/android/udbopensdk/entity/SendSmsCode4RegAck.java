// Stand-in for the sign-in SDK's SMS-sent reply. resCode 0 sent, 14 the phone is already registered.
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

public class SendSmsCode4RegAck implements IUdbResult {
    public int resCode;
}
