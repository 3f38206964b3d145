/*
 * One auction record holding a nickname, an int price and a time kept as an unparsed string.
 */
package com.duowan.tqyx.model.activitycenter;

public class AuctionRecordData {
    String nickname;
    /**
     * Whole units only; no fractional price can be held.
     */
    int price;
    String time;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
