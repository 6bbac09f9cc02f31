/*
 * Shows the user's balance, the gap to the next withdrawal tier, a lottery progress header and the
 * list of unclaimed missions, all read from the shared user data in NetDataMgr.sUserInfoBean. The
 * screen is refreshed when it becomes visible and when an EventBus message with code 4 arrives.
 * Each refresh runs refreshUserInfo and then initTaskRv. initTaskRv builds the adapter and header
 * once, then refills the mission list in place.
 */
package com.rentebex.fktyt.uis.fragments;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.LinearLayoutDivider;
import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.adapters.TaskAdapter;
import com.rentebex.fktyt.entitys.UserInfoData;
import com.rentebex.fktyt.interfaces.NetWorkResultListener;
import com.rentebex.fktyt.manager.LocalDataMgr;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.network.NetWorkUtil;
import com.rentebex.fktyt.presenters.TaskPresenter;
import com.rentebex.fktyt.uis.dialogs.TaskGetDialog;
import com.rentebex.fktyt.utils.DpiUtils;
import com.rentebex.fktyt.utils.NumberUtil;
import com.rentebex.fktyt.utils.StatusBarCompat;
import com.rentebex.fktyt.utils.ViewUtils;
import com.rentebex.fktyt.views.TaskView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务
 */
public class TaskFragment extends BaseFragment implements TaskView {

    /**
     * Header view returned by the adapter; it stays null until initTaskRv first builds the
     * adapter.
     */
    View headView;

    private TaskPresenter mTaskPresenter;

    private TextView mUserMoneyTv;
    private TextView mUserOffMoneyTv;
    private TextView mTargetNumTv;

    private RecyclerView mRecyclerView;

    private TaskAdapter mTaskAdapter;
    /**
     * The same list instance is handed to the adapter, so initTaskRv clears and refills it rather
     * than replacing it.
     */
    private List<UserInfoData.MissionBean> mMissionBeanList = new ArrayList<>();

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initView() {
        LinearLayout topLl = rootView.findViewById(R.id.top_ll);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLl.getLayoutParams();
        // The top margin equals the status bar height, so the top bar sits below the status bar.
        layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(mContext);
        topLl.setLayoutParams(layoutParams);

        mUserMoneyTv = rootView.findViewById(R.id.user_money_tv);
        mUserOffMoneyTv = rootView.findViewById(R.id.off_num_tv);
        mTargetNumTv = rootView.findViewById(R.id.target_num_tv);
        mRecyclerView = rootView.findViewById(R.id.task_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Adds a 7dp gap between rows, and after the last row as well.
        new LinearLayoutDivider.Builder()
                .setDividerThickness(DpiUtils.dipTopx(7)).drawLastDivider(true).apply(mRecyclerView);

        View txRl = rootView.findViewById(R.id.tx_rl);
        // Plays the click sound and posts event code 10 for other listeners to handle.
        txRl.setOnClickListener(v -> {
            MyApplication.playClickWav();
            EventBus.getDefault().post(new MessageEvent(10));
        });
    }

    @Override
    protected void initData() {
        mTaskPresenter = new TaskPresenter(this);
    }

    @Override
    protected void onVisible() {
        // Both calls return at once if sUserInfoBean is still null.
        refreshUserInfo(NetDataMgr.sUserInfoBean);
        initTaskRv(NetDataMgr.sUserInfoBean);
    }

    @Override
    protected void onHide() {

    }

    @Override
    public void eventBusCall(MessageEvent msg) {
        // Only code 4 triggers a refresh; other codes are ignored here.
        if (msg.getCode() == 4) {
            refreshUserInfo(NetDataMgr.sUserInfoBean);
            initTaskRv(NetDataMgr.sUserInfoBean);
        }
    }

    /**
     * 刷新用户金额
     */
    @Override
    public void refreshUserInfo(final UserInfoData info) {
        if (info == null) {
            return;
        }
        mUserMoneyTv.setText(NumberUtil.getMoneyString(info.getAmount()) + "元");
        // The length includes the trailing "元", so a value like "1234.56元" (8 characters) switches
        // to the smaller size.
        if (mUserMoneyTv.getText().length() >= 8) {
            mUserMoneyTv.setTextSize(12);
        } else {
            mUserMoneyTv.setTextSize(14);
        }

        //已达到提现最大金额，则不显示
        float max = LocalDataMgr.withdrawLevel[LocalDataMgr.withdrawLevel.length - 1];
        // The last entry of withdrawLevel is the cap; at or above it, the target row is hidden and
        // no gap is computed.
        if (info.getAmount() >= max) {
            rootView.findViewById(R.id.target_ll).setVisibility(View.GONE);
            return;
        } else {
            rootView.findViewById(R.id.target_ll).setVisibility(View.VISIBLE);
        }

        // Building from Float.toString lets the subtraction work on decimal text, so an amount of
        // 0.3 against level 1 gives 0.7 without binary float noise.
        BigDecimal b1 = new BigDecimal(Float.toString(info.getAmount()));
        // Takes the first level, in array order, that exceeds the amount. Since the amount is
        // below the last level, at least that one matches.
        for (int level : LocalDataMgr.withdrawLevel) {
            BigDecimal b2 = new BigDecimal(Float.toString(level));
            float sub = b2.subtract(b1).floatValue();
            if (sub > 0) {
                //距离下一档還差多少錢
                String offMoneyStr = "再赚  " + sub + " 元";
                SpannableString offMoneySpan = new SpannableString(offMoneyStr);
                // Colours from index 2 to just before the final "元", so only the two-character
                // prefix and the unit stay uncoloured.
                offMoneySpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)),
                        2, offMoneyStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mUserOffMoneyTv.setText(offMoneySpan);

                //距离下一档的金额
                String targetNumStr = "提现  " + level + " 元";
                SpannableString targetNumSpan = new SpannableString(targetNumStr);
                targetNumSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)),
                        2, targetNumStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTargetNumTv.setText(targetNumSpan);
                break;
            }
        }
    }

    /**
     * 初始化任务列表
     */
    @Override
    public void initTaskRv(final UserInfoData info) {
        if (info == null) {
            return;
        }
        // The adapter, claim listener and header are created only on the first call; later calls
        // just update their contents.
        if (mTaskAdapter == null) {
            mTaskAdapter = new TaskAdapter(mContext, mMissionBeanList, R.layout.item_task);
            // Tapping claim sends the mission id; on success a dialog shows that mission's reward,
            // and failure is silently ignored.
            mTaskAdapter.setOnGetTaskListener(bean -> NetWorkUtil.getTask(bean.getId(), new NetWorkResultListener() {
                @Override
                public void success() {
                    TaskGetDialog taskGetDialog = TaskGetDialog.newInstance(bean.getReward());
                    taskGetDialog.show(getParentFragmentManager());
                }

                @Override
                public void fail() {

                }
            }));
            headView = mTaskAdapter.setHeaderView(R.layout.item_task_head);
            mRecyclerView.setAdapter(mTaskAdapter);
        }

        if (headView != null) {
            TextView taskTittleTv = headView.findViewById(R.id.task_tittle_tv);
            taskTittleTv.setText("距离抽奖还差" + info.getLuck_amount_need() + "道题");

            // Progress is the finished fraction of the lottery goal. For example, need 3 of num 10
            // gives 0.7, which is a 105dp bar out of 150dp.
            float pro = (1 - info.getLuck_amount_need() * 1.0f / info.getLuck_amount_num());

            View proView = headView.findViewById(R.id.pro);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) proView.getLayoutParams();
            layoutParams.width = DpiUtils.dipTopx(150 * pro);
            proView.setLayoutParams(layoutParams);

            TextView cjStateTv = headView.findViewById(R.id.cj_state);
            ImageView cjFingerIv = headView.findViewById(R.id.cj_finger);
            // The click listener is set again on each refresh and posts the same event code 10 as
            // the top button.
            cjStateTv.setOnClickListener(v -> {
                MyApplication.playClickWav();
                EventBus.getDefault().post(new MessageEvent(10));
            });
            // The exact comparison holds when luck_amount_need is 0, since 1 - 0 gives exactly 1.
            if (pro == 1) {
                cjStateTv.setBackgroundResource(R.mipmap.task_btn_1);
                cjStateTv.setText("抽奖");
                cjFingerIv.setVisibility(View.VISIBLE);
                ViewUtils.setViewScaleAnim(cjFingerIv, 1, 1.2f, 1500);
            } else {
                cjStateTv.setBackgroundResource(R.mipmap.task_btn_3);
                cjStateTv.setText("未完成");
                cjFingerIv.setVisibility(View.GONE);
            }
        }

        // Missions are read from NetDataMgr.sUserInfoBean rather than the info argument. Only
        // unclaimed missions (isGet false) are listed. The count covers every finished mission,
        // including claimed ones.
        mMissionBeanList.clear();
        int count = 0;
        List<UserInfoData.MissionBean> missionBeanList = new ArrayList<>();
        for (UserInfoData.MissionBean missionBean: NetDataMgr.sUserInfoBean.getMission()) {
            if (!missionBean.isGet()) {
                missionBeanList.add(missionBean);
            }
            if (missionBean.isFinish()) {
                count++;
            }
        }
        mMissionBeanList.addAll(missionBeanList);
        mTaskAdapter.notifyDataSetChanged();

        // Broadcasts the finished-mission count with event code 14 after each rebuild.
        EventBus.getDefault().post(new MessageEvent(14, count));
    }
}
