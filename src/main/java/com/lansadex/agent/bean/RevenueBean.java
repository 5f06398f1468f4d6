/*
 * Mutable holder for a revenue response: a message, a data object and a code. The data object
 * holds three float totals and a list of per-type entries. Every member is a plain getter or
 * setter, so values stay at 0 or null until set. The toString methods nest, so printing the outer
 * object shows the data totals and each list entry in one string.
 */
package com.lansadex.agent.bean;

import java.util.List;

public class RevenueBean {

    private String msg;
    private DataBean data;
    /**
     * Stays 0 unless set; nothing here checks or maps it.
     */
    private int code;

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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "RevenueBean{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                ", code=" + code +
                '}';
    }

    /**
     * All amounts here are float, which keeps about seven significant digits. For example,
     * 12345678.9f is stored as 12345679.0, so large sums lose their cents.
     */
    public static class DataBean {

        private float balance;
        private float history_pro;
        private float total_pro;
        /**
         * Null when unset; the getter hands back this same list, not a copy.
         */
        private List<ProListBean> pro_list;

        public float getBalance() {
            return balance;
        }

        public void setBalance(float balance) {
            this.balance = balance;
        }

        public float getHistory_pro() {
            return history_pro;
        }

        public void setHistory_pro(float history_pro) {
            this.history_pro = history_pro;
        }

        public float getTotal_pro() {
            return total_pro;
        }

        public void setTotal_pro(float total_pro) {
            this.total_pro = total_pro;
        }

        public List<ProListBean> getPro_list() {
            return pro_list;
        }

        public void setPro_list(List<ProListBean> pro_list) {
            this.pro_list = pro_list;
        }

        @Override
        public String toString() {
            // Float fields print in Java's float form, for example 10.5 or 3.0, and a null
            // pro_list prints as null.
            return "DataBean{" +
                    "balance=" + balance +
                    ", history_pro=" + history_pro +
                    ", total_pro=" + total_pro +
                    ", pro_list=" + pro_list +
                    '}';
        }

        /**
         * One entry keyed by an int type, with two text labels and three float amounts; nothing
         * here links the labels to the type number.
         */
        public static class ProListBean {

            /**
             * Stored as given; no rate arithmetic or range check happens in this class.
             */
            private float diff_rate;
            private int type;
            private String type_str;
            private float money_pass;
            /**
             * money and money_pass are separate floats, and neither is computed from the other
             * here.
             */
            private float money;
            private String type_str_english;

            public float getDiff_rate() {
                return diff_rate;
            }

            public void setDiff_rate(float diff_rate) {
                this.diff_rate = diff_rate;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getType_str() {
                return type_str;
            }

            public void setType_str(String type_str) {
                this.type_str = type_str;
            }

            public float getMoney_pass() {
                return money_pass;
            }

            public void setMoney_pass(float money_pass) {
                this.money_pass = money_pass;
            }

            public float getMoney() {
                return money;
            }

            public void setMoney(float money) {
                this.money = money;
            }

            public String getType_str_english() {
                return type_str_english;
            }

            public void setType_str_english(String type_str_english) {
                this.type_str_english = type_str_english;
            }

            @Override
            public String toString() {
                return "ProListBean{" +
                        "diff_rate=" + diff_rate +
                        ", type=" + type +
                        ", type_str='" + type_str + '\'' +
                        ", money_pass=" + money_pass +
                        ", money=" + money +
                        ", type_str_english='" + type_str_english + '\'' +
                        '}';
            }
        }
    }
}
