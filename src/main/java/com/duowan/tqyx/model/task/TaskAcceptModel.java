/*
 * Carries a plain string payload, null until setData is called, alongside whatever BaseModel
 * holds.
 */
package com.duowan.tqyx.model.task;

import com.duowan.tqyx.model.BaseModel;

public class TaskAcceptModel extends BaseModel{
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    String data;
}
