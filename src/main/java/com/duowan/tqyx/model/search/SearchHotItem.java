/*
 * Holds a single name string, with its getter and setter.
 */
package com.duowan.tqyx.model.search;

public class SearchHotItem {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
