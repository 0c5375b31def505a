/*
 * Holds a list of wash orders, each a DataBean with order data, a position and a nested list of
 * GoodsBean lines. The order list and each order's goods list are null until set. Money fields,
 * coordinates and the time are Strings, while status, type and ladid are raw int codes whose
 * meanings this class does not define.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

/**
 * order/orderList response for wash orders.
 */
public class WashOrderListInfo {

    /**
     * Null until set; each element is one order.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String orderid;
        private String soname;
        /**
         * Time kept as text; no parsing or time zone handling happens here.
         */
        private String log_time;
        /**
         * sum_money and user_money are two separate amounts, both text; parse them before
         * comparing or adding.
         */
        private String sum_money;
        private String user_money;
        /**
         * status and type are raw int codes that read 0 until set, so an unset order and an order
         * with code 0 cannot be told apart.
         */
        private int status;
        private int type;
        private int ladid;
        /**
         * Coordinates are Strings; Double.parseDouble converts them for numeric use but throws
         * NumberFormatException on bad text and NullPointerException on null.
         */
        private String latitude;
        private String longitude;
        /**
         * Items of this order; null until set, so check before iterating.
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

        public String getSoname() {
            return soname;
        }

        public void setSoname(String soname) {
            this.soname = soname;
        }

        public String getLog_time() {
            return log_time;
        }

        public void setLog_time(String log_time) {
            this.log_time = log_time;
        }

        public String getSum_money() {
            return sum_money;
        }

        public void setSum_money(String sum_money) {
            this.sum_money = sum_money;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLadid() {
            return ladid;
        }

        public void setLadid(int ladid) {
            this.ladid = ladid;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * One item line of an order: a title, a val string, an int num and an image string.
         */
        public static class GoodsBean {

            private String title;
            private String val;
            /**
             * num is an int that reads 0 until set, while val is text, so combining the two needs
             * val parsed first.
             */
            private int num;
            private String img;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
