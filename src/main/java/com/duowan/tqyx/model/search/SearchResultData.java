/*
 * One game found by search: image URL, game name, intro text and int game id; GameDetailData
 * extends it with following.
 */
package com.duowan.tqyx.model.search;

public class SearchResultData {
    String imageUrl;
    String gameName;
    String intro;
    /**
     * gameId defaults to 0 when never set.
     */
    int gameId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
