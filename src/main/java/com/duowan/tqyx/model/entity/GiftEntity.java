/*
 * Response whose data list holds Gift items; it has a setter but no getter.
 */
package com.duowan.tqyx.model.entity;

import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.model.element.Gift;

import java.util.List;

public class GiftEntity extends BaseModel {
    List<Gift> data;

    public void setData(List<Gift> data) {
        this.data = data;
    }
}
