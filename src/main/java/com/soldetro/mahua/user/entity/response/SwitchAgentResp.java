/*
 * Wraps the agent identity of the user in a nested DataBean that holds a numeric uid and a name
 * string, read through plain getters and setters.
 */
package com.soldetro.mahua.user.entity.response;

/**
 * user/agentInfo response: the agent identity of the user.
 */
public class SwitchAgentResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive int, so it reads 0 until set rather than null.
         */
        private int uid;
        private String coname;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getConame() {
            return coname;
        }

        public void setConame(String coname) {
            this.coname = coname;
        }
    }
}
