/*
 * Holds one reward record: image URL, name, value, count, date, card number, award type and a
 * nested AddressModelData. It implements Serializable, and address is also Serializable, so a
 * whole reward with its address can be written by Java serialization.
 */
package com.duowan.tqyx.model.user;

import java.io.Serializable;

public class RewardsModelData implements Serializable {
    String imageUrl;
    String name;
    String value;
    int count;
    /**
     * date is kept as a String, unlike the int and long time fields in other models here.
     */
    String date;
    String cardNum;
    String awardType;
    /**
     * Stays null until setAddress is called.
     */
    AddressModelData address;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getAwardType() {
        return awardType;
    }

    public void setAwardType(String awardType) {
        this.awardType = awardType;
    }

    public AddressModelData getAddress() {
        return address;
    }

    public void setAddress(AddressModelData address) {
        this.address = address;
    }
}
