/*
 * Holds the two fields read from the token reply. An empty access_token stops the WeChat login
 * chain in NetWorkUtil.
 */
package com.rentebex.fktyt.entitys;

/**
 * 微信 sns/oauth2/access_token 的返回
 */
public class WxTokenCodeEntity {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
