/*
 * Models a withdrawal reply whose data holds one int, txid, read through getData().getTxid().
 */
package com.lansadex.agent.bean;

/**
 * 提现结果：txid 为提现记录 id
 */
public class WithdrawBean {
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
         * An int that defaults to 0 when no id is set, so 0 cannot be told apart from a missing
         * txid.
         */
        private int txid;

        public int getTxid() {
            return txid;
        }

        public void setTxid(int txid) {
            this.txid = txid;
        }
    }
}
