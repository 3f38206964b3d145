/*
 * Carries a string payload that is null until setData assigns it, on top of BaseModel's state.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

//注册
public class RegisterModel extends BaseModel {
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    String data;
}
