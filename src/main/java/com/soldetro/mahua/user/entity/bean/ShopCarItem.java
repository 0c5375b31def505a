/*
 * Two-level cart model: a list of DataBean groups, each with a coid, a title and its GoodsBean
 * rows. Each row carries its own ids, price and count. All three types implement Serializable, so
 * the whole cart can be written as one object graph. A new field of a type that is not
 * serializable would make that write throw NotSerializableException. The choosed flags on groups
 * and rows are not linked here, so setting a group's flag leaves its rows unchanged, and code that
 * selects a whole group must update each row itself.
 */
package com.soldetro.mahua.user.entity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * goods/getAnGoodsCartList response: the cart, grouped by provider (coid 0 = goods);
 * choosed is kept by the client.
 */
public class ShopCarItem implements Serializable {

    /**
     * Null until set; a response without this key leaves it null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int coid;
        private String title;
        private List<GoodsBean> goods;
        /**
         * Defaults to false unless the data supplies it.
         */
        private boolean choosed;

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

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public static class GoodsBean implements Serializable {

            /**
             * id and gid are two separate keys kept side by side, and nothing here relates them.
             */
            private int id;
            private int gid;
            private int coid;
            private String title;
            private String img;
            /**
             * Unit price as a double. A line total can be formed as val * num, e.g. 12.5 * 3 =
             * 37.5. Sums of doubles can carry tiny binary rounding remainders.
             */
            private double val;
            private int num;
            /**
             * checked is server text, separate from the boolean choosed below; nothing here keeps
             * the two in step.
             */
            private String checked;
            private boolean choosed;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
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

            public double getVal() {
                return val;
            }

            public void setVal(double val) {
                this.val = val;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getChecked() {
                return checked;
            }

            public void setChecked(String checked) {
                this.checked = checked;
            }

            public boolean isChoosed() {
                return choosed;
            }

            public void setChoosed(boolean choosed) {
                this.choosed = choosed;
            }
        }
    }
}
