/*
 * Carries the user's profile and counters as one Serializable wrapper around a nested DataBean
 * with seventeen fields. Only id, uid and surplus_num are ints, which read 0 until set; the other
 * fourteen are Strings that read null until set. Amounts such as money and profit are text, so any
 * sum or comparison needs parsing first. Both classes implement Serializable, so the whole profile
 * is written in one piece.
 */
package com.soldetro.mahua.user.entity.response;

import java.io.Serializable;

/**
 * user/getUserInfo response: the user's profile and counters.
 */
public class UserInfo2 implements Serializable {

    /**
     * Null until setData runs; getData then returns null, so callers check it before reading
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must stay Serializable, with every field of a serializable type, or serializing the outer
     * object fails.
     */
    public static class DataBean implements Serializable {

        /**
         * id and uid are separate ints; both start at 0 until set, and setting one leaves the
         * other unchanged.
         */
        private int id;
        private int uid;
        private String uname;
        private String tel;
        private String headerurl;
        private String qrcode;
        private String ercode;
        /**
         * Amount held as text; parse it before arithmetic, and expect null if it was never set.
         */
        private String money;
        /**
         * The only counter typed as int, so it reads 0, not null, when unset.
         */
        private int surplus_num;
        private String bangdingWx;
        private String invitation;
        /**
         * profit and consumer are Strings like money, so they follow the same parsing rule.
         */
        private String profit;
        private String consumer;
        /**
         * Used with this spelling in the field, the getter and the setter alike.
         */
        private String agnet;
        /**
         * address1 and address are separate fields; setting one leaves the other unchanged.
         */
        private String address1;
        private String address;
        private String area;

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

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getHeaderurl() {
            return headerurl;
        }

        public void setHeaderurl(String headerurl) {
            this.headerurl = headerurl;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getErcode() {
            return ercode;
        }

        public void setErcode(String ercode) {
            this.ercode = ercode;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getSurplus_num() {
            return surplus_num;
        }

        public void setSurplus_num(int surplus_num) {
            this.surplus_num = surplus_num;
        }

        public String getBangdingWx() {
            return bangdingWx;
        }

        public void setBangdingWx(String bangdingWx) {
            this.bangdingWx = bangdingWx;
        }

        public String getInvitation() {
            return invitation;
        }

        public void setInvitation(String invitation) {
            this.invitation = invitation;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getConsumer() {
            return consumer;
        }

        public void setConsumer(String consumer) {
            this.consumer = consumer;
        }

        public String getAgnet() {
            return agnet;
        }

        public void setAgnet(String agnet) {
            this.agnet = agnet;
        }

        public String getAddress1() {
            return address1;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
