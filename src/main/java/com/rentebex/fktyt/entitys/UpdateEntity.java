/*
 * Update-check reply holding a result code and a DataBean of version and download url. The
 * DataBean fields have no accessors in this class.
 */
package com.rentebex.fktyt.entitys;

/**
 * 检查更新的返回
 */
public class UpdateEntity {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // 最新版本号
        private String version;
        // 下载地址
        private String url;
    }
}
