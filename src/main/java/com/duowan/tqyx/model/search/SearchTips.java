/*
 * Response whose data is a list of tip strings, the kind SearchWordsTipsAdapter.setmData takes,
 * starting empty instead of null.
 */
package com.duowan.tqyx.model.search;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SearchTips extends BaseModel {
    List<String> data = new ArrayList<>();

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
