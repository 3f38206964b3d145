/*
 * Holds a single GoldDetailModelData payload through getData and setData; the field starts as
 * null.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

//金币明细
public class GoldDetailModel extends BaseModel{
    GoldDetailModelData data;

    public GoldDetailModelData getData() {
        return data;
    }

    public void setData(GoldDetailModelData data) {
        this.data = data;
    }
}
