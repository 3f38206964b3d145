/*
 * Holds an int code and a list of GameNews entries, each with article_title, create_time and
 * source_url.
 */
package com.duowan.tqyx.nativefunc;

import java.util.ArrayList;
import java.util.List;

public class GameNewsBean {
    int code;
    /**
     * Initialized empty, so getList is non-null unless it is set to null.
     */
    List<GameNews> list = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<GameNews> getList() {
        return list;
    }

    public void setList(List<GameNews> list) {
        this.list = list;
    }

    public static class GameNews {
        String article_title;
        /**
         * create_time is a long with no unit fixed by this class. Its accessors keep the
         * underscored field name, as getCreate_time and setCreate_time.
         */
        long create_time;
        String source_url;

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }
    }
}
