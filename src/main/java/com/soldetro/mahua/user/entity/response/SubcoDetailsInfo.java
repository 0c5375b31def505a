/*
 * Carries one wash service item as a Serializable wrapper around a nested DataBean, so the whole
 * object can be written with Java serialization. Both the outer class and DataBean implement
 * Serializable, and every field of DataBean has to stay serializable, or writing the outer object
 * fails.
 */
package com.soldetro.mahua.user.entity.response;

import java.io.Serializable;

/**
 * goods/getItemInfo response: one wash service.
 */
public class SubcoDetailsInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable too, because serializing the outer object also writes this nested one.
     */
    public static class DataBean implements Serializable {

        private int id;
        /**
         * Primitive int like id, so it reads 0 until set, never null.
         */
        private int coid;
        private String title;
        private String img;
        /**
         * Kept as a String, so any formatting or arithmetic on it is left to the caller.
         */
        private String val;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCoid() {
            return coid;
        }

        public void setCoid(int coid) {
            this.coid = coid;
        }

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

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}
