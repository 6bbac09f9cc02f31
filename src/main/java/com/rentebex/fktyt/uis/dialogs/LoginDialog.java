/*
 * Login dialog that calls MyApplication.wxLogin only after the agreement checkbox is ticked. The
 * checkbox state lives in hadCheckXy, which the agree icon toggles and setCheckBox redraws.
 * Pressing login while unchecked opens AskAgreeDialog as a child dialog, and its answer becomes
 * the new checkbox state. The document links open XyActivity with type 1 or 2. Unlike the other
 * dialogs, this one closes on back, on outside taps and on cancel.
 */
package com.rentebex.fktyt.uis.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.uis.activitys.XyActivity;

public class LoginDialog extends BaseDialog{

    private ImageView agreeIv;
    boolean hadCheckXy = false;

    public static LoginDialog newInstance() {
        return new LoginDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        initDialog(R.layout.dialog_login,R.style.MyDialog, true,true,true);
        initWindow(Gravity.CENTER);

        initView();

        return mDialog;
    }
    private void initView(){

        agreeIv = contentView.findViewById(R.id.agree_xy);
        agreeIv.setOnClickListener(v -> {
            MyApplication.playClickWav();
            hadCheckXy = !hadCheckXy;
            setCheckBox();
        });

        contentView.findViewById(R.id.login).setOnClickListener(v ->{
            MyApplication.playClickWav();

            // Login proceeds only with the box ticked. Agreeing in the child dialog just ticks the
            // box, so the user must press login again.
            if(hadCheckXy){
                MyApplication.wxLogin();
                dismiss();
            }else{

                // Shown through the child fragment manager, so it belongs to this dialog. Its
                // listener copies the answer into hadCheckXy, so disagreeing also unticks the box.
                AskAgreeDialog.newInstance().setOnCheckedListener(hadAgree -> {
                    hadCheckXy = hadAgree;
                    setCheckBox();
                }).show(getChildFragmentManager());

            }

        });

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


    }

    /**
     * Keeps the icon in step with hadCheckXy; call it after every change to that flag.
     */
    private void setCheckBox(){

        if(hadCheckXy){
            agreeIv.setImageResource(R.mipmap.check);
        }else {
            agreeIv.setImageResource(R.mipmap.check_un);
        }

    }



    @Override
    protected void eventBusCall(MessageEvent messageEvent) {

    }

}
