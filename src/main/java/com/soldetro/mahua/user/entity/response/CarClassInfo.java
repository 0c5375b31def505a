/*
 * Carries a list of DataBean classes, each with a numeric id, a title and an icon string, filled
 * as received.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

/**
 * user/getCarClass response: the car classes a car can be given.
 */
public class CarClassInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id is the only int field. title and icon stay strings with no checks.
         */
        private int id;
        private String title;
        private String icon;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
