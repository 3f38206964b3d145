/*
 * Holds a MyTaohaoResult whose list contains MyTaoInfo entries with id, name, get_time, img and
 * code, all Strings. There is no top-level code field. result stays null until set, while the
 * inner list starts empty.
 */
package com.duowan.tqyx.nativefunc;

import java.util.ArrayList;
import java.util.List;

public class ListTaoGifts {
    MyTaohaoResult result;

    public MyTaohaoResult getResult() {
        return result;
    }

    public void setResult(MyTaohaoResult result) {
        this.result = result;
    }

    public static class MyTaohaoResult {
        List<MyTaoInfo> list = new ArrayList<>();

        public List<MyTaoInfo> getList() {
            return list;
        }

        public void setList(List<MyTaoInfo> list) {
            this.list = list;
        }

        public static class MyTaoInfo {
            String id;
            String name;
            /**
             * get_time holds whatever text was set, with no parsing, and its accessors keep the
             * underscore, as getGet_time.
             */
            String get_time;
            String img;
            /**
             * This code is a String on each item, unlike the int code that other responses in this
             * package keep at the top level.
             */
            String code;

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

            public String getGet_time() {
                return get_time;
            }

            public void setGet_time(String get_time) {
                this.get_time = get_time;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
