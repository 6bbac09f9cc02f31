/*
 * Shows a centred notice whose text comes from the layout, with two character ranges coloured red,
 * and closes with a click sound when the get_permission button is tapped.
 */
package com.rentebex.fktyt.uis.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.customView.AlignTextView;

public class PermissionDialog extends BaseDialog {

    public static PermissionDialog newInstance(){
        return new PermissionDialog();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        initDialog(R.layout.dialog_get_permission,R.style.MyDialog,false,false,false);
        initWindow(Gravity.CENTER);
        AlignTextView tips_tv=contentView.findViewById(R.id.tips_tv);
        SpannableString spannableString=new SpannableString(tips_tv.getText());
        // Colours characters 4 to 15, since the end index 16 is excluded; the layout text needs at
        // least 16 characters for this span.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F23D34")),4,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the last 15 characters, counted back from the text length.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F23D34")),tips_tv.getText().length()-15,tips_tv.getText().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips_tv.setText(spannableString);
        contentView.findViewById(R.id.get_permission).setOnClickListener(view -> {
            MyApplication.playClickWav();
            dismiss();
        });
        return mDialog;
    }

    /**
     * Every event-bus message is ignored.
     */
    @Override
    protected void eventBusCall(MessageEvent event) {

    }
}
