/*
 * Wraps one DataBean with the int flags isUpdate and forceUpdate, the package link apkUrl and the
 * text updateDescription.
 */
package com.soldetro.mahua.user.entity.response;

/**
 * user/appversion response.
 */
public class CheckVersionResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * These flags are ints, not booleans, so callers compare them to values. What each value
         * means is not fixed here.
         */
        private int isUpdate;
        private int forceUpdate;
        /**
         * Null when the response leaves it out.
         */
        private String apkUrl;
        private String updateDescription;

        public int getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(int isUpdate) {
            this.isUpdate = isUpdate;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }

        public void setUpdateDescription(String updateDescription) {
            this.updateDescription = updateDescription;
        }
    }
}
