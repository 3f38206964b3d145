/*
 * Holds a list of task entries that starts empty; setData swaps the whole list reference, so
 * setData(null) makes getData() return null.
 */
package com.duowan.tqyx.model.task;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TaskListModel extends BaseModel{
    public List<TaskListModelData> getData() {
        return data;
    }

    public void setData(List<TaskListModelData> data) {
        this.data = data;
    }

    List<TaskListModelData> data = new ArrayList<>();
}
