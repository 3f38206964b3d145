/*
 * Search response: BaseModel status and message plus a list of SearchResultData, empty until
 * setData replaces it.
 */
package com.duowan.tqyx.model.search;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SearchResult extends BaseModel {
    List<SearchResultData> data = new ArrayList<>();

    public List<SearchResultData> getData() {
        return data;
    }

    public void setData(List<SearchResultData> data) {
        this.data = data;
    }
}
