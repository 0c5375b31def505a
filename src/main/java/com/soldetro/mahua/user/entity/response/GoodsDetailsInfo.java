/*
 * Wraps one DataBean with the same five fields as a goods row: id, title, img, val and sellnum.
 * Both levels implement Serializable, so the object can be written in one piece. data is null when
 * the response omits it.
 */
package com.soldetro.mahua.user.entity.response;

import java.io.Serializable;

/**
 * goods/getGoodsInfo response: one goods item.
 */
public class GoodsDetailsInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String img;
        /**
         * Price as text, so it shows unchanged but must be parsed before any sum.
         */
        private String val;
        private int sellnum;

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

        public int getSellnum() {
            return sellnum;
        }

        public void setSellnum(int sellnum) {
            this.sellnum = sellnum;
        }
    }
}
