/*
 * Models a status reply whose data holds a single int flag, datas, read through
 * getData().getDatas().
 */
package com.lansadex.agent.bean;

/**
 * 交易密码状态：datas 为 1 表示已设置
 */
public class TransactionPasswordStatusBean {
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
         * Defaults to 0 when unset, so a missing value reads the same as any value other than 1.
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
