/*
 * Holds a list of RewardsModelData entries, empty at construction; the setter stores the caller's
 * list reference, so later changes to that list show through getData().
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class RewardsModel extends BaseModel{
    public List<RewardsModelData> getData() {
        return data;
    }

    public void setData(List<RewardsModelData> data) {
        this.data = data;
    }

    List<RewardsModelData> data = new ArrayList<>();
}
