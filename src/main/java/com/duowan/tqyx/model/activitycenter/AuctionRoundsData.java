/*
 * Plain holder for one auction round, with its id, duration, status, instruction text and several
 * prices, each with a getter and setter. AuctionGiftData and AuctionGoodsData keep lists of these.
 */
package com.duowan.tqyx.model.activitycenter;

public class AuctionRoundsData {
    /**
     * The fields are package-private, so code in this package can read them directly; the numeric
     * ones read 0 and auctionInstr reads null until set.
     */
    int roundId;
    int duration;
    int status;
    String auctionInstr;
    /**
     * The prices are ints, so no value above Integer.MAX_VALUE can be held. No setter checks
     * ranges or how the prices relate to each other.
     */
    int maxPrice;
    int startPrice;
    int incriPrice;
    int myPrice;
    int myMaxPrice;

    public int getRoundId() {
        return roundId;
    }

    public void setRoundId(int roundId) {
        this.roundId = roundId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAuctionInstr() {
        return auctionInstr;
    }

    public void setAuctionInstr(String auctionInstr) {
        this.auctionInstr = auctionInstr;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public int getIncriPrice() {
        return incriPrice;
    }

    public void setIncriPrice(int incriPrice) {
        this.incriPrice = incriPrice;
    }

    public int getMyPrice() {
        return myPrice;
    }

    public void setMyPrice(int myPrice) {
        this.myPrice = myPrice;
    }

    public int getMyMaxPrice() {
        return myMaxPrice;
    }

    public void setMyMaxPrice(int myMaxPrice) {
        this.myMaxPrice = myMaxPrice;
    }
}
