/*
 * Models a reply whose data holds a single int, datas, read through getData().getDatas().
 */
package com.lansadex.agent.bean;

/**
 * 未读消息数：datas 为条数
 */
public class UnreadMessageCountBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Because this is an int, it defaults to 0 and can never be null, so a missing count looks
         * the same as zero unread messages.
         */
        private int datas;

        public int getDatas() {
            return datas;
        }

        public void setDatas(int datas) {
            this.datas = datas;
        }
    }
}
