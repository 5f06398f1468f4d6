/*
 * Models the rate-list reply: a status code and text, then a list of rates, each with a code and a
 * display name. Each rate implements the picker library's IPickerViewData, so the list can be
 * handed straight to a picker. The picker shows getPickerViewText() for each row, and the caller
 * reads the code from the item at the chosen index.
 */
package com.lansadex.agent.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 费率列表
 */
public class RateBean {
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

        public static class DatasBean implements IPickerViewData {
            // 费率编码，如 M0136
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String getPickerViewText() {
                // Returns only the name, so the code never appears in the picker; a row with no
                // name returns null here.
                return name;
            }
        }
    }
}
