/*
 * Response whose data list holds AdInfo items; it has a setter but no getter.
 */
package com.duowan.tqyx.model.entity;

import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.model.element.AdInfo;

import java.util.List;

public class AdInfoEntity extends BaseModel {
    List<AdInfo> data;

    public void setData(List<AdInfo> data) {
        this.data = data;
    }
}
