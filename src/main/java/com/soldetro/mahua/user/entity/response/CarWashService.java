/*
 * Holds the response as a list of groups, each DataBean wrapping only a list of ItemBean services.
 * A service has an id, a coid, a title, a price val kept as text, and a check flag. The flag lives
 * on each item and groups hold no state, so any one-choice or many-choice rule must be enforced by
 * the code that toggles it.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

/**
 * goods/getSubcoItem response: groups of wash services; check is kept by the client.
 */
public class CarWashService {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public static class ItemBean {

            private int id;
            private int coid;
            private String title;
            private String val;
            /**
             * Starts false unless the data sets it.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCoid() {
                return coid;
            }

            public void setCoid(int coid) {
                this.coid = coid;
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
}
