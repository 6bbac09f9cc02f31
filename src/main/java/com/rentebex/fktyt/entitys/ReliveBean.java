package com.rentebex.fktyt.entitys;

/**
 * 复活的返回：和 UserInfoEntity 一样，data 为复活后的用户信息
 */
public class ReliveBean extends UserInfoEntity {
}
