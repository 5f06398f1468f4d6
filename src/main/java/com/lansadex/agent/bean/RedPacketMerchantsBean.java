/*
 * Models the red-packet merchants reply: a status code and text, then a data node with totals
 * across merchants and a list of per-merchant rows. The totals are redmoney, held as a String, and
 * three int counts. Each row carries an id, a shop name and avatar, its own three counts and a
 * put_status value. The totals are sent alongside the rows and are not summed from them here, so
 * they need not equal the sum over a partial list.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 可投放红包的商户及汇总
 */
public class RedPacketMerchantsBean {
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
         * A String, not a number, so it must be parsed before any sum, e.g. new
         * BigDecimal("100.00") gives 100.00.
         */
        private String redmoney;
        /**
         * The three totals are plain ints from the reply; any difference between them, such as
         * rednum 50 minus redgetnum 20 giving 30, is left to callers.
         */
        private int rednum;
        private int redgetnum;
        private int redflownum;
        private List<DatasBean> datas;

        public String getRedmoney() {
            return redmoney;
        }

        public void setRedmoney(String redmoney) {
            this.redmoney = redmoney;
        }

        public int getRednum() {
            return rednum;
        }

        public void setRednum(int rednum) {
            this.rednum = rednum;
        }

        public int getRedgetnum() {
            return redgetnum;
        }

        public void setRedgetnum(int redgetnum) {
            this.redgetnum = redgetnum;
        }

        public int getRedflownum() {
            return redflownum;
        }

        public void setRedflownum(int redflownum) {
            this.redflownum = redflownum;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            private int id;
            private String shop_name;
            private String shop_head_img;
            /**
             * Per-merchant counterparts of the totals above; a row whose three counts are all 0
             * still appears in datas.
             */
            private int red_num;
            private int getnum;
            private int flownum;
            // 1 投放中
            private int put_status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getShop_head_img() {
                return shop_head_img;
            }

            public void setShop_head_img(String shop_head_img) {
                this.shop_head_img = shop_head_img;
            }

            public int getRed_num() {
                return red_num;
            }

            public void setRed_num(int red_num) {
                this.red_num = red_num;
            }

            public int getGetnum() {
                return getnum;
            }

            public void setGetnum(int getnum) {
                this.getnum = getnum;
            }

            public int getFlownum() {
                return flownum;
            }

            public void setFlownum(int flownum) {
                this.flownum = flownum;
            }

            /**
             * Only the value 1 is named by the field comment, so test it with == 1; every other
             * value, including 0 for an absent field, falls outside that state.
             */
            public int getPut_status() {
                return put_status;
            }

            public void setPut_status(int put_status) {
                this.put_status = put_status;
            }
        }
    }
}
