/*
 * Holds one gift entry (code, image URL, name, expiry, giftId and actType) through plain getter
 * and setter pairs.
 */
package com.duowan.tqyx.model.user;

public class MyGiftModelData {
    String code;
    String imageUrl;
    String name;
    /**
     * expireTime is an int, so whatever time value it carries must fit in 32 bits; this class
     * fixes no unit for it.
     */
    int expireTime;
    int giftId;
    /**
     * actType is free text rather than an enum, so any value passes.
     */
    String actType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }
}
