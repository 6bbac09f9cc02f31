/*
 * Bare success/fail callback for network calls that pass no value to the listener.
 */
package com.rentebex.fktyt.interfaces;

public interface NetWorkResultListener {
    void success();

    void fail();
}
