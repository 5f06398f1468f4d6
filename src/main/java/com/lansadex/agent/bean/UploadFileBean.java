/*
 * Models an upload reply: a code, a message, and a data wrapper whose datas list holds one String
 * per uploaded file.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 上传文件：datas 为各文件的路径
 */
public class UploadFileBean {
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
        /**
         * Null until set. getDatas returns this same list object, not a copy, so changes made by
         * callers show up here.
         */
        private List<String> datas;

        public List<String> getDatas() {
            return datas;
        }

        public void setDatas(List<String> datas) {
            this.datas = datas;
        }
    }
}
