/*
 * Holds a login result whose payload carries a single token string; the payload is an inner class,
 * so each LoginModelData is created through, and tied to, an enclosing LoginModel.
 */
package com.duowan.tqyx.model.loginregister;

import com.duowan.tqyx.model.BaseModel;

public class LoginModel extends BaseModel {
    LoginModelData data;

    public LoginModelData getData() {
        return data;
    }

    public void setData(LoginModelData data) {
        this.data = data;
    }

    public class LoginModelData {
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        String token;
    }
}
