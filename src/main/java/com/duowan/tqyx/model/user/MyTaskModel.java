/*
 * Holds a list of MyTaskModelData entries, starting empty; it extends no BaseModel, so the list is
 * its only state.
 */
package com.duowan.tqyx.model.user;

import java.util.ArrayList;
import java.util.List;

//我的任务
public class MyTaskModel {
    public List<MyTaskModelData> getData() {
        return data;
    }

    public void setData(List<MyTaskModelData> data) {
        this.data = data;
    }

    List<MyTaskModelData> data = new ArrayList<>();
}
