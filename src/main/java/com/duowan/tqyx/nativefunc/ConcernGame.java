/*
 * Holds only a response int code and a msg String, both unchecked; code reads 0 when unset.
 */
package com.duowan.tqyx.nativefunc;

public class ConcernGame {
    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
