/*
 * Models one page of a message list: a status code and text, then a data node with the page count
 * and the list of message rows. Each level overrides toString to print its own fields, and the
 * outer strings embed the inner ones, so logging the top object shows the whole tree on one line.
 * Unset object fields print as the word null and unset ints print as 0.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessagesBean {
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

    @Override
    public String toString() {
        // String concatenation turns data into data.toString(), or into "null" when data is unset,
        // so a missing node never throws here.
        return "MessagesBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * Page count sent with the rows; it reads 0 both when it is sent as zero and when it is
         * absent.
         */
        private int total_page;
        private List<DatasBean> datas;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        @Override
        public String toString() {
            // Concatenating the list calls List.toString, which calls each DatasBean.toString, so
            // the rows print inside square brackets separated by commas.
            return "DataBean{" +
                    "total_page=" + total_page +
                    ", datas=" + datas +
                    '}';
        }

        public static class DatasBean {
            /**
             * An integer kind for the row; the bean defines no allowed values, so any branching on
             * it belongs to callers.
             */
            private int type;
            /**
             * Numeric row id, which reads 0 when the reply leaves it out.
             */
            private int m_id;
            private String mess_img;
            private String title;
            private String add_time;
            private String content;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getM_id() {
                return m_id;
            }

            public void setM_id(int m_id) {
                this.m_id = m_id;
            }

            public String getMess_img() {
                return mess_img;
            }

            public void setMess_img(String mess_img) {
                this.mess_img = mess_img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            @Override
            public String toString() {
                // Strings are wrapped in single quotes and ints are not, so a null title prints as
                // title='null' while type prints as a bare number.
                return "DatasBean{" +
                        "type=" + type +
                        ", m_id=" + m_id +
                        ", mess_img='" + mess_img + '\'' +
                        ", title='" + title + '\'' +
                        ", add_time='" + add_time + '\'' +
                        ", content='" + content + '\'' +
                        '}';
            }
        }
    }
}
