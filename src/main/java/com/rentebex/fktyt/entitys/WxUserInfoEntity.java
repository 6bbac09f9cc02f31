/*
 * Holds the WeChat user fields that are sent to the game server on binding. An empty openid stops
 * the bind in NetWorkUtil.
 */
package com.rentebex.fktyt.entitys;

/**
 * 微信 sns/userinfo 的返回
 */
public class WxUserInfoEntity {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
