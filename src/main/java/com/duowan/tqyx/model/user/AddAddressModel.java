/*
 * Extends BaseModel with one int data value, which reads 0 until set.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

public class AddAddressModel extends BaseModel {
    int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
