/*
 * Models a withdrawal-account reply: a code, a message, and a data wrapper whose datas list holds
 * one entry per account with its id, type, holder name, card number and bank. An entry is normally
 * filled through its setters, but it can also be built from a type alone, as the placeholder
 * described on accout_type.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 提现账户
 */
public class WithdrawAccountBean {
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
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            /**
             * On entries built with the one-argument constructor this is left at 0, so there it
             * does not identify a stored account.
             */
            private int id;
            // -1 为添加账户的占位项
            private int accout_type;
            private String user_name;
            private String card_no;
            private String card_bank;

            /**
             * Declared explicitly because adding the one-argument constructor removes Java's
             * implicit no-argument one. Without this, new DatasBean() would no longer compile. It
             * leaves every field at 0 or null.
             */
            public DatasBean() {
            }

            /**
             * Sets only the type: id stays 0, and name, card number and bank stay null. For
             * example, new DatasBean(-1) produces an entry that has no card data to show.
             */
            public DatasBean(int accout_type) {
                this.accout_type = accout_type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getAccout_type() {
                return accout_type;
            }

            public void setAccout_type(int accout_type) {
                this.accout_type = accout_type;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getCard_no() {
                return card_no;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }

            public String getCard_bank() {
                return card_bank;
            }

            public void setCard_bank(String card_bank) {
                this.card_bank = card_bank;
            }
        }
    }
}
