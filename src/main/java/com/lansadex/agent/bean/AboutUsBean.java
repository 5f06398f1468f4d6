/*
 * Holds the about-us reply: an envelope of code and msg beside data, where data wraps one datas
 * object with a title and the content text. AboutUsActivity treats code 1 as success and -2 as an
 * expired login. On success it reads data.datas without null checks, so both must be present in a
 * successful reply.
 */
package com.lansadex.agent.bean;

/**
 * 关于我们
 */
public class AboutUsBean {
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
         * A single object, not a list: the title fills the name view and the content fills the
         * body view.
         */
        public static class DatasBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
