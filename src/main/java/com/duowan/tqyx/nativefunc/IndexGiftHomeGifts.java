/*
 * Holds an int code and a list of GiftInfo entries, initialized empty. GiftInfo declares no
 * members of its own, so it carries exactly GameGiftsData's fields.
 */
package com.duowan.tqyx.nativefunc;

import com.duowan.tqyx.model.game.GameGiftsData;

import java.util.ArrayList;
import java.util.List;

public class IndexGiftHomeGifts {
    int code;
    List<GiftInfo> result = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<GiftInfo> getResult() {
        return result;
    }

    public void setResult(List<GiftInfo> result) {
        this.result = result;
    }

    public static class GiftInfo extends GameGiftsData {
    }
}
