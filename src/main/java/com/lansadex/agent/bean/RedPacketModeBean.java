/*
 * Carries the payment reply: a status code and text plus a data node whose datas is a single
 * String kept unparsed, so its content passes through exactly as received. getData() is null when
 * the node is absent.
 */
package com.lansadex.agent.bean;

/**
 * 红包支付：datas 为交给支付宝的订单信息
 */
public class RedPacketModeBean {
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
