/*
 * Binds mission rows showing the correct-answer target, the reward and progress toward the target,
 * in one of three states: claimed, finished but unclaimed, or still open. Only the
 * finished-but-unclaimed state forwards a click on the status button to the registered listener;
 * the open state shows a toast and the claimed state clears the click listener. Progress is read
 * from the shared user info in NetDataMgr, so that data must be loaded before any row binds.
 */
package com.rentebex.fktyt.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.entitys.UserInfoData;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.utils.DpiUtils;
import com.rentebex.fktyt.utils.ToastUtils;

import java.util.List;

public class TaskAdapter extends EasyRVAdapter<UserInfoData.MissionBean> {

    public int getItemCount() {
        return super.getItemCount();
    }

    private OnGetTaskListener mOnGetTaskListener;
    public interface OnGetTaskListener{
        void getTask(UserInfoData.MissionBean missionBean);
    }

    public void setOnGetTaskListener(OnGetTaskListener onGetTaskListener) {
        mOnGetTaskListener = onGetTaskListener;
    }

    public TaskAdapter(Context context, List<UserInfoData.MissionBean> datas, int... layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, UserInfoData.MissionBean item) {
        holder.setText(R.id.task_tittle_tv,String.format("累计答对%d道题",item.getRight_question()));
        holder.setText(R.id.task_money,"x"+item.getReward()+"元");
        holder.setText(R.id.target_tv,"/"+item.getRight_question());

        // Hidden first because a recycled row may still show the dot from a previous mission.
        holder.setVisible(R.id.red_point,false);
        if (item.isGet()) {
            holder.setText(R.id.status,"已领取");
            holder.setBackgroundColorRes(R.id.status,R.mipmap.btn_bg_grey);
            // Clearing the listener keeps a recycled view from firing another row's claim action.
            holder.setOnClickListener(R.id.status, null);
            holder.setText(R.id.now_tv,String.valueOf(item.getRight_question()));

        }else {
            if (item.isFinish()) {
                holder.setVisible(R.id.red_point,true);
                holder.setText(R.id.status,"领取奖励");
                holder.setBackgroundColorRes(R.id.status,R.mipmap.task_btn_2);
                // The listener field is read at click time, so a listener set after binding still
                // receives the click.
                holder.setOnClickListener(R.id.status, view -> {
                    if (mOnGetTaskListener!=null) {
                        mOnGetTaskListener.getTask(item);
                    }
                });
                holder.setText(R.id.now_tv,String.valueOf(item.getRight_question()));

            }else {
                // Open missions show the user's overall correct-answer total instead of the
                // mission target.
                holder.setText(R.id.now_tv,String.valueOf(NetDataMgr.sUserInfoBean.getTotal_right_question()));
                holder.setText(R.id.status,"未完成");
                holder.setBackgroundColorRes(R.id.status,R.mipmap.task_btn_3);
                holder.setOnClickListener(R.id.status, view -> ToastUtils.showToast("您还未完成"));
            }

        }


        View view=holder.getView(R.id.pro);
        RelativeLayout.LayoutParams layoutParams=( RelativeLayout.LayoutParams)view.getLayoutParams();
        // Claimed or finished missions always show the full 50dp bar.
        if (item.isFinish()||item.isGet()) {
            layoutParams.width=  DpiUtils.dipTopx(50);
        }else {
            // The bar scales the 50dp full width by progress, e.g. 6 correct of a 10 target gives
            // 0.6 × 50dp = 30dp; the float conversion keeps the division from truncating to zero.
            layoutParams.width=  (int) (NetDataMgr.sUserInfoBean.getTotal_right_question()*1.0f/item.getRight_question()*DpiUtils.dipTopx(50));
        }
        view.setLayoutParams(layoutParams);


    }




}
