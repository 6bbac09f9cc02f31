/*
 * Holds only the result code, and callers treat 1 as success.
 */
package com.rentebex.fktyt.entitys;

/**
 * 广告奖励回调的返回
 */
public class SimulateCallBackEntity {
    private int code;

    public int getCode() {
        return code;
    }
}
