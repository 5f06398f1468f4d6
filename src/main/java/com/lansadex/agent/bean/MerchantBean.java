/*
 * Mutable holder for a merchant response made of a code, a message and a data object. The data
 * object carries a list of summary totals and a list of per-shop rows. Every member is a plain
 * getter or setter with no logic, so numbers start at 0 and references at null until set. The
 * toString methods nest: the outer one prints data through DataBean's, which prints both lists,
 * whose elements print through NumBean's and DatasBean's.
 */
package com.lansadex.agent.bean;

import java.util.List;

public class MerchantBean {

    /**
     * Status number of the response; it stays 0 if never set, and nothing in this class checks it.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called; toString then prints data=null, and callers of getData must
     * check for null before reaching the lists.
     */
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

    @Override
    public String toString() {
        // String concatenation turns a null msg into the text null, so the quotes end up around
        // the word null rather than around an empty value.
        return "MerchantBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Payload with two independent lists; nothing here ties the length of num to that of datas.
     */
    public static class DataBean {
        /**
         * Null when unset; getNum returns this same list reference, so changes made through the
         * returned list show up here.
         */
        private List<NumBean> num;
        private List<DatasBean> datas;

        public List<NumBean> getNum() {
            return num;
        }

        public void setNum(List<NumBean> num) {
            this.num = num;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        @Override
        public String toString() {
            // Each list prints through its own toString, and a null list prints as null.
            return "DataBean{" +
                    "num=" + num +
                    ", datas=" + datas +
                    '}';
        }

        /**
         * One set of totals: three double amounts and an int count, all 0 until set.
         */
        public static class NumBean {

            /**
             * Held as double, so decimal amounts are approximate: 0.1 plus 0.2 gives
             * 0.30000000000000004. Round or format before showing or comparing values.
             */
            private double count_month_total;
            private double count_sum_total;
            private double count_day_total;
            private int num;

            public double getCount_month_total() {
                return count_month_total;
            }

            public void setCount_month_total(double count_month_total) {
                this.count_month_total = count_month_total;
            }

            public double getCount_sum_total() {
                return count_sum_total;
            }

            public void setCount_sum_total(double count_sum_total) {
                this.count_sum_total = count_sum_total;
            }

            public double getCount_day_total() {
                return count_day_total;
            }

            public void setCount_day_total(double count_day_total) {
                this.count_day_total = count_day_total;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            @Override
            public String toString() {
                return "NumBean{" +
                        "count_month_total=" + count_month_total +
                        ", count_sum_total=" + count_sum_total +
                        ", count_day_total=" + count_day_total +
                        ", num=" + num +
                        '}';
            }
        }

        /**
         * One shop row; amounts are doubles, while the registration time and type are kept as raw
         * strings that are never parsed here.
         */
        public static class DatasBean {

            private String shop_head_img;
            /**
             * Stored independently of the id field below; nothing here relates the two values.
             */
            private int shop_mer_id;

            private String shop_name;
            private double sum_total;
            private double day_total;
            private String hhr;
            private String shop_type;
            /**
             * Stored as a String, so no date parsing or format check happens when it is set.
             */
            private String shop_reg_time;
            private int id;
            private double month_total;

            public String getShop_head_img() {
                return shop_head_img;
            }

            public void setShop_head_img(String shop_head_img) {
                this.shop_head_img = shop_head_img;
            }

            public int getShop_mer_id() {
                return shop_mer_id;
            }

            public void setShop_mer_id(int shop_mer_id) {
                this.shop_mer_id = shop_mer_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public double getSum_total() {
                return sum_total;
            }

            public void setSum_total(double sum_total) {
                this.sum_total = sum_total;
            }

            public double getDay_total() {
                return day_total;
            }

            public void setDay_total(double day_total) {
                this.day_total = day_total;
            }

            public String getHhr() {
                return hhr;
            }

            public void setHhr(String hhr) {
                this.hhr = hhr;
            }

            public String getShop_type() {
                return shop_type;
            }

            public void setShop_type(String shop_type) {
                this.shop_type = shop_type;
            }

            public String getShop_reg_time() {
                return shop_reg_time;
            }

            public void setShop_reg_time(String shop_reg_time) {
                this.shop_reg_time = shop_reg_time;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getMonth_total() {
                return month_total;
            }

            public void setMonth_total(double month_total) {
                this.month_total = month_total;
            }

            @Override
            public String toString() {
                // Strings are single-quoted and numbers print in Java's double form, so a whole
                // amount of 5 shows as 5.0.
                return "DatasBean{" +
                        "shop_head_img='" + shop_head_img + '\'' +
                        ", shop_name='" + shop_name + '\'' +
                        ", sum_total=" + sum_total +
                        ", day_total=" + day_total +
                        ", hhr='" + hhr + '\'' +
                        ", shop_type='" + shop_type + '\'' +
                        ", shop_reg_time='" + shop_reg_time + '\'' +
                        ", id=" + id +
                        ", month_total=" + month_total +
                        '}';
            }
        }
    }
}
