/*
 * Holds a points total and a list of ScoreItem entries, each with a description, an int amount and
 * a time. GoldDetailModelData reuses ScoreItem for its own list, so a change to ScoreItem changes
 * both histories.
 */
package com.duowan.tqyx.model.user;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetailModelData {
    int points;
    /**
     * Starts empty rather than null, so callers can iterate without a null check unless
     * setList(null) is used.
     */
    List<ScoreItem> list = new ArrayList<>();

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public List<ScoreItem> getList() {
        return list;
    }

    public void setList(List<ScoreItem> list) {
        this.list = list;
    }

    public static class ScoreItem {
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
