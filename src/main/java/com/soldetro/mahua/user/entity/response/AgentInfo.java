/*
 * Wraps one DataBean holding a phone string. Both data and phone stay null when the response omits
 * them, so check them before use.
 */
package com.soldetro.mahua.user.entity.response;

/**
 * User/agentTel response: the phone number of the area's agent.
 */
public class AgentInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
