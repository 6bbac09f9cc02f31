/*
 * Listener with separate hooks for network connection and disconnection, carrying no data.
 */
package com.rentebex.fktyt.interfaces;

public interface NetChangeListener {
    void onConnect();

    void onDisConnect();
}
