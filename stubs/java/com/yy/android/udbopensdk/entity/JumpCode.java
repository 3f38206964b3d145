// Stand-in for the sign-in SDK's ticket: the UTF-8 bytes of the account's login token.
package com.yy.android.udbopensdk.entity;

public class JumpCode {
    private final byte[] otps;

    public JumpCode(byte[] otps) {
        this.otps = otps;
    }

    public byte[] getOtps() {
        return otps;
    }
}
