/*
 * Holds the list of washers an order can be sent to, each with an int id, a title for display and
 * a numeric position; the class only carries data through getters and setters.
 */
package com.soldetro.mahua.agent.response;

import java.util.List;

/**
 * user/CanBerReceived response: the washers an order can be sent to.
 */
public class CanBeReceiveResp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String title;
        /**
         * Numeric coordinates; a value missing from the response stays 0.0 rather than null.
         */
        private double latitude;
        private double longitude;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
    }
}
