/*
 * Wraps an UpdateData payload in a BaseModel subclass. UpdateData holds a version string, a url
 * and a content text.
 */
package com.duowan.tqyx.model.user;

import com.duowan.tqyx.model.BaseModel;

public class UpdateModel extends BaseModel {
    UpdateData data;

    public UpdateData getData() {
        return data;
    }

    public void setData(UpdateData data) {
        this.data = data;
    }

    public static class UpdateData {
        /**
         * version is a String, so comparing it with DeviceUtil.getVersionCode must be done as text
         * or after parsing; this class does neither.
         */
        String version;
        String url;
        String content;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
