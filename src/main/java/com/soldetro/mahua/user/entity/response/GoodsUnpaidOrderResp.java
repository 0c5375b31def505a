/*
 * Holds orders as DataBean entries. Each order has an id, an orderid string, a total sum_money, an
 * int status, a text o_status and its GoodsBean lines. Each line has a title, img, num and val.
 * All three types implement Serializable, so an order can be written together with its lines.
 * Totals and line prices are kept as text, and nothing here checks that the lines add up to
 * sum_money.
 */
package com.soldetro.mahua.user.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * order/orderList response for goods orders.
 */
public class GoodsUnpaidOrderResp implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * id is the numeric key, while orderid is a separate text field.
         */
        private int id;
        private String orderid;
        private String sum_money;
        /**
         * status and o_status are filled independently, and nothing here keeps them consistent.
         */
        private int status;
        private String o_status;
        /**
         * Null when an order comes without a goods key.
         */
        private List<GoodsBean> goods;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getSum_money() {
            return sum_money;
        }

        public void setSum_money(String sum_money) {
            this.sum_money = sum_money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getO_status() {
            return o_status;
        }

        public void setO_status(String o_status) {
            this.o_status = o_status;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public static class GoodsBean implements Serializable {

            private String title;
            private String img;
            /**
             * A line amount can be formed as the parsed val times num, e.g. "4.5" and 2 give 9.0.
             */
            private int num;
            private String val;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }
    }
}
