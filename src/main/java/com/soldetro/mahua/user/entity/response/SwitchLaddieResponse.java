/*
 * Wraps the washer identity of the user in a nested DataBean holding two int ids, exposed through
 * plain getters and setters.
 */
package com.soldetro.mahua.user.entity.response;

/**
 * user/switchLaddie response: the washer identity of the user.
 */
public class SwitchLaddieResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both ids are primitive ints, so an unset id reads 0, not null.
         */
        private int id;
        private int uid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
