/*
 * Models one page of withdrawal history: a code, a message, and a data wrapper with total_page and
 * a datas list of records. Each record holds id, status, card number, name, time and amount.
 * Compared with WithdrawDetailBean's record, it adds id but has no tx_text note.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 提现记录
 */
public class WithdrawRecordBean {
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
         * The number of pages available. It is 0 until set, which reads as no pages at all.
         */
        private int total_page;
        /**
         * Holds only the records of this page. It is null until set, which is different from an
         * empty list for a page with no records.
         */
        private List<DatasBean> datas;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            private int id;
            /**
             * Defaults to 0 when unset, like the status field in WithdrawDetailBean.
             */
            private int status;
            private String card_no;
            private String tx_name;
            private String add_time;
            /**
             * A String, like the detail record's money, so the amount is kept exactly as received.
             */
            private String money;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCard_no() {
                return card_no;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }

            public String getTx_name() {
                return tx_name;
            }

            public void setTx_name(String tx_name) {
                this.tx_name = tx_name;
            }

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
        }
    }
}
