/*
 * Holds the reply that turns stored codes back into readable names: code and msg beside data,
 * whose datas is a single object rather than a list. That object has four String fields, one per
 * looked-up item, so one request returns all four at once. A field the reply leaves out keeps its
 * default of null.
 */
package com.lansadex.agent.bean;

/**
 * 编码转中文名称（行业、经营范围、银行、支行）
 */
public class ChBean {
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

        /**
         * Each getter returns its field unchanged; no decoding or lookup happens in this class.
         */
        public static class DatasBean {
            private String shop_type;
            private String business;
            private String bank_type;
            private String inter_bank_no;

            public String getShop_type() {
                return shop_type;
            }

            public void setShop_type(String shop_type) {
                this.shop_type = shop_type;
            }

            public String getBusiness() {
                return business;
            }

            public void setBusiness(String business) {
                this.business = business;
            }

            public String getBank_type() {
                return bank_type;
            }

            public void setBank_type(String bank_type) {
                this.bank_type = bank_type;
            }

            public String getInter_bank_no() {
                return inter_bank_no;
            }

            public void setInter_bank_no(String inter_bank_no) {
                this.inter_bank_no = inter_bank_no;
            }
        }
    }
}
