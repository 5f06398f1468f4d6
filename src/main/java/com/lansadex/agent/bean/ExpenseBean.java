/*
 * Holds one page of a merchant's order flow: code and msg beside data, which carries total_page
 * and that page's datas list. ExpenseActivity appends datas to its list and compares its current
 * page number with total_page to decide whether more pages remain. For example, on page 2 of 2 it
 * ends loading.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 商户流水
 */
public class ExpenseBean {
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
         * The number of pages in all, not the size of this page; a value of 0 or 1 ends loading
         * after the first request.
         */
        private int total_page;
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

        /**
         * One order row: shop name, time and amount, all kept as the Strings the reply sends.
         */
        public static class DatasBean {
            private String shop_name;
            private String add_time;
            /**
             * The amount stays a String as returned, so it is shown as text rather than used for
             * arithmetic here.
             */
            private String total_fee;

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public void setTotal_fee(String total_fee) {
                this.total_fee = total_fee;
            }
        }
    }
}
