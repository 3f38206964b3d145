/*
 * Response holder nested three levels deep. DetailGame carries code, msg and a DetailGameResult;
 * the result holds image, game, intro and a RelatGift, and RelatGift wraps the list of GiftInfo
 * entries. Reaching the gifts takes getResult().getList().getList(). result and the RelatGift both
 * stay null until set, so each of those steps needs a null check, while the innermost list starts
 * empty.
 */
package com.duowan.tqyx.nativefunc;

import java.util.ArrayList;
import java.util.List;

public class DetailGame {
    int code;
    String msg;
    /**
     * Null until setResult is called.
     */
    DetailGameResult result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DetailGameResult getResult() {
        return result;
    }

    public void setResult(DetailGameResult result) {
        this.result = result;
    }

    public static class DetailGameResult {
        String image;
        String game;
        String intro;
        /**
         * This field named list is a RelatGift object, not a List; the actual List sits one level
         * further in.
         */
        RelatGift list;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getGame() {
            return game;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public RelatGift getList() {
            return list;
        }

        public void setList(RelatGift list) {
            this.list = list;
        }

        public static class RelatGift {
            /**
             * Starts as an empty ArrayList, so getList returns an empty list rather than null
             * until set.
             */
            List<GiftInfo> list = new ArrayList<>();

            public List<GiftInfo> getList() {
                return list;
            }

            public void setList(List<GiftInfo> list) {
                this.list = list;
            }

            public static class GiftInfo {
                /**
                 * id is a String here, while MyGiftModelData keeps an int giftId, so ids need
                 * converting when passed between them.
                 */
                String id;
                String name;
                String img;
                /**
                 * used is an int, while got and status are Strings, so each is compared
                 * differently.
                 */
                int used;
                String got;
                String status;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public int getUsed() {
                    return used;
                }

                public void setUsed(int used) {
                    this.used = used;
                }

                public String getGot() {
                    return got;
                }

                public void setGot(String got) {
                    this.got = got;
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
}
