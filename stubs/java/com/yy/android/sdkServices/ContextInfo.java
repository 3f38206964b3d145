// Stand-in for the sign-in SDK's context: keeps the last login reply the app hands it.
package com.yy.android.sdkServices;

import com.yy.android.udbopensdk.entity.LoginAck2;

public class ContextInfo {
    private static final ContextInfo CONTEXT = new ContextInfo();
    private volatile LoginAck2 lastLogAck2;

    public static ContextInfo getContext() {
        return CONTEXT;
    }

    public LoginAck2 getLastLogAck2() {
        return lastLogAck2;
    }

    public void setLastLogAck2(LoginAck2 ack) {
        lastLogAck2 = ack;
    }
}
