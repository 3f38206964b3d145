/*
 * Holds a list of addresses that starts empty, so callers can iterate without a null check unless
 * setData was given null.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AddressModel extends BaseModel{
    public List<AddressModelData> getData() {
        return data;
    }

    public void setData(List<AddressModelData> data) {
        this.data = data;
    }

    List<AddressModelData> data = new ArrayList<>();
}
