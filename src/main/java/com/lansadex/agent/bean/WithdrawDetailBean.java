/*
 * Models the detail reply for one withdrawal: a code, a message, and a data wrapper whose datas is
 * a single record rather than a list. The record keeps time, amount, name, card number and note as
 * Strings and the status as an int. Callers therefore get the text as sent and must parse the time
 * or amount themselves before doing any arithmetic.
 */
package com.lansadex.agent.bean;

/**
 * 提现详情
 */
public class WithdrawDetailBean {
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
         * Null until set, so callers must check it before reading any detail field.
         */
        private DatasBean datas;

        public DatasBean getDatas() {
            return datas;
        }

        public void setDatas(DatasBean datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            private String add_time;
            /**
             * Kept as a String, so nothing is rounded here. Calculating with it requires parsing
             * first, and parsing fails on text that is not a number.
             */
            private String money;
            private String tx_name;
            private String card_no;
            // 2 成功 3 失败
            private int status;
            private String tx_text;

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getTx_name() {
                return tx_name;
            }

            public void setTx_name(String tx_name) {
                this.tx_name = tx_name;
            }

            public String getCard_no() {
                return card_no;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTx_text() {
                return tx_text;
            }

            public void setTx_text(String tx_text) {
                this.tx_text = tx_text;
            }
        }
    }
}
