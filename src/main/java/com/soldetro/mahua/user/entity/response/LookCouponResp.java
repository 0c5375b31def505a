/*
 * A list of DataBean coupons, each with an id, an amount and an is_use state.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

/**
 * agent_activity/SeeYourse response: the user's wash coupons.
 */
public class LookCouponResp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        /**
         * Kept as text, so "5.00" stays exactly as sent.
         */
        private String amount;
        /**
         * A String, so any used or unused check compares text; the accepted values are not fixed
         * here.
         */
        private String is_use;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getIs_use() {
            return is_use;
        }

        public void setIs_use(String is_use) {
            this.is_use = is_use;
        }
    }
}
