/*
 * Gson model of the robot list, a data array whose items carry a username and an img string, read
 * only through getters after parsing.
 */
package com.rentebex.fktyt.entitys;

import java.util.List;

/**
 * 机器人列表（弹幕用）
 */
public class RobotEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String img;

        public String getUsername() {
            return username;
        }

        public String getImg() {
            return img;
        }
    }
}
