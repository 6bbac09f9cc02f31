/*
 * Gson model of the withdrawal tiers nested as data.info. NetWorkUtil.getWithdrawList hands the
 * whole object to its listener when code is 1.
 */
package com.rentebex.fktyt.entitys;

import java.util.List;

/**
 * 提现档位列表
 */
public class WithdrawerListEntity {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private float amount;
            // 该档已提现次数
            private int withdraw_count;
            // 该档可提现次数
            private int count_limit;

            public float getAmount() {
                return amount;
            }

            public int getWithdraw_count() {
                return withdraw_count;
            }

            /**
             * Lets callers change the withdrawn count locally after parsing; nothing here checks
             * it against count_limit.
             */
            public void setWithdraw_count(int withdraw_count) {
                this.withdraw_count = withdraw_count;
            }

            public int getCount_limit() {
                return count_limit;
            }
        }
    }
}
