/*
 * Common reply for endpoints that return the user. With code 1, data holds the updated user;
 * otherwise msg carries the reason that gets logged.
 */
package com.rentebex.fktyt.entitys;

/**
 * 返回用户信息的接口（登录、答题、领取、提现、绑定等）
 */
public class UserInfoEntity {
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
