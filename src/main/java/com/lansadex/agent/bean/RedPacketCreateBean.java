/*
 * Carries a create reply: a status code and text plus a data node whose datas field is a single
 * String rather than a list. It is read directly with getData().getDatas() and is null when
 * absent.
 */
package com.lansadex.agent.bean;

/**
 * 创建红包：datas 为红包订单号
 */
public class RedPacketCreateBean {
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
        private String datas;

        public String getDatas() {
            return datas;
        }

        public void setDatas(String datas) {
            this.datas = datas;
        }
    }
}
