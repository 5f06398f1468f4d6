/*
 * Carries only the code and msg envelope for replies with no data; AddAccountActivity reads code 1
 * as success and -2 as an expired login.
 */
package com.lansadex.agent.bean;

/**
 * 通用返回：只读 code 与 msg
 */
public class BaseBean {
    private int code;
    private String msg;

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
}
