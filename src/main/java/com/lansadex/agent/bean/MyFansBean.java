/*
 * Models one page of a fans list: a status code and text, then a data node with a total fans
 * count, a page count and this page's rows. Each row gives a fans_no, a shop name and a time
 * string. Every level overrides toString and embeds the level below, so the top object logs as one
 * line. fans_num covers all pages, while datas holds only the rows of the current page.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 我的粉丝
 */
public class MyFansBean {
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
        return "MyFansBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * A total reported by the reply, not datas.size(): with 45 fans and 20 rows per page, page
         * 3 holds 5 rows while fans_num stays 45.
         */
        private int fans_num;
        private int total_page;
        private List<DatasBean> datas;

        public int getFans_num() {
            return fans_num;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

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
            return "DataBean{" +
                    "fans_num=" + fans_num +
                    ", total_page=" + total_page +
                    ", datas=" + datas +
                    '}';
        }

        public static class DatasBean {
            /**
             * Held as a String, so leading zeros survive, and it must be compared with equals
             * rather than ==.
             */
            private String fans_no;
            private String shop_name;
            private String add_time;

            public String getFans_no() {
                return fans_no;
            }

            public void setFans_no(String fans_no) {
                this.fans_no = fans_no;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            @Override
            public String toString() {
                // Prints all three strings in quotes, with null ones shown as 'null'.
                return "DatasBean{" +
                        "fans_no='" + fans_no + '\'' +
                        ", shop_name='" + shop_name + '\'' +
                        ", add_time='" + add_time + '\'' +
                        '}';
            }
        }
    }
}
