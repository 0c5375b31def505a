/*
 * A list of DataBean messages, each with title, content and ctime strings, stored as received.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

/**
 * user/getNewsNotice response: the user's messages.
 */
public class ResponseInfo {

    /**
     * Null until set. A response without this key leaves it null, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String content;
        /**
         * Time kept as text and not parsed here.
         */
        private String ctime;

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

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
