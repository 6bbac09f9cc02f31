/*
 * Centred, non-cancelable dialog that shows progress toward two daily withdrawal tiers, based on
 * today's correct-answer count in NetDataMgr.sUserInfoBean. A tier at or above its threshold (100
 * or 200) shows a completed label in red and swaps its button image; that button then posts
 * MessageEvent(10) through EventBus and dismisses. A tier below its threshold shows the count with
 * a grey not-completed label and an inactive image, and gets no click handler. If no user info is
 * loaded, both tiers keep their layout defaults.
 */
package com.rentebex.fktyt.uis.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.manager.NetDataMgr;

import org.greenrobot.eventbus.EventBus;

public class DailyWithdrawDialog extends BaseDialog {
    public static DailyWithdrawDialog newInstance() {
        return new DailyWithdrawDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        initDialog(R.layout.dialog_daily_withdraw, R.style.MyDialog, false, false, false);
        initWindow(Gravity.CENTER);

        initView();

        return mDialog;
    }


    private void initView(){

        contentView.findViewById(R.id.close_iv).setOnClickListener(v -> {
            MyApplication.playClickWav();
            dismiss();
        });

        TextView tittle = contentView.findViewById(R.id.tittle);
        SpannableString builder = new SpannableString(tittle.getText());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF2B18"));
        // Colours the title's characters from index 4 up to, but not including, 11 in red. The
        // layout text must be at least 11 characters long, or setSpan throws.
        builder.setSpan(redSpan,4,11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tittle.setText(builder);

        TextView withdraw_100_tv = contentView.findViewById(R.id.withdraw_100_tv);
        TextView withdraw_100_status = contentView.findViewById(R.id.withdraw_100_status);
        ImageView withdraw_100_btn = contentView.findViewById(R.id.withdraw_100_btn);
        TextView withdraw_200_tv = contentView.findViewById(R.id.withdraw_200_tv);
        TextView withdraw_200_status = contentView.findViewById(R.id.withdraw_200_status);
        ImageView withdraw_200_btn = contentView.findViewById(R.id.withdraw_200_btn);

        // Without loaded user info the tiers are left untouched and their buttons get no handlers.
        if(NetDataMgr.sUserInfoBean != null){

            // Example: with 150 correct answers the first tier is completed and clickable, while
            // the second shows "150" as not completed and has no handler.
            if( NetDataMgr.sUserInfoBean.getToday_right_question() >= 100){
                withdraw_100_tv.setText("100");
                withdraw_100_status.setText("已完成");
                withdraw_100_status.setTextColor(Color.parseColor("#E51C49"));

                withdraw_100_btn.setImageResource(R.mipmap.withdraw_2);
                withdraw_100_btn.setOnClickListener(v ->{
                    MyApplication.playClickWav();
                    // Posts MessageEvent(10) to whatever subscribers handle it, then closes; this
                    // dialog's own eventBusCall ignores every event.
                    EventBus.getDefault().post(new MessageEvent(10));
                    dismiss();
                });

            }else{

                // Below the threshold only the raw count is shown, e.g. "57", where the completed
                // case writes a fixed "100".
                withdraw_100_tv.setText(""+ NetDataMgr.sUserInfoBean.getToday_right_question());
                withdraw_100_status.setText("未完成");
                withdraw_100_status.setTextColor(Color.parseColor("#BAB9BE"));

                withdraw_100_btn.setImageResource(R.mipmap.withdraw_1);

            }

            if( NetDataMgr.sUserInfoBean.getToday_right_question() >= 200){
                // The completed second tier writes the fixed text "200/200", unlike the first
                // tier's bare "100".
                withdraw_200_tv.setText("200/200");
                withdraw_200_status.setText("已完成");
                withdraw_200_status.setTextColor(Color.parseColor("#E51C49"));

                withdraw_200_btn.setImageResource(R.mipmap.withdraw_2);
                withdraw_200_btn.setOnClickListener(v ->{
                    MyApplication.playClickWav();
                    EventBus.getDefault().post(new MessageEvent(10));
                    dismiss();
                });

            }else{

                // Shows the same raw count as the first tier, e.g. "150" when only the first tier
                // is done.
                withdraw_200_tv.setText(""+ NetDataMgr.sUserInfoBean.getToday_right_question());
                withdraw_200_status.setText("未完成");
                withdraw_200_status.setTextColor(Color.parseColor("#BAB9BE"));

                withdraw_200_btn.setImageResource(R.mipmap.withdraw_1);

            }

        }


    }

    @Override
    protected void eventBusCall(MessageEvent messageEvent) {

    }
}
