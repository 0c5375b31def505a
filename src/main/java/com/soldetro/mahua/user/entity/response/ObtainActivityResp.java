/*
 * Wraps one DataBean campaign with id, name, amount, end_time and count; data is null when the
 * response has no campaign.
 */
package com.soldetro.mahua.user.entity.response;

/**
 * agent_activity/ObtainActivity and SeeActivityInfo response: one coupon campaign
 * (end_time in unix seconds).
 */
public class ObtainActivityResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String amount;
        /**
         * Seconds held as text, so a date needs Long.parseLong and a multiply by 1000, e.g.
         * "1259200" becomes 1,259,200,000 ms.
         */
        private String end_time;
        /**
         * An absent value reads as 0.
         */
        private int count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
