/*
 * Turns connectivity-change broadcasts into calls on one optional listener. Each matching
 * broadcast asks NetWorkUtil whether the app is connected, then calls onConnect or onDisConnect to
 * match.
 */
package com.rentebex.fktyt.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.interfaces.NetChangeListener;
import com.rentebex.fktyt.network.NetWorkUtil;

//网络状态广播接收者
public class NetworkStateReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkStateReceiver";

    //网络状态监听者
    private NetChangeListener listener;


    /**
     * Replaces any earlier listener, since only one is held; passing null stops notifications.
     */
    public void setListener(NetChangeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no intent or no action is logged and dropped.
        if (intent == null || intent.getAction() == null) {
            Log.e(TAG, "onReceive: 异常");
            return;
        }

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            //网络发生变化
            Log.d(TAG, "onReceive: 网络发生变化");
            // The check uses the application context, not the one passed to onReceive.
            boolean isConnected = NetWorkUtil.isConnected(MyApplication.getContext());
            if (isConnected) {
                Log.d(TAG, "onReceive: 网络连接成功");
                // Without a listener the change is only logged.
                if (listener != null) {
                    listener.onConnect();
                }
            } else {
                Log.e(TAG, "onReceive: 网络连接失败");
                if (listener != null) {
                    listener.onDisConnect();
                }
            }
        }
    }
}
