/*
 * Holds an agent's order list: three top-level totals beside a list of DataBean orders, each with
 * its own list of GoodsBean entries that carry only a title. There is no logic, only getters and
 * setters. A name-based JSON mapper such as Gson matches each field to the response key of the
 * same name, so the underscored names must stay as they are or those fields stop filling.
 */
package com.soldetro.mahua.agent.response;

import java.util.List;

/**
 * order/getAgentOrderList response: totals at the top, the agent's orders in data.
 */
public class AgentOrderListResp2 {

    /**
     * count and ladcount stay 0, and money stays null, when the response leaves them out, since
     * nothing here sets defaults.
     */
    private int count;
    /**
     * The total is text, so anything that adds or compares it must parse it first.
     */
    private String money;
    private int ladcount;
    /**
     * Null rather than empty when the response has no data key; code that loops over it must check
     * first.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getLadcount() {
        return ladcount;
    }

    public void setLadcount(int ladcount) {
        this.ladcount = ladcount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order. Identifiers are split between the ints id, uid and ladid and the String orderid,
     * matching the types the fields are declared with.
     */
    public static class DataBean {

        private int id;
        private int uid;
        private int ladid;
        private String orderid;
        private String ladname;
        /**
         * Both amounts are Strings, kept in whatever text form the response gives them.
         */
        private String sum_money;
        private String user_money;
        /**
         * is_pay, type and status are numeric codes decided by the server; this class does not map
         * them to meanings.
         */
        private int is_pay;
        private int type;
        private int status;
        /**
         * The time fields are stored as received; this class neither parses nor checks them.
         */
        private String start_time;
        private String end_time;
        private String area;
        private String address;
        private String soname;
        private String sotel;
        private String platenum;
        private String log_time;
        /**
         * Coordinates are doubles here, unlike WashLaddieListInfo, which keeps them as Strings; a
         * missing value reads as 0.0, a real map point, rather than as null.
         */
        private double latitude;
        private double longitude;
        /**
         * Each goods entry keeps only its title; a name-based mapper ignores any other keys in the
         * goods objects.
         */
        private List<GoodsBean> goods;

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

        public int getLadid() {
            return ladid;
        }

        public void setLadid(int ladid) {
            this.ladid = ladid;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getLadname() {
            return ladname;
        }

        public void setLadname(String ladname) {
            this.ladname = ladname;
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

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSoname() {
            return soname;
        }

        public void setSoname(String soname) {
            this.soname = soname;
        }

        public String getSotel() {
            return sotel;
        }

        public void setSotel(String sotel) {
            this.sotel = sotel;
        }

        public String getPlatenum() {
            return platenum;
        }

        public void setPlatenum(String platenum) {
            this.platenum = platenum;
        }

        public String getLog_time() {
            return log_time;
        }

        public void setLog_time(String log_time) {
            this.log_time = log_time;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public static class GoodsBean {

            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
