/*
 * Holds one entry of the same AddressModelData type that AddressModel lists; it is null until
 * setData assigns it.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

public class DefaultAddressModel extends BaseModel {
    public AddressModelData getData() {
        return data;
    }

    public void setData(AddressModelData data) {
        this.data = data;
    }

    AddressModelData data;
}
