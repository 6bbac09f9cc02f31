package com.rentebex.fktyt.entitys;

/**
 * 复活的返回：data 为复活后的用户信息
 */
public class ReliveBean {
    private int code;
    private String msg;
    private UserInfoData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfoData getData() {
        return data;
    }
}
