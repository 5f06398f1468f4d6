/*
 * Holds the industry list reply: code and msg beside data, whose datas list has one entry per
 * industry. Each entry pairs trade_id with trade_name and implements IPickerViewData, so a picker
 * can show the list directly with trade_name as each row label.
 */
package com.lansadex.agent.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 行业列表
 */
public class IndustryBean {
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
         * Both id and name are Strings as the reply sends them; only trade_name is used by
         * getPickerViewText.
         */
        public static class DatasBean implements IPickerViewData {
            private String trade_id;
            private String trade_name;

            public String getTrade_id() {
                return trade_id;
            }

            public void setTrade_id(String trade_id) {
                this.trade_id = trade_id;
            }

            public String getTrade_name() {
                return trade_name;
            }

            public void setTrade_name(String trade_name) {
                this.trade_name = trade_name;
            }

            @Override
            public String getPickerViewText() {
                // Returns trade_name unchanged, so the picker row shows exactly the name from the
                // reply.
                return trade_name;
            }
        }
    }
}
