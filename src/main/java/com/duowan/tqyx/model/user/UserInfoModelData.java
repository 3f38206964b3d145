/*
 * Holds one user's profile as flat fields: nickname, avtarUrl, yyno, grade and gradetips, current
 * and max, points, gold, sign, messageCount, mobile and email. Every accessor is a plain read or
 * write with no checks, so int fields read 0 and Strings read null until set.
 */
package com.duowan.tqyx.model.user;

public class UserInfoModelData {
    String nickname;
    String avtarUrl;
    /**
     * yyno is the only long field here, and narrowing it to int would lose any value above
     * 2147483647.
     */
    long yyno;
    int grade;
    String gradetips;
    int current;
    /**
     * Nothing here ties current to max, and both read 0 until set, so dividing one by the other
     * needs a guard for 0.
     */
    int max;
    int points;
    int gold;
    int sign;
    int messageCount;
    String mobile;
    String email;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvtarUrl() {
        return avtarUrl;
    }

    public void setAvtarUrl(String avtarUrl) {
        this.avtarUrl = avtarUrl;
    }

    public long getYyno() {
        return yyno;
    }

    public void setYyno(long yyno) {
        this.yyno = yyno;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradetips() {
        return gradetips;
    }

    public void setGradetips(String gradetips) {
        this.gradetips = gradetips;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
