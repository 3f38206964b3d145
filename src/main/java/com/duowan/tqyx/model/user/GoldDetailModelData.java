package com.duowan.tqyx.model.user;

import java.util.ArrayList;
import java.util.List;

public class GoldDetailModelData {
    int coins;
    List<GoldItem> list = new ArrayList<>();

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public List<GoldItem> getList() {
        return list;
    }

    public void setList(List<GoldItem> list) {
        this.list = list;
    }

    public static class GoldItem {
        String description;
        int amount;
        String time;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
