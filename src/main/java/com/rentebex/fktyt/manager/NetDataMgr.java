/*
 * Process-wide static slots for server data: user info objects, update and robot entities, and
 * token and user id strings, which start empty while the objects start null.
 */
package com.rentebex.fktyt.manager;

import com.rentebex.fktyt.entitys.RobotEntity;
import com.rentebex.fktyt.entitys.UpdateEntity;
import com.rentebex.fktyt.entitys.UserInfoData;

/**
 * Net Data manager
 */
public class NetDataMgr {
    public static UserInfoData sUserInfoBean;
    public static UpdateEntity.DataBean sUpdateEntity;
    // 用户当前信息
    public static UserInfoData sPostedUserInfo;
    public static RobotEntity sRobotEntity;
    public static String Token = "";
    public static String User_Id = "";
    public static int sCjValidTime;
}
