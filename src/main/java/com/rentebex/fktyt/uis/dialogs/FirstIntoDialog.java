/*
 * Centred, non-cancelable dialog built from dialog_first_into. Its only exit is the start button,
 * which plays the click sound and dismisses.
 */
package com.rentebex.fktyt.uis.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;

public class FirstIntoDialog extends BaseDialog {
    public static FirstIntoDialog newInstance() {
        return new FirstIntoDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // All three cancel flags are false, so back presses and outside taps leave it open.
        initDialog(R.layout.dialog_first_into, R.style.MyDialog, false, false, false);
        initWindow(Gravity.CENTER);

        contentView.findViewById(R.id.start_tv).setOnClickListener(v ->{
            MyApplication.playClickWav();
            dismiss();
        });


        return mDialog;

    }

    @Override
    protected void eventBusCall(MessageEvent messageEvent) {

    }
}
