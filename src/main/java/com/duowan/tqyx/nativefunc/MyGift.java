/*
 * Exposes public fields with no accessors. result and its list of String-to-MyGiftInfo maps start
 * non-null, so reads need no null check unless those fields are reassigned.
 */
package com.duowan.tqyx.nativefunc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyGift {
    public int code;
    public String msg;
    public MyGiftResult result = new MyGiftResult();

    public static class MyGiftResult {
        public int total;
        public int page_total;
        public int page;
        public List<Map<String, MyGiftInfo>> list = new ArrayList<>();
    }
}
