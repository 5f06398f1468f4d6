/*
 * Carries the reply for one message: a status code and text at the top, then one data node with
 * the title, image, time, money, cdt_osn and content. All six data fields are Strings, so the
 * amount arrives as text and needs parsing before any arithmetic. An unset field reads as null,
 * and an unset data node makes getData() return null.
 */
package com.lansadex.agent.bean;

/**
 * 消息详情
 */
public class MessageDetailBean {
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
        private String title;
        private String mess_img;
        private String add_time;
        /**
         * Kept as a String, unlike the float money in RevenueDetailBean; parse it before comparing
         * or summing, e.g. new BigDecimal("12.50") gives 12.50.
         */
        private String money;
        private String cdt_osn;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMess_img() {
            return mess_img;
        }

        public void setMess_img(String mess_img) {
            this.mess_img = mess_img;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCdt_osn() {
            return cdt_osn;
        }

        public void setCdt_osn(String cdt_osn) {
            this.cdt_osn = cdt_osn;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
