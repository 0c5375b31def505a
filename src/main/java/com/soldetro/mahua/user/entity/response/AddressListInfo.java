/*
 * Holds addresses as DataBean entries. Each entry has an id, the recipient soname and sotel, the
 * address text split over address and addxx, and an area and a flag string. Values are kept
 * exactly as received, and nothing here parses flag or area or checks the phone text.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

/**
 * user/addressList response: the user's shipping addresses.
 */
public class AddressListInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id is the only numeric field; all the other values stay strings.
         */
        private int id;
        private String soname;
        private String sotel;
        private String address;
        private String addxx;
        private String area;
        /**
         * flag is a String, so any test of it compares text rather than a number.
         */
        private String flag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddxx() {
            return addxx;
        }

        public void setAddxx(String addxx) {
            this.addxx = addxx;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
