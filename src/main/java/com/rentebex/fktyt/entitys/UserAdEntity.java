/*
 * Gson model of the user's ad counters. When code is 1, NetWorkUtil passes count and today_count
 * to AdConfigManager.initUserAdInfo.
 */
package com.rentebex.fktyt.entitys;

/**
 * 用户广告统计：每日最大请求数和今日已请求数
 */
public class UserAdEntity {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private int today_count;

        public int getCount() {
            return count;
        }

        public int getToday_count() {
            return today_count;
        }
    }
}
