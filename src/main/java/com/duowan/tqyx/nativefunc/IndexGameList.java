/*
 * Paged game-list response: an int code and a ChildResult. The ChildResult holds the current page,
 * the page total and a list of ChildList entries with id, gameName, showText, showCount, img and
 * status. result is null until set, so callers need a null check on getResult() before reaching
 * getList().
 */
package com.duowan.tqyx.nativefunc;

import java.util.ArrayList;
import java.util.List;

public class IndexGameList {
    int code;
    ChildResult result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ChildResult getResult() {
        return result;
    }

    public void setResult(ChildResult result) {
        this.result = result;
    }

    public static class ChildResult {
        /**
         * page is a String while page_total is an int. To see whether page "3" is the last of 3,
         * page must first go through Integer.parseInt, which throws on non-numeric or null text.
         */
        String page;
        int page_total;
        /**
         * Starts empty, so an unset list reads as size 0.
         */
        List<ChildList> list = new ArrayList<>();

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public int getPage_total() {
            return page_total;
        }

        public void setPage_total(int page_total) {
            this.page_total = page_total;
        }

        public List<ChildList> getList() {
            return list;
        }

        public void setList(List<ChildList> list) {
            this.list = list;
        }

        public static class ChildList {
            String id;
            String gameName;
            String showText;
            /**
             * showCount is an int beside the String showText, and this class derives neither one
             * from the other.
             */
            int showCount;
            String img;
            String status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGameName() {
                return gameName;
            }

            public void setGameName(String gameName) {
                this.gameName = gameName;
            }

            public String getShowText() {
                return showText;
            }

            public void setShowText(String showText) {
                this.showText = showText;
            }

            public int getShowCount() {
                return showCount;
            }

            public void setShowCount(int showCount) {
                this.showCount = showCount;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
