/*
 * Holds a list of message entries that begins empty, so an unset model yields an empty list;
 * setData(null) makes getData() return null.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MessageModel extends BaseModel{
    public List<MessageModelData> getData() {
        return data;
    }

    public void setData(List<MessageModelData> data) {
        this.data = data;
    }

    List<MessageModelData> data = new ArrayList<>();
}
