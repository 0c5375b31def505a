/*
 * A list of InfoBean records, each with contents text, an int num and an event_time string.
 */
package com.soldetro.mahua.user.entity.response;

import java.util.List;

/**
 * user/recordList response; the records come under info, not data.
 */
public class RecordListInfo {

    /**
     * Bound to the info key, so renaming this field to data would leave the list null.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {

        private String contents;
        private int num;
        /**
         * Raw time text, not parsed or formatted here.
         */
        private String event_time;

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getEvent_time() {
            return event_time;
        }

        public void setEvent_time(String event_time) {
            this.event_time = event_time;
        }
    }
}
