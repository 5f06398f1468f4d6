/*
 * Holds the bank list reply: code and msg beside data, whose datas list has one entry per bank.
 * Each entry pairs an id with a display name and implements IPickerViewData, so the list can be
 * handed straight to a picker that labels each row with bank_name.
 */
package com.lansadex.agent.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 开户银行列表
 */
public class BankBean {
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

        /**
         * Both values stay Strings exactly as the reply gives them; only bank_name is used by the
         * picker.
         */
        public static class DatasBean implements IPickerViewData {
            private String bank_id;
            private String bank_name;

            public String getBank_id() {
                return bank_id;
            }

            public void setBank_id(String bank_id) {
                this.bank_id = bank_id;
            }

            public String getBank_name() {
                return bank_name;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }

            /**
             * Returns bank_name unchanged, so the row label is exactly the name from the reply.
             */
            @Override
            public String getPickerViewText() {
                return bank_name;
            }
        }
    }
}
