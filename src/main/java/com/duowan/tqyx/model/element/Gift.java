/*
 * Name and url of a gift; only setters are defined, and the fields are package-private.
 */
package com.duowan.tqyx.model.element;

public class Gift {
    String name;
    String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
