/*
 * Models a balance reply in which datas is a single object, not a list, holding two float amounts:
 * agent_balance and red_money. Callers reach them through getData().getDatas(), and either step
 * can be null.
 */
package com.lansadex.agent.bean;

/**
 * 可提现余额
 */
public class WithdrawBalanceBean {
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
        private DatasBean datas;

        public DatasBean getDatas() {
            return datas;
        }

        public void setDatas(DatasBean datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            /**
             * Stored as a float, which keeps only about seven significant digits. An amount such
             * as 0.1 is held as a nearby binary value, and sums of several amounts can drift in
             * their last digits.
             */
            private float agent_balance;
            private float red_money;

            public float getAgent_balance() {
                return agent_balance;
            }

            public void setAgent_balance(float agent_balance) {
                this.agent_balance = agent_balance;
            }

            public float getRed_money() {
                return red_money;
            }

            public void setRed_money(float red_money) {
                this.red_money = red_money;
            }
        }
    }
}
