/*
 * Fixed web addresses: a site home page, an activity page, and two API endpoints for the newest
 * app version and for nickname updates.
 */
package com.duowan.tqyx.common.constant;

public class UrlConstants {

    public static final String TQ_WEBSIT = "http://m.gamesite.example/";
    public static final String URL_ACTIVITY_CENTER = "http://api.gamecard.example/1602/m_318249580737.html";

    public static final String CheckForUpdate = "http://api.gamecard.example/tqappApi/getNewestTqappVersion";
    public static final String UPDATE_NICK_NAME = "http://api.gamecard.example/tqappApi/updateNickName";
}
