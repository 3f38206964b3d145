/*
 * Plain holder for one address entry: a real name, phone, province, city, detail line, the
 * province and city ids, a defaultState flag and userProdId. Each getter and setter pair reads or
 * writes its field with no checks, so Strings read null and ints read 0 until set. It implements
 * Serializable, so it can be carried inside RewardsModelData when that is serialized. With no
 * serialVersionUID declared, the JVM derives one from the class shape.
 */
package com.duowan.tqyx.model.user;

import java.io.Serializable;

public class AddressModelData implements Serializable {
    int addressId;
    String realName;
    String phone;
    String province;
    String city;
    String detailAddress;
    /**
     * Province and city ids are Strings here, while LocalAddressData keeps its province id as an
     * int, so values passed between the two need converting.
     */
    String proviceId;
    String cityId;
    int defaultState;
    int userProdId;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getProviceId() {
        return proviceId;
    }

    public void setProviceId(String proviceId) {
        this.proviceId = proviceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getDefaultState() {
        return defaultState;
    }

    public void setDefaultState(int defaultState) {
        this.defaultState = defaultState;
    }

    public int getUserProdId() {
        return userProdId;
    }

    public void setUserProdId(int userProdId) {
        this.userProdId = userProdId;
    }
}
