/*
 * Holds the latest-version reply: code and msg beside data, whose datas list holds entries that
 * each carry a version string and a download path. The toString overrides nest: printing the whole
 * bean prints data, whose list toString in turn prints every entry's version and download.
 */
package com.lansadex.agent.bean;

import java.util.List;

/**
 * 最新版本信息
 */
public class LatestVersionBean {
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

    /**
     * If data is null this prints "data=null" instead of throwing, because string concatenation
     * turns null into text.
     */
    @Override
    public String toString() {
        return "LatestVersionBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * A list, so one reply may carry several version entries; nothing here chooses between
         * them.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "datas=" + datas +
                    '}';
        }

        public static class DatasBean {
            /**
             * Kept as a String exactly as sent; no parsing or comparison of versions happens in
             * this class.
             */
            private String version;
            // 下载路径，拼在服务器地址后
            private String download;

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getDownload() {
                return download;
            }

            public void setDownload(String download) {
                this.download = download;
            }

            @Override
            public String toString() {
                return "DatasBean{" +
                        "version='" + version + '\'' +
                        ", download='" + download + '\'' +
                        '}';
            }
        }
    }
}
