// Stand-in for the sign-in SDK's phone-registration reply. resCode 0 means the account was made.
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

public class Register4PhoneAck implements IUdbResult {
    public int resCode;
    public long yyuid;
}
