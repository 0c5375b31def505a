/*
 * Carries a list of DataBean people belonging to an agent, each with uid, agid, uname, tel, pic,
 * status and a position. The same shape serves both endpoints named in the class comment, and the
 * class has no logic beyond getters and setters.
 */
package com.soldetro.mahua.agent.response;

import java.util.List;

/**
 * user/getAgentLadList and user/getApplyLadList response: an agent's washers or applicants.
 */
public class WashLaddieListInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int uid;
        private int agid;
        private String uname;
        private String tel;
        private String pic;
        /**
         * status is an int code from the server; this class does not interpret it.
         */
        private int status;
        /**
         * Coordinates are Strings here, unlike the doubles in CanBeReceiveResp and
         * AgentOrderListResp2, so code that places these people on a map must parse them and
         * handle null or non-numeric text.
         */
        private String latitude;
        private String longitude;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getAgid() {
            return agid;
        }

        public void setAgid(int agid) {
            this.agid = agid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
