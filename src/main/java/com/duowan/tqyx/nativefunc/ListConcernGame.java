/*
 * Holds an int code and a ListConcernGameResult whose list contains GiftInfo entries. GiftInfo
 * extends IndexAd2InfoPlan.AdInfo, so each entry carries all the ad fields plus
 * notReadGameNewsSize.
 */
package com.duowan.tqyx.nativefunc;

import java.util.ArrayList;
import java.util.List;

public class ListConcernGame {
    int code;
    /**
     * Null until setResult is called, so getResult needs a null check before getList.
     */
    ListConcernGameResult result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ListConcernGameResult getResult() {
        return result;
    }

    public void setResult(ListConcernGameResult result) {
        this.result = result;
    }

    public static class ListConcernGameResult {
        List<GiftInfo> list = new ArrayList<>();

        public List<GiftInfo> getList() {
            return list;
        }

        public void setList(List<GiftInfo> list) {
            this.list = list;
        }

        public static class GiftInfo extends IndexAd2InfoPlan.AdInfo {
            /**
             * An int count that reads 0 when unset.
             */
            int notReadGameNewsSize;

            public int getNotReadGameNewsSize() {
                return notReadGameNewsSize;
            }

            public void setNotReadGameNewsSize(int notReadGameNewsSize) {
                this.notReadGameNewsSize = notReadGameNewsSize;
            }
        }
    }
}
