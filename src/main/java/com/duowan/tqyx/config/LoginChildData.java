/*
 * Login user data: yyUid as a long, nickname and level, each with accessors; customLogoUrl is
 * public and has none, so it is read and written directly.
 */
package com.duowan.tqyx.config;

public class LoginChildData {
    long yyUid;
    String nickName;
    int level;
    public String customLogoUrl;

    public long getYyUid() {
        return yyUid;
    }

    public void setYyUid(long yyUid) {
        this.yyUid = yyUid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
