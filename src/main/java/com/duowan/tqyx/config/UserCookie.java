/*
 * Wraps one CookieData record of login fields, all strings that start empty.
 */
package com.duowan.tqyx.config;

public class UserCookie {
    /**
     * Null until set, so callers must check before reading its fields.
     */
    public CookieData cookie = null;
    public CookieData getCookie() {
        return cookie;
    }

    public void setCookie(CookieData cookie) {
        this.cookie = cookie;
    }

    /**
     * Not static, so each instance holds a reference to its enclosing UserCookie and is created as
     * outer.new CookieData().
     */
    public class CookieData{
        public String username = "";
        public String password = "";
        public String osinfo = "";
        /**
         * Kept as text here, unlike the long yyuid in UserConfig.
         */
        public String yyuid = "";
        public String oauthCookie = "";

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getOsinfo() {
            return osinfo;
        }

        public void setOsinfo(String osinfo) {
            this.osinfo = osinfo;
        }

        public String getYyuid() {
            return yyuid;
        }

        public void setYyuid(String yyuid) {
            this.yyuid = yyuid;
        }

        public String getOauthCookie() {
            return oauthCookie;
        }

        public void setOauthCookie(String oauthCookie) {
            this.oauthCookie = oauthCookie;
        }
    }
}
