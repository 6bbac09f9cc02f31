/*
 * Centred, non-cancelable reward dialog. It plays the get_coin sound as it is built, shows a
 * native ad in native_view_group, and closes only through its close button.
 */
package com.rentebex.fktyt.uis.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;

public class LuckGetDialog extends BaseDialog {
    public static LuckGetDialog newInstance() {
        return new LuckGetDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        initDialog(R.layout.dialog_lucky_get, R.style.MyDialog, false, false, false);
        initWindow(Gravity.CENTER);

        // The sound starts inside onCreateDialog, so it plays while the dialog is being built.
        MyApplication.playWav(R.raw.get_coin);

        contentView.findViewById(R.id.close).setOnClickListener(v ->{
            MyApplication.playClickWav();
            dismiss();
        });

        // Adds a bottom-aligned container to this RelativeLayout. BaseDialog.onActivityCreated
        // later loads the native ad into it, and onDestroyView hides it.
        setNativeFl((RelativeLayout) contentView.findViewById(R.id.native_view_group));

        return mDialog;
    }

    @Override
    protected void eventBusCall(MessageEvent messageEvent) {

    }
}
