/*
 * Mutable holder for a team response: a code, a message and a data object. The data object groups
 * three counts, three summary entries of one shared type and two lists of member rows. All members
 * are plain getters and setters with no logic, so ints start at 0 and objects and lists at null
 * until set. It has no toString, so printing it falls back to Object's class name and hash.
 */
package com.lansadex.agent.bean;

import java.util.List;

public class MyTeamBean {

    private int code;
    private String msg;
    /**
     * Written with the qualified name MyTeamBean.DataBean, which inside this class means the same
     * nested type as plain DataBean.
     */
    private MyTeamBean.DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns 0 until setCode is called; no value is checked here.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MyTeamBean.DataBean getData() {
        return data;
    }

    public void setData(MyTeamBean.DataBean data) {
        this.data = data;
    }

    /**
     * Three counts, three AgentBean summaries and two ListBean lists. Nothing here computes one
     * from another, so total_person is not derived from the list sizes.
     */
    public static class DataBean {

        /**
         * two_agent, one_agent and more_agent share the AgentBean type, but each one holds its own
         * count and position string.
         */
        private MyTeamBean.DataBean.AgentBean two_agent;
        private int today_num;
        private int total_person;
        private int history_num;
        private MyTeamBean.DataBean.AgentBean one_agent;
        private MyTeamBean.DataBean.AgentBean more_agent;
        /**
         * Both lists hold ListBean rows; either may be null when unset, so check before iterating.
         */
        private List<MyTeamBean.DataBean.ListBean> two_list;
        private List<MyTeamBean.DataBean.ListBean> one_list;

        public int getHistory_num() {
            return history_num;
        }

        public void setHistory_num(int history_num) {
            this.history_num = history_num;
        }

        public MyTeamBean.DataBean.AgentBean getTwo_agent() {
            return two_agent;
        }

        public void setTwo_agent(MyTeamBean.DataBean.AgentBean two_agent) {
            this.two_agent = two_agent;
        }

        public int getTotal_person() {
            return total_person;
        }

        public void setTotal_person(int total_person) {
            this.total_person = total_person;
        }

        public MyTeamBean.DataBean.AgentBean getOne_agent() {
            return one_agent;
        }

        public void setOne_agent(MyTeamBean.DataBean.AgentBean one_agent) {
            this.one_agent = one_agent;
        }

        public int getToday_num() {
            return today_num;
        }

        public void setToday_num(int today_num) {
            this.today_num = today_num;
        }

        public MyTeamBean.DataBean.AgentBean getMore_agent() {
            return more_agent;
        }

        public void setMore_agent(MyTeamBean.DataBean.AgentBean more_agent) {
            this.more_agent = more_agent;
        }

        public List<MyTeamBean.DataBean.ListBean> getTwo_list() {
            return two_list;
        }

        public void setTwo_list(List<MyTeamBean.DataBean.ListBean> two_list) {
            this.two_list = two_list;
        }

        public List<MyTeamBean.DataBean.ListBean> getOne_list() {
            return one_list;
        }

        public void setOne_list(List<MyTeamBean.DataBean.ListBean> one_list) {
            this.one_list = one_list;
        }

        /**
         * One member row: an int id, two strings and two int counts.
         */
        public static class ListBean {

            private int id;
            private String agent_phone;
            private String agent_name;
            private int total_pos;
            private int today_pos;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAgent_phone() {
                return agent_phone;
            }

            public void setAgent_phone(String agent_phone) {
                this.agent_phone = agent_phone;
            }

            public String getAgent_name() {
                return agent_name;
            }

            public void setAgent_name(String agent_name) {
                this.agent_name = agent_name;
            }

            public int getTotal_pos() {
                return total_pos;
            }

            public void setTotal_pos(int total_pos) {
                this.total_pos = total_pos;
            }

            public int getToday_pos() {
                return today_pos;
            }

            public void setToday_pos(int today_pos) {
                this.today_pos = today_pos;
            }
        }

        /**
         * Pairs an int count with agent_pos, which is kept as a String, unlike the int total_pos
         * and today_pos in ListBean. Numeric use of agent_pos needs parsing first.
         */
        public static class AgentBean {

            private int agent_num;
            private String agent_pos;

            public String getAgent_pos() {
                return agent_pos;
            }

            public void setAgent_pos(String agent_pos) {
                this.agent_pos = agent_pos;
            }

            public int getAgent_num() {
                return agent_num;
            }

            public void setAgent_num(int agent_num) {
                this.agent_num = agent_num;
            }
        }
    }
}
