/*
 * Groups hot-search items into three lists, mobile, client and web, inside one payload object
 * reached through getData(). Each list starts empty, so a fresh payload returns empty lists rather
 * than null; the setters replace the list reference itself, so passing null makes the matching
 * getter return null.
 */
package com.duowan.tqyx.model.search;

import com.duowan.tqyx.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SearchHot extends BaseModel {
    /**
     * No initializer, so getData() returns null until setData is called.
     */
    SearchHotData data;

    public SearchHotData getData() {
        return data;
    }

    public void setData(SearchHotData data) {
        this.data = data;
    }

    public class SearchHotData {
        List<SearchHotItem> mobileGame = new ArrayList<>();
        List<SearchHotItem> clientGame = new ArrayList<>();

        public List<SearchHotItem> getMobileGame() {
            return mobileGame;
        }

        public void setMobileGame(List<SearchHotItem> mobileGame) {
            this.mobileGame = mobileGame;
        }

        public List<SearchHotItem> getClientGame() {
            return clientGame;
        }

        public void setClientGame(List<SearchHotItem> clientGame) {
            this.clientGame = clientGame;
        }

        public List<SearchHotItem> getWebGame() {
            return webGame;
        }

        public void setWebGame(List<SearchHotItem> webGame) {
            this.webGame = webGame;
        }

        List<SearchHotItem> webGame = new ArrayList<>();
    }
}
