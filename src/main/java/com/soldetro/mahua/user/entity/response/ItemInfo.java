/*
 * A flat list of DataBean services, each with an id, a title, a price val kept as text, and a
 * check flag. It has the item fields of a CarWashService ItemBean minus coid, with no grouping.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

/**
 * goods/getItem response: the wash services of an area; check is kept by the client.
 */
public class ItemInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String val;
        /**
         * Starts false unless the data sets it, so a newly parsed list carries no earlier picks.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
