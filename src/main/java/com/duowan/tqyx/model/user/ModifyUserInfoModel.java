/*
 * Wraps a payload holding one avatar URL string; the payload class is a non-static inner class, so
 * its instances are made through an existing ModifyUserInfoModel and keep a reference to it.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

public class ModifyUserInfoModel extends BaseModel{
    ModifyUserInfoModelData data;

    public ModifyUserInfoModelData getData() {
        return data;
    }

    public void setData(ModifyUserInfoModelData data) {
        this.data = data;
    }

    public class ModifyUserInfoModelData {
        String avatarUrl;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}
