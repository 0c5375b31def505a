/*
 * Wraps one DataBean with the claimed coupon's id and amount text. data is null when the response
 * omits it, so check it before reading the amount.
 */
package com.soldetro.mahua.user.entity.response;

/**
 * agent_activity/ReceiveActivity response: the claimed coupon.
 */
public class ReceiveActivityResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String amount;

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
    }
}
