/*
 * Models one page of revenue details: a status code and text, then the page count and a list of
 * rows. Each row has a type label, a description, a time string and an amount. Unlike the other
 * replies, the amount here is a float, so it can be summed directly but carries binary rounding.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 收益明细
 */
public class RevenueDetailBean {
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

        public static class DatasBean {
            /**
             * Already text, so the label is shown as sent rather than mapped from a code.
             */
            private String type_str;
            private String des_str;
            private String add_time;
            /**
             * A float keeps only about seven significant digits, so large sums lose cents;
             * String.format("%.2f", money) shows 12.5f as 12.50.
             */
            private float money;

            public String getType_str() {
                return type_str;
            }

            public void setType_str(String type_str) {
                this.type_str = type_str;
            }

            public String getDes_str() {
                return des_str;
            }

            public void setDes_str(String des_str) {
                this.des_str = des_str;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public float getMoney() {
                return money;
            }

            public void setMoney(float money) {
                this.money = money;
            }
        }
    }
}
