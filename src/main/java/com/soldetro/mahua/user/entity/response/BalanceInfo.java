/*
 * Nests a DataBean holding the current money and a list of ListBean entries, each with a remark, a
 * price and a ctime. Amounts and times are kept as strings, so they can be shown as sent but must
 * be converted before any arithmetic.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

/**
 * user/balance response: the wallet balance and its entries.
 */
public class BalanceInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as text, so "12.50" stays exactly as sent rather than becoming a double.
         */
        private String money;
        private List<ListBean> list;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String remark;
            private String price;
            /**
             * Raw time text; nothing here formats it.
             */
            private String ctime;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }
        }
    }
}
