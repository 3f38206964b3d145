/*
 * Holds an int status and a list of ActivityCenterBeanData entries, each with an image, name,
 * start and end time and a url.
 */
package com.duowan.tqyx.nativefunc;

import java.util.ArrayList;
import java.util.List;

public class ActivityCenterBean {
    int status;
    /**
     * Starts as an empty list, so getData is non-null unless setData(null) is called.
     */
    List<ActivityCenterBeanData> data = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ActivityCenterBeanData> getData() {
        return data;
    }

    public void setData(List<ActivityCenterBeanData> data) {
        this.data = data;
    }

    public static class ActivityCenterBeanData {
        String image;
        String name;
        /**
         * startTime and endTime are longs with no unit or order enforced here, so endTime may hold
         * a value earlier than startTime.
         */
        long startTime;
        long endTime;
        /**
         * url is kept as a raw String, without parsing.
         */
        String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
