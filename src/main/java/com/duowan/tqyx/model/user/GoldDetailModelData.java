package com.duowan.tqyx.model.user;

import java.util.ArrayList;
import java.util.List;

/** Coin history; its entries have the same shape as the points history's. */
public class GoldDetailModelData {
    int coins;
    List<ScoreDetailModelData.ScoreItem> list = new ArrayList<>();

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public List<ScoreDetailModelData.ScoreItem> getList() {
        return list;
    }

    public void setList(List<ScoreDetailModelData.ScoreItem> list) {
        this.list = list;
    }
}
