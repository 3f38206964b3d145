/*
 * Holds one message's title, content and time, all Strings. time is kept as text, so any ordering
 * or formatting happens wherever it is read.
 */
package com.duowan.tqyx.model.user;

public class MessageModelData {
    String title;
    String content;
    String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
