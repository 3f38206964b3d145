/*
 * Holds a single ScoreDetailModelData payload, exposed through getData and setData and null until
 * set.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

//积分明细
public class ScoreDetailModel extends BaseModel{
    ScoreDetailModelData data;

    public ScoreDetailModelData getData() {
        return data;
    }

    public void setData(ScoreDetailModelData data) {
        this.data = data;
    }
}
