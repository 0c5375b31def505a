/*
 * Models a response made of an int code and a list of DiamondsListBean records, each a flat set of
 * int ids, counts and flags plus text-valued times and amount. Every member is a plain getter or
 * setter. Values go in and out as given, with no parsing, range checks or copying, so the list a
 * caller sets is the same list later returned.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

public class MemberCardInfo {

    private int code;
    /**
     * Null until setDiamondsList is called, and the setter keeps the caller's reference, so edits
     * to that list show up here.
     */
    private List<DiamondsListBean> diamondsList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DiamondsListBean> getDiamondsList() {
        return diamondsList;
    }

    public void setDiamondsList(List<DiamondsListBean> diamondsList) {
        this.diamondsList = diamondsList;
    }

    /**
     * Static nested, so instances can be created without any MemberCardInfo.
     */
    public static class DiamondsListBean {

        private int id;
        private int uid;
        private int status;
        /**
         * Times are kept as strings that nothing here parses or compares, so format checks fall to
         * callers.
         */
        private String start_time;
        private String end_time;
        private int interval;
        private int get_num;
        private String last_time;
        /**
         * Kept as a String rather than a number, so any arithmetic needs parsing by the caller
         * first.
         */
        private String how_much;
        private int pid;
        private int is_geng;
        /**
         * Plain int with no bound enforced, so a negative value is stored as given.
         */
        private int surplus_num;
        private String pname;
        private int whether;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public int getGet_num() {
            return get_num;
        }

        public void setGet_num(int get_num) {
            this.get_num = get_num;
        }

        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public String getHow_much() {
            return how_much;
        }

        public void setHow_much(String how_much) {
            this.how_much = how_much;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getIs_geng() {
            return is_geng;
        }

        public void setIs_geng(int is_geng) {
            this.is_geng = is_geng;
        }

        public int getSurplus_num() {
            return surplus_num;
        }

        public void setSurplus_num(int surplus_num) {
            this.surplus_num = surplus_num;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public int getWhether() {
            return whether;
        }

        public void setWhether(int whether) {
            this.whether = whether;
        }
    }
}
