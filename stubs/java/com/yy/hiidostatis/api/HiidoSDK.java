// Stand-in for the statistics SDK: each report is recorded, in order, as one line in events.
package com.yy.hiidostatis.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiidoSDK {
    public enum PageActionReportOption {
        REPORT_ON_FUTURE_RESUME
    }

    private static final HiidoSDK INSTANCE = new HiidoSDK();
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    public void onResume(long uid, String page) {
        events.add("resume " + page + " uid=" + uid);
    }

    public void onPause(String page, PageActionReportOption option) {
        events.add("pause " + page + " " + option);
    }

    public void reportLogin(long uid) {
        events.add("login uid=" + uid);
    }

    public void reportSuccess(long uid, String code, String type, long duration, String extra) {
        events.add("success " + code + " uid=" + uid);
    }

    public void reportFailure(long uid, String code, String type, String failCode, String failMsg, String extra) {
        events.add("failure " + type + " code=" + code + " " + failCode + " " + failMsg);
    }

    public void reportTimesEvent(long uid, String eventId, String label) {
        events.add("times " + eventId + " " + label);
    }

    public void reportCountEvent(long uid, String eventId, double count, String label) {
        events.add("count " + eventId + "=" + count + " " + label);
    }
}
