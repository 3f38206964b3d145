/*
 * Holds one UserInfoModelData payload, which stays null until setData assigns it.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

public class UserInfoModel extends BaseModel {
    public UserInfoModelData getData() {
        return data;
    }

    public void setData(UserInfoModelData data) {
        this.data = data;
    }

    UserInfoModelData data;
}
