/*
 * A centred, non-cancelable consent dialog that asks the user to accept the privacy policy and the
 * user agreement. The two document links open XyActivity with a type extra: 1 for the privacy link
 * and 2 for the agreement link. The agree and disagree buttons report true or false to the
 * optional OnCheckedListener and then dismiss. Callers chain setOnCheckedListener between
 * newInstance and show, as LoginDialog does.
 */
package com.rentebex.fktyt.uis.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.uis.activitys.XyActivity;

public class AskAgreeDialog extends BaseDialog{

    private OnCheckedListener mOnCheckedListener;

    public static AskAgreeDialog newInstance() {
        return new AskAgreeDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Cancelable, cancel-on-outside-touch and the back key are all disabled, so the two
        // buttons are the only way out.
        initDialog(R.layout.dialog_ask_agree,R.style.MyDialog, false,false,false);
        initWindow(Gravity.CENTER);

        initView();

        return mDialog;
    }
    private void initView(){

        /**
         * 隐私政策
         */
        View yszc = contentView.findViewById(R.id.yszc);
        yszc.setOnClickListener(v -> {
            MyApplication.playClickWav();
            Intent intent=new Intent(getContext(),XyActivity.class);
            intent.putExtra("type",1);
            startActivity(intent);
        });

        View yhxy = contentView.findViewById(R.id.yhxy);
        yhxy.setOnClickListener(v -> {
            MyApplication.playClickWav();
            Intent intent=new Intent(getContext(),XyActivity.class);
            intent.putExtra("type",2);
            startActivity(intent);
        });


        contentView.findViewById(R.id.dont_agree).setOnClickListener(v ->{
            MyApplication.playClickWav();

            // The listener is optional; without one the button only closes the dialog.
            if(mOnCheckedListener != null) mOnCheckedListener.hadAgree(false);

            dismiss();
        });

        contentView.findViewById(R.id.agree).setOnClickListener(v ->{
            MyApplication.playClickWav();
            if(mOnCheckedListener != null) mOnCheckedListener.hadAgree(true);

            dismiss();
        });


    }


    /**
     * Returns this so the call can be chained between newInstance and show.
     */
    public AskAgreeDialog setOnCheckedListener(OnCheckedListener onCheckedListener){
        mOnCheckedListener = onCheckedListener;
        return this;
    }


    @Override
    protected void eventBusCall(MessageEvent messageEvent) {

    }

    public interface OnCheckedListener{

        void hadAgree(boolean hadAgree);

    }
}
