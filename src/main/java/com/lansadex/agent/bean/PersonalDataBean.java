/*
 * Models the profile-data reply: a status code and text, then a data node whose datas list holds
 * entries of avatar, name and phone strings. The profile sits in a list, so a caller reads
 * getData().getDatas().get(0) only after checking that the data node and the list are present and
 * not empty.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 个人资料
 */
public class PersonalDataBean {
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

        public static class DatasBean {
            private String head_img;
            private String name;
            /**
             * A String rather than a number, so a leading plus sign or zero is kept exactly as
             * sent.
             */
            private String phone;

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
