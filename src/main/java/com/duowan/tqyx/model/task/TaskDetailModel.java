/*
 * Holds a single TaskDetailModelData payload, which stays null until setData assigns it.
 */
package com.duowan.tqyx.model.task;

import com.duowan.tqyx.model.BaseModel;

public class TaskDetailModel extends BaseModel {
    public TaskDetailModelData getData() {
        return data;
    }

    public void setData(TaskDetailModelData data) {
        this.data = data;
    }

    TaskDetailModelData data;
}
