/*
 * Shows centered toasts from the application context. Plain messages reuse one lazily built Toast
 * and TextView held in static fields, so showToast and showLongToast only change the text and
 * duration of that shared instance. The ad toasts inflate a fresh layout and Toast on every call.
 */
package com.rentebex.fktyt.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;

public class ToastUtils {

    /**
     * Both fields are created together by init on first use, and nothing here clears them
     * afterwards.
     */
    private static Toast myToast;
    private static TextView toastTv;

    private static void init() {
        myToast = new Toast(MyApplication.getContext());
        // The root of toast_view is cast to TextView, so that layout's root must be a TextView or
        // the cast throws.
        toastTv = (TextView) View.inflate(MyApplication.getContext(), R.layout.toast_view, null);
        myToast.setGravity(Gravity.CENTER, 0, 0);
        myToast.setView(toastTv);
    }

    public static void showToast(String msg) {
        // Only myToast is checked, because init sets both fields and toastTv is therefore non-null
        // whenever myToast is.
        if (myToast == null) {
            init();
        }
        toastTv.setText(msg);
        myToast.setDuration(Toast.LENGTH_SHORT);
        myToast.show();
    }

    public static void showLongToast(String msg) {
        if (myToast == null) {
            init();
        }
        toastTv.setText(msg);
        myToast.setDuration(Toast.LENGTH_LONG);
        myToast.show();
    }

    public static void showAdToast() {
        Toast toast = new Toast(MyApplication.getContext());
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.toast_ad, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
    
    public static void showAdToast2(float number) {
        Toast toast = new Toast(MyApplication.getContext());
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.toast_ad2, null);
        TextView numTv = view.findViewById(R.id.number_tv);
        // The amount goes through NumberUtil.getFloatKeep with 2, then gets a plus sign before it
        // and the yuan unit after it.
        String numTxt = "+" + NumberUtil.getFloatKeep(number, 2) + "元";
        numTv.setText(numTxt);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
    
}
