/*
 * Converts between dp, sp and pixels and reports the screen size. Each call re-reads
 * DisplayMetrics from MyApplication's context, so nothing is cached here.
 */
package com.rentebex.fktyt.utils;

import android.util.DisplayMetrics;

import com.rentebex.fktyt.MyApplication;

public class DpiUtils {

    private static DisplayMetrics getMetrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int dipTopx(float dip) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // is 27.5, plus 0.5 gives 28px.
        return (int) (dip * getMetrics().density + 0.5f);
    }

    public static float pxTodip(float px) {
        return px / getMetrics().density;
    }

    public static int sp2px(int sp) {
        return (int) (sp * getMetrics().scaledDensity + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidth() {
        return getMetrics().widthPixels;
    }

    /**
     * 屏幕宽度（dp）
     */
    public static int getScreenDPWidth() {
        // The cast truncates: 1080px at density 2.75 is 392.7dp, returned as 392.
        return (int) pxTodip(getMetrics().widthPixels);
    }

    /**
     * 屏幕高度（dp）
     */
    public static int getScreenDPHeight() {
        return (int) pxTodip(getMetrics().heightPixels);
    }
}
