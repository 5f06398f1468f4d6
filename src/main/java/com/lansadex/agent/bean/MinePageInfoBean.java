/*
 * Models the personal-page reply: a status code and text, then a wrapper node whose own data field
 * is a list of profile entries with avatar, agent_type, level, name and progress toward the next
 * level. The outer data type is named DataBeanX so it does not clash with the nested DataBean that
 * holds each entry, and an entry is reached with getData().getData().get(i). Every level overrides
 * toString, so printing the top object dumps the whole tree.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 个人中心信息
 */
public class MinePageInfoBean {
    private int code;
    private String msg;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MinePageInfoBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBeanX {
        /**
         * A list even when only one profile is expected, so a null or empty list leaves nothing at
         * index 0.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "DataBeanX{" +
                    "data=" + data +
                    '}';
        }

        public static class DataBean {
            private String head_img;
            /**
             * A raw int code with no constants defined in this class; 0 also stands for a value
             * that was never set.
             */
            private int agent_type;
            private int pos_vip_level;
            private String level_name;
            private String name;
            // 距离下一等级还需台数
            private int diff_num;
            // 升级进度 0-1
            private double rate_num;

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public int getAgent_type() {
                return agent_type;
            }

            public void setAgent_type(int agent_type) {
                this.agent_type = agent_type;
            }

            public int getPos_vip_level() {
                return pos_vip_level;
            }

            public void setPos_vip_level(int pos_vip_level) {
                this.pos_vip_level = pos_vip_level;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Sent separately from rate_num and not derived from it here: with diff_num 3 and
             * rate_num 0.25, three more units are needed and a quarter of the way is done.
             */
            public int getDiff_num() {
                return diff_num;
            }

            public void setDiff_num(int diff_num) {
                this.diff_num = diff_num;
            }

            /**
             * Multiply by 100 for a percentage or a 0..100 progress bar, e.g. 0.35 gives 35.
             */
            public double getRate_num() {
                return rate_num;
            }

            public void setRate_num(double rate_num) {
                this.rate_num = rate_num;
            }

            @Override
            public String toString() {
                return "DataBean{" +
                        "head_img='" + head_img + '\'' +
                        ", agent_type=" + agent_type +
                        ", pos_vip_level=" + pos_vip_level +
                        ", level_name='" + level_name + '\'' +
                        ", name='" + name + '\'' +
                        ", diff_num=" + diff_num +
                        ", rate_num=" + rate_num +
                        '}';
            }
        }
    }
}
