/*
 * A list of DataBean goods rows, each with an id, a title, a price val kept as text, an img string
 * and an int sellnum. Both types implement Serializable, so the list can be written as one object
 * graph. Any new field must also be serializable, or writing the list throws
 * NotSerializableException.
 */
package com.soldetro.mahua.user.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * goods/getCouponList and goods/getGoodsCarGoods response: goods rows.
 */
public class GoodsCouponListInfo implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String title;
        /**
         * Kept as text, so "9.90" keeps its trailing zero.
         */
        private String val;
        private String img;
        /**
         * An absent value reads as 0, the int default.
         */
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

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getSellnum() {
            return sellnum;
        }

        public void setSellnum(int sellnum) {
            this.sellnum = sellnum;
        }
    }
}
