/*
 * Holds one order-list response as plain mutable beans: a top-level data list of DataBean entries.
 * Each entry holds ids, a plate, a place, two times, contact strings, coordinates, a nested
 * CarBean and a GoodsBean list. The getters and setters only store and return fields, with no
 * checks and no copying. A list passed to setData is therefore the same object that getData
 * returns, and a change made through either shows in both.
 */
package com.soldetro.mahua.wash.response;

import java.util.List;

/**
 * order/getCarWasherOrder response: a washer's orders.
 */
public class CarWasherOrderInfo {

    /**
     * Stays null until setData is called, so readers must handle null as well as an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The int and double fields default to 0 when never set, so 0 cannot be told apart from an
     * absent value; String, list and bean fields default to null.
     */
    public static class DataBean {

        private int id;
        private int uid;
        private int ladid;
        private String orderid;
        private String platenum;
        private String area;
        private String address;
        /**
         * Both times are kept as plain strings; nothing here parses them or checks their format.
         */
        private String assigntime;
        private String arrivetime;
        private String soname;
        private String sotel;
        /**
         * Latitude and longitude default to 0.0 when unset, which is also a valid coordinate.
         */
        private double latitude;
        private double longitude;
        /**
         * The car keeps its own platenum, apart from this entry's platenum, and nothing keeps the
         * two equal.
         */
        private CarBean car;
        /**
         * Null until set; an order with no goods can come as null or as an empty list.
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

        public String getPlatenum() {
            return platenum;
        }

        public void setPlatenum(String platenum) {
            this.platenum = platenum;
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

        public String getAssigntime() {
            return assigntime;
        }

        public void setAssigntime(String assigntime) {
            this.assigntime = assigntime;
        }

        public String getArrivetime() {
            return arrivetime;
        }

        public void setArrivetime(String arrivetime) {
            this.arrivetime = arrivetime;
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

        public CarBean getCar() {
            return car;
        }

        public void setCar(CarBean car) {
            this.car = car;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * Carries only a plate string; it is null when car is set without a plate.
         */
        public static class CarBean {

            private String platenum;

            public String getPlatenum() {
                return platenum;
            }

            public void setPlatenum(String platenum) {
                this.platenum = platenum;
            }
        }

        /**
         * Title and img are stored exactly as given; img is not resolved against any base address
         * here.
         */
        public static class GoodsBean {

            private String title;
            private String img;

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
        }
    }
}
