/*
 * Holds a list of MyBookModelData entries that starts empty; setData swaps in the given list as
 * is, without copying.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

//我的预约
public class MyBookModel extends BaseModel{
    public List<MyBookModelData> getData() {
        return data;
    }

    public void setData(List<MyBookModelData> data) {
        this.data = data;
    }

    List<MyBookModelData> data= new ArrayList<>();
}
