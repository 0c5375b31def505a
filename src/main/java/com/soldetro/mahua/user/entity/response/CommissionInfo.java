/*
 * A list of DataBean entries, each with remark, ctime and price strings, kept exactly as received
 * so nothing is parsed or rounded here.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

/**
 * user/getXCCommission response: commission entries.
 */
public class CommissionInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has the same three fields as a BalanceInfo ListBean but is its own type, so a change to one
     * does not affect the other.
     */
    public static class DataBean {

        private String remark;
        private String ctime;
        private String price;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
