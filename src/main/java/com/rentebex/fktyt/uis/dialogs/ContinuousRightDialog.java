/*
 * Centred, non-cancelable dialog built from dialog_continuous_right. Its close icon and its
 * continue button both play the click sound and dismiss, and it ignores every EventBus event.
 */
package com.rentebex.fktyt.uis.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;

public class ContinuousRightDialog extends BaseDialog {
    public static ContinuousRightDialog newInstance() {
        return new ContinuousRightDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Cancel, outside taps and back are all disabled, which leaves those two buttons as the
        // only way to close it.
        initDialog(R.layout.dialog_continuous_right, R.style.MyDialog, false, false, false);
        initWindow(Gravity.CENTER);

        contentView.findViewById(R.id.close_iv).setOnClickListener(v ->{
            MyApplication.playClickWav();
            dismiss();
        });

        contentView.findViewById(R.id.goon).setOnClickListener(v ->{
            MyApplication.playClickWav();
            dismiss();
        });


        return mDialog;
    }

    @Override
    protected void eventBusCall(MessageEvent messageEvent) {

    }
}
