/*
 * One province with its int id, its name and the LocalAddressDataCity list under it.
 */
package com.duowan.tqyx.model.user;

import java.util.ArrayList;
import java.util.List;

public class LocalAddressData {
    int provinceId;
    String name;
    /**
     * Starts as an empty list, so getCityList returns non-null unless setCityList(null) is called.
     */
    List<LocalAddressDataCity> cityList = new ArrayList<>();

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LocalAddressDataCity> getCityList() {
        return cityList;
    }

    public void setCityList(List<LocalAddressDataCity> cityList) {
        this.cityList = cityList;
    }

    // the address picker shows each option by its text
    @Override
    public String toString() {
        // Returns null while name was never set.
        return name;
    }
}
