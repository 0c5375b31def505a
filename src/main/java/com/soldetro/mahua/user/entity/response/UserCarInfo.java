/*
 * Holds the user's cars as a list of DataBean records, one per car, each with an int id and string
 * descriptors. The list stays null until setData runs, so code that iterates it has to check for
 * null first. The default-car flag is a String, so testing it means comparing text.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

/**
 * user/getUserCar response: the user's cars.
 */
public class UserCarInfo {

    /**
     * Null until set; a null list and an empty list are different states for callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive int, so it reads 0 until set, unlike the String fields, which read null.
         */
        private int id;
        private String carSeries;
        private String platenum;
        private String car_color;
        private String car_type;
        private String car_icon;
        /**
         * Default marker held as text, not boolean; test it by string comparison, which also has
         * to cope with null.
         */
        private String is_default;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCarSeries() {
            return carSeries;
        }

        public void setCarSeries(String carSeries) {
            this.carSeries = carSeries;
        }

        public String getPlatenum() {
            return platenum;
        }

        public void setPlatenum(String platenum) {
            this.platenum = platenum;
        }

        public String getCar_color() {
            return car_color;
        }

        public void setCar_color(String car_color) {
            this.car_color = car_color;
        }

        public String getCar_type() {
            return car_type;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public String getCar_icon() {
            return car_icon;
        }

        public void setCar_icon(String car_icon) {
            this.car_icon = car_icon;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
