/*
 * Models a login reply as three levels: a status code and message at the top, a data node with a
 * token and a list of user entries, and per-user settings inside each entry. A per-user value is
 * reached by chaining getters, such as getData().getUser_info().get(0).getVoice_flag(). Any object
 * left unset stays null and any int stays 0, so each step of that chain needs a null check before
 * the next call.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 登录返回
 */
public class LoginBean {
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
        private String token;
        /**
         * A list even when only one user comes back, so an empty or null list leaves no entry to
         * read at index 0.
         */
        private List<UserInfoBean> user_info;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public List<UserInfoBean> getUser_info() {
            return user_info;
        }

        public void setUser_info(List<UserInfoBean> user_info) {
            this.user_info = user_info;
        }

        public static class UserInfoBean {
            // 语音播报 1开 0关
            private int voice_flag;
            private String hx_username;
            private String hx_password;

            public int getVoice_flag() {
                return voice_flag;
            }

            public void setVoice_flag(int voice_flag) {
                this.voice_flag = voice_flag;
            }

            public String getHx_username() {
                return hx_username;
            }

            public void setHx_username(String hx_username) {
                this.hx_username = hx_username;
            }

            public String getHx_password() {
                return hx_password;
            }

            public void setHx_password(String hx_password) {
                this.hx_password = hx_password;
            }
        }
    }
}
