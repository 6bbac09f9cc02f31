/*
 * Callback with three outcomes: opened, finish with a Long result, and error with message text.
 */
package com.rentebex.fktyt.interfaces;

public interface MonitorListener {
    void opened();

    void finish(Long result);

    void error(String errorInfo);
}
