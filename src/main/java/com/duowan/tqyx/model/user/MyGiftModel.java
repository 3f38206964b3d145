/*
 * Holds a list of MyGiftModelData entries, empty at construction, so getData() returns an empty
 * list until setData replaces it.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

//我的礼包
public class MyGiftModel extends BaseModel{
    public List<MyGiftModelData> getData() {
        return data;
    }

    public void setData(List<MyGiftModelData> data) {
        this.data = data;
    }

    List<MyGiftModelData> data = new ArrayList<>();
}
