/*
 * Success/fail callback whose success delivers a single float value.
 */
package com.rentebex.fktyt.interfaces;

public interface Right5NetWorkResultListener {
    void success(float value);

    void fail();
}
