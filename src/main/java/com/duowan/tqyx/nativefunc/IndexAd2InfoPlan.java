/*
 * Holds an int code and a list of AdInfo entries, each with an ad text, image URL, actId,
 * reasonDetail and duowanNetGameId. AdInfo is also the base of ListConcernGame's GiftInfo, so
 * fields added or renamed here show up there too.
 */
package com.duowan.tqyx.nativefunc;

import java.util.ArrayList;
import java.util.List;

public class IndexAd2InfoPlan {
    int code;
    /**
     * Starts as an empty list, so getResult stays non-null unless setResult(null) is called.
     */
    List<AdInfo> result = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AdInfo> getResult() {
        return result;
    }

    public void setResult(List<AdInfo> result) {
        this.result = result;
    }

    public static class AdInfo {
        String adText;
        String adImgUrl;
        int actId;
        String reasonDetail;
        /**
         * An int id that reads 0 when unset, which cannot be told apart from a real id of 0.
         */
        int duowanNetGameId;

        public String getAdText() {
            return adText;
        }

        public void setAdText(String adText) {
            this.adText = adText;
        }

        public String getAdImgUrl() {
            return adImgUrl;
        }

        public void setAdImgUrl(String adImgUrl) {
            this.adImgUrl = adImgUrl;
        }

        public int getActId() {
            return actId;
        }

        public void setActId(int actId) {
            this.actId = actId;
        }

        public String getReasonDetail() {
            return reasonDetail;
        }

        public void setReasonDetail(String reasonDetail) {
            this.reasonDetail = reasonDetail;
        }

        public int getDuowanNetGameId() {
            return duowanNetGameId;
        }

        public void setDuowanNetGameId(int duowanNetGameId) {
            this.duowanNetGameId = duowanNetGameId;
        }
    }
}
