/*
 * Wraps one DataBean of order counts, one int per order state plus a total, and the money as text.
 * OrderStatisticsActivity has Gson parse the whole response into this class and then reads all
 * nine fields of data, one per label.
 */
package com.soldetro.mahua.agent.response;

/**
 * order/Statistics response: an agent's order counts by state and the money taken.
 */
public class OrderStatisticsResp {

    /**
     * Null when the response has no data object; OrderStatisticsActivity calls getters on it
     * directly, so its catch block then takes the exception and no label is filled.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * count comes from the server and is not summed here from the per-state counts, so nothing
         * makes the two agree.
         */
        private int count;
        private int wait_pay;
        private int paid;
        private int dispatched;
        private int taken;
        private int washed;
        private int finished;
        private int cancelled;
        /**
         * Text, shown as received under the 金额(元) label; a missing value prints as null.
         */
        private String money;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getWait_pay() {
            return wait_pay;
        }

        public void setWait_pay(int wait_pay) {
            this.wait_pay = wait_pay;
        }

        public int getPaid() {
            return paid;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public int getDispatched() {
            return dispatched;
        }

        public void setDispatched(int dispatched) {
            this.dispatched = dispatched;
        }

        public int getTaken() {
            return taken;
        }

        public void setTaken(int taken) {
            this.taken = taken;
        }

        public int getWashed() {
            return washed;
        }

        public void setWashed(int washed) {
            this.washed = washed;
        }

        public int getFinished() {
            return finished;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public int getCancelled() {
            return cancelled;
        }

        public void setCancelled(int cancelled) {
            this.cancelled = cancelled;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
