/*
 * Wraps a SignData payload in a BaseModel subclass; SignData carries points, gold and a
 * gainMessage text.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

public class SignModel extends BaseModel {
    /**
     * Null until setData is called, so getData can return null.
     */
    SignData data;

    public SignData getData() {
        return data;
    }

    public void setData(SignData data) {
        this.data = data;
    }

    public static class SignData {
        /**
         * points and gold read 0 when unset, so a real 0 cannot be told apart from a missing
         * value.
         */
        int points;
        int gold;
        String gainMessage;

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public String getGainMessage() {
            return gainMessage;
        }

        public void setGainMessage(String gainMessage) {
            this.gainMessage = gainMessage;
        }
    }
}
