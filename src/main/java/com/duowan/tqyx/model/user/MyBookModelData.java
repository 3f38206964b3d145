/*
 * Adds an int orderedCount to everything HomeGameList holds; it reads 0 until set.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.home.HomeGameList;

public class MyBookModelData extends HomeGameList {
    int orderedCount;

    public int getOrderedCount() {
        return orderedCount;
    }

    public void setOrderedCount(int orderedCount) {
        this.orderedCount = orderedCount;
    }
}
