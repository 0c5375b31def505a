/*
 * Holds the prepay fields returned for a WeChat pay request inside one nested DataBean, read and
 * written through plain getters and setters. All four fields are Strings, including timestamp, so
 * no number conversion happens in this class.
 */
package com.soldetro.mahua.user.entity.response;

/**
 * Wechat/WxConfig and Wechat/WxpayWash response: the prepay data for WeChat pay.
 */
public class SendOrderResp {

    /**
     * Stays null until setData runs; getData never creates a DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String noncestr;
        private String prepayid;
        private String sign;
        /**
         * Stored as a String, so no numeric range or conversion applies here.
         */
        private String timestamp;

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
