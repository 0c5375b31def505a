/*
 * Wraps one DataBean address with id, soname, sotel, address and addxx; data stays null when no
 * address is sent, so check it first.
 */
package com.soldetro.mahua.user.entity.response;

/**
 * user/getDefaultAddress response.
 */
public class DefaultAddressInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has the fields of an AddressListInfo entry minus area and flag. The two types are separate,
     * so changing one leaves the other as it is.
     */
    public static class DataBean {

        private int id;
        private String soname;
        private String sotel;
        private String address;
        private String addxx;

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
    }
}
