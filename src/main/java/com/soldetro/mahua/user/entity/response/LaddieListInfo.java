/*
 * A list of DataBean entries, each holding only a numeric id and a display name, uname.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

/**
 * user/getCityUserLaddie response: the washers of a district.
 */
public class LaddieListInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An unset id reads as 0, the int default.
         */
        private int id;
        private String uname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }
    }
}
