/*
 * Paged search response: an int code and a SearchGameResult. The SearchGameResult has int page and
 * page_total and a list of GiftInfo entries holding id, game, image and concerned. result is null
 * until set, while the inner list starts empty.
 */
package com.duowan.tqyx.nativefunc;

import java.util.ArrayList;
import java.util.List;

public class SearchGames {
    int code;
    SearchGameResult result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SearchGameResult getResult() {
        return result;
    }

    public void setResult(SearchGameResult result) {
        this.result = result;
    }

    public static class SearchGameResult {
        /**
         * page and page_total are both ints here, unlike IndexGameList where page is a String, so
         * a last-page test is a direct comparison, as in page 3 >= page_total 3; both read 0 until
         * set.
         */
        int page;
        int page_total;
        List<GiftInfo> list = new ArrayList<>();

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPage_total() {
            return page_total;
        }

        public void setPage_total(int page_total) {
            this.page_total = page_total;
        }

        public List<GiftInfo> getList() {
            return list;
        }

        public void setList(List<GiftInfo> list) {
            this.list = list;
        }

        public static class GiftInfo {
            String id;
            String game;
            String image;
            /**
             * concerned is an int read as-is; this class fixes no meaning for its values.
             */
            int concerned;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGame() {
                return game;
            }

            public void setGame(String game) {
                this.game = game;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getConcerned() {
                return concerned;
            }

            public void setConcerned(int concerned) {
                this.concerned = concerned;
            }
        }
    }
}
