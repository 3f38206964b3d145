/*
 * Holds a list of LocalAddressData entries, empty at construction; setData replaces the list
 * reference rather than copying its contents.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class LocalAddress extends BaseModel{
    public List<LocalAddressData> getData() {
        return data;
    }

    public void setData(List<LocalAddressData> data) {
        this.data = data;
    }

    List<LocalAddressData> data = new ArrayList<>();
}
