/*
 * Carries two top-level totals, orderCount and count, and a list of DataBean members, each holding
 * wxnickname, tel, headico and ocount; the class has no logic beyond getters and setters.
 */
package com.soldetro.mahua.agent.response;

import java.util.List;

/**
 * user/followList response: member counts at the top, the members in data.
 */
public class MemberManageResp {

    /**
     * Both totals are ints, so they default to 0 when the response leaves them out.
     */
    private int orderCount;
    private int count;
    /**
     * Null if the data key is absent, so callers should check it before looping.
     */
    private List<DataBean> data;

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String wxnickname;
        private String tel;
        private String headico;
        /**
         * ocount is a per-member int, separate from the orderCount total above; nothing here makes
         * the two agree.
         */
        private int ocount;

        public String getWxnickname() {
            return wxnickname;
        }

        public void setWxnickname(String wxnickname) {
            this.wxnickname = wxnickname;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getHeadico() {
            return headico;
        }

        public void setHeadico(String headico) {
            this.headico = headico;
        }

        public int getOcount() {
            return ocount;
        }

        public void setOcount(int ocount) {
            this.ocount = ocount;
        }
    }
}
