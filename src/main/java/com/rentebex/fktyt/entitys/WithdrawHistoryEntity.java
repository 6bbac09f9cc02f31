/*
 * Gson model of withdrawal history nested as data.list. Each entry keeps type, dtime, amount and
 * status as strings exactly as the server sends them.
 */
package com.rentebex.fktyt.entitys;

import java.util.List;

/**
 * 提现记录
 */
public class WithdrawHistoryEntity {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String type;
            private String dtime;
            /**
             * Kept as a string here, unlike the float amount of a withdrawal tier, so any
             * arithmetic or comparison needs parsing first.
             */
            private String amount;
            // 含 "已发送" 为提现成功，其余为审核中
            private String status;

            public String getType() {
                return type;
            }

            public String getDtime() {
                return dtime;
            }

            public String getAmount() {
                return amount;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
