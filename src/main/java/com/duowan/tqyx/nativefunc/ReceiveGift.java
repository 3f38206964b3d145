/*
 * Holds only a public int code and a String msg, with no accessors.
 */
package com.duowan.tqyx.nativefunc;

public class ReceiveGift {
    public int code;
    public String msg;
}
