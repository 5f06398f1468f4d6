/*
 * Models a sub-bank list reply: a status code, a message, and a data wrapper whose datas list
 * holds one entry per sub-bank with its name and bank_no. Until set, the object fields are null
 * and code is 0, so a caller should check each step of getData().getDatas() before using it.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 支行列表
 */
public class SubBankBean {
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
         * Starts as null. A reply with no sub-banks may therefore show up as either null or an
         * empty list, and callers should handle both.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            private String sub_bank_name;
            // 联行号
            private String bank_no;

            public String getSub_bank_name() {
                return sub_bank_name;
            }

            public void setSub_bank_name(String sub_bank_name) {
                this.sub_bank_name = sub_bank_name;
            }

            public String getBank_no() {
                return bank_no;
            }

            public void setBank_no(String bank_no) {
                this.bank_no = bank_no;
            }
        }
    }
}
