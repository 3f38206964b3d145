/*
 * Describes one gift's detail as a status triple (code, msg, subcode) plus a nested result object.
 * The types nest three deep as non-static inner classes: DetailGift holds a ChildDetialGift, which
 * holds a RelatGift, which lists FhGiftInfo items. Because each level is an inner class, an item
 * can only be built from an instance of the level above, as in detail.new ChildDetialGift(), then
 * child.new RelatGift(), then relate.new FhGiftInfo(). It does not extend BaseModel, so it keeps
 * its own status fields.
 */
package com.duowan.tqyx.nativefunc;

import java.util.ArrayList;
import java.util.List;

//礼包详情
public class DetailGift
{
    /**
     * Status values; the int fields default to 0 and msg to null when never assigned.
     */
    int code;
    String msg;
    int subcode;
    /**
     * Gift detail payload; null until setResult assigns it, so callers reading getResult() must
     * allow for null.
     */
    ChildDetialGift result;

    /**
     * Replaces the payload reference; passing null clears it.
     */
    public void setResult(ChildDetialGift result) {
        this.result = result;
    }

    public ChildDetialGift getResult() {
        return result;
    }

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

    public int getSubcode() {
        return subcode;
    }

    public void setSubcode(int subcode) {
        this.subcode = subcode;
    }

    /**
     * Per-gift fields mix ints and strings: counts such as book_count and draw_left are ints,
     * while got_count is a String, so any arithmetic on it needs parsing by the caller.
     */
    public class ChildDetialGift
    {
        /**
         * Unset int fields here read as 0, which cannot be told apart from a real 0 value.
         */
        int shuazi_channel_id;
        String img;
        String name;
        /**
         * got is a String rather than a boolean, so its meaning rests on the text callers store.
         */
        String got;
        int game_id;
        /**
         * Times are kept as raw strings; no parsing or format check happens in this class.
         */
        String begin_time;
        String detail;
        String condition;
        String get_condition;
        String status;
        String instr;
        /**
         * ordered, user_tdou, draw_left, book_count and need_tdou are plain ints with no bounds
         * checks, so negative values are stored as given.
         */
        int ordered;
        int user_tdou;
        int draw_left;
        int book_count;
        String got_count;
        String expire_time;
        /**
         * Two separate download links are kept; nothing here picks between them.
         */
        String app_store_link;
        String apk_link;
        int need_tdou;

        /**
         * No initializer, so relate is null until setRelate runs, unlike RelatGift.list, which
         * starts as an empty list.
         */
        RelatGift relate;

        public RelatGift getRelate() {
            return relate;
        }

        public void setRelate(RelatGift relate) {
            this.relate = relate;
        }

        public String getApk_link() {
            return apk_link;
        }

        public void setApk_link(String apk_link) {
            this.apk_link = apk_link;
        }

        public String getApp_store_link() {
            return app_store_link;
        }

        public void setApp_store_link(String app_store_link) {
            this.app_store_link = app_store_link;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public int getBook_count() {
            return book_count;
        }

        public void setBook_count(int book_count) {
            this.book_count = book_count;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getDraw_left() {
            return draw_left;
        }

        public void setDraw_left(int draw_left) {
            this.draw_left = draw_left;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        /**
         * Returns the stored id, or 0 when it was never set.
         */
        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public String getGet_condition() {
            return get_condition;
        }

        public void setGet_condition(String get_condition) {
            this.get_condition = get_condition;
        }

        public String getGot() {
            return got;
        }

        public void setGot(String got) {
            this.got = got;
        }

        public String getGot_count() {
            return got_count;
        }

        public void setGot_count(String got_count) {
            this.got_count = got_count;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getInstr() {
            return instr;
        }

        public void setInstr(String instr) {
            this.instr = instr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNeed_tdou() {
            return need_tdou;
        }

        public void setNeed_tdou(int need_tdou) {
            this.need_tdou = need_tdou;
        }

        public int getOrdered() {
            return ordered;
        }

        public void setOrdered(int ordered) {
            this.ordered = ordered;
        }

        public int getShuazi_channel_id() {
            return shuazi_channel_id;
        }

        public void setShuazi_channel_id(int shuazi_channel_id) {
            this.shuazi_channel_id = shuazi_channel_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getUser_tdou() {
            return user_tdou;
        }

        public void setUser_tdou(int user_tdou) {
            this.user_tdou = user_tdou;
        }

        /**
         * A page of related gifts: page is a String while page_total and total are longs, so
         * comparing the current page with page_total requires the caller to parse page first.
         */
        public class RelatGift {
            String page;
            long page_total;
            long total;
            /**
             * Starts empty, so a RelatGift built without setList can be iterated without a null
             * check; setList(null) makes getList() return null.
             */
            List<FhGiftInfo> list = new ArrayList<>();

            public String getPage() {
                return page;
            }

            public void setPage(String page) {
                this.page = page;
            }

            public long getPage_total() {
                return page_total;
            }

            public void setPage_total(long page_total) {
                this.page_total = page_total;
            }

            public long getTotal() {
                return total;
            }

            public void setTotal(long total) {
                this.total = total;
            }

            public List<FhGiftInfo> getList() {
                return list;
            }

            /**
             * Stores the given list reference, so later edits by the caller appear through
             * getList().
             */
            public void setList(List<FhGiftInfo> list) {
                this.list = list;
            }

            /**
             * One related gift entry; id is a String here even though game_id in the enclosing
             * detail is an int, so matching the two needs a conversion.
             */
            public class FhGiftInfo {
                public String getAct_type() {
                    return act_type;
                }

                public void setAct_type(String act_type) {
                    this.act_type = act_type;
                }

                String act_type;
                String id;
                String name;
                String img;
                String platform_name;
                String type;
                String status;
                /**
                 * ordered_count and used are ints defaulting to 0; got is a String, matching the
                 * got field of ChildDetialGift.
                 */
                int ordered_count;
                int used;
                String got;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getOrdered_count() {
                    return ordered_count;
                }

                public void setOrdered_count(int ordered_count) {
                    this.ordered_count = ordered_count;
                }

                public String getPlatform_name() {
                    return platform_name;
                }

                public void setPlatform_name(String platform_name) {
                    this.platform_name = platform_name;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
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
            }

        }
    }

}
