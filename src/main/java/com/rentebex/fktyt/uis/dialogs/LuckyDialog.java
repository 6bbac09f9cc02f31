/*
 * Runs a lucky draw in a 3x3 grid whose centre cell starts a spin. An ObjectAnimator walks a
 * highlight around the eight outer cells for five seconds and stops on grid cell 1, 5 or 7 by a
 * random pick. One second later it asks the server for the draw through NetWorkUtil.getLucky and
 * opens LuckGetDialog on success. Event-bus messages with code 11 refresh an mm:ss countdown from
 * NetDataMgr.sCjValidTime; at zero the dialog drops any spin, updates the shared user info, sends
 * the draw request itself and closes. isRunning blocks a second spin, and stopLucky with mHandler
 * lets the timeout and onDestroy cancel a spin and its pending request.
 */
package com.rentebex.fktyt.uis.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.GridLayoutDivider;
import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.adapters.LuckyAdapter;
import com.rentebex.fktyt.interfaces.NetWorkResultListener;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.network.NetWorkUtil;
import com.rentebex.fktyt.utils.DpiUtils;
import com.rentebex.fktyt.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class LuckyDialog extends BaseDialog {
    private LuckyAdapter mLuckyAdapter;
    private ObjectAnimator lObjectAnimator;
    // Grid positions of the outer ring of the 3x3 table, in clockwise order
    private int[] indexId = new int[]{0, 1, 2, 5, 8, 7, 6, 3};
    private TextView over_time_tv;
    // Holds the request that follows a spin, so a closed dialog can drop it.
    private final Handler mHandler = new Handler();

    public static LuckyDialog newInstance() {
        return new LuckyDialog();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void eventBusCall(MessageEvent event) {
        // Each code 11 message redraws the countdown from the shared seconds value and pads both
        // parts to two digits: 125 seconds gives min 2 and sec 5, shown as "02:05". At 6000
        // seconds or more the minutes take three digits.
        if (event.getCode() == 11) {
            int mCjValidTime = NetDataMgr.sCjValidTime;
            int min = mCjValidTime / 60;
            int sec = mCjValidTime % 60;
            String timeStr = (min < 10 ? "0" + min : String.valueOf(min)) + ":" + (sec < 10 ? "0" + sec : String.valueOf(sec));
            over_time_tv.setText(timeStr);
            if (NetDataMgr.sCjValidTime == 0) {
                ToastUtils.showToast("抽奖已超时");
                // Only this request is sent: a running spin and its pending request are dropped.
                stopLucky();
                // The shared user info is changed before the request goes out, and the dialog
                // closes whether the request succeeds or fails.
                NetDataMgr.sUserInfoBean.setLuck_ttl(-1);
                NetDataMgr.sUserInfoBean.setLuck_amount_need(NetDataMgr.sUserInfoBean.getLuck_amount_num());
                NetWorkUtil.getLucky(new NetWorkResultListener() {
                    @Override
                    public void success() {
                        dismiss();
                    }

                    @Override
                    public void fail() {
                        dismiss();
                    }
                });
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        initDialog(R.layout.dialog_lucky, R.style.MyDialog, true, true, true);
        initWindow(Gravity.CENTER);
        initView();
        return mDialog;
    }

    private void initView() {
        over_time_tv = contentView.findViewById(R.id.over_time_tv);
        RecyclerView lucky_table = contentView.findViewById(R.id.lucky_table);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lucky_table.getLayoutParams();
        // Width and height are both the screen width less 60dp, so the table is square.
        layoutParams.width = DpiUtils.getWidth() - DpiUtils.dipTopx(60);
        layoutParams.height = DpiUtils.getWidth() - DpiUtils.dipTopx(60);
        lucky_table.setLayoutParams(layoutParams);
        lucky_table.setLayoutManager(new GridLayoutManager(getContext(), 3));
        new GridLayoutDivider.Builder()
                .setSideDividerThickness(DpiUtils.dipTopx(10))
                .setDividerThickness(DpiUtils.dipTopx(10)).apply(lucky_table);

        // Nine labels in grid order, row by row. Index 4 is the centre start cell, and index 7
        // takes its amount from the user info when the view is built.
        List<String> mLuckyTable = Arrays.asList("提现\n50元", "现金\n红包", "提现\n1元", "提现\n0.5元", "开始\n抽奖", "现金\n红包", "提现\n300元", "提现\n" + NetDataMgr.sUserInfoBean.getLuck_amount() + "元", "提现\n0.5元");
        // Each cell is a third of the screen width after 130dp is taken off: on a 1080px screen at
        // density 3 that is (1080 - 390) / 3 = 230px.
        int mItemWidth = (DpiUtils.getWidth() - DpiUtils.dipTopx(60 + 10 + 30 + 30)) / 3;
        mLuckyAdapter = new LuckyAdapter(getContext(), mItemWidth, mLuckyTable, R.layout.item_lucky);
        mLuckyAdapter.setOnItemClickListener((view, position, item) -> {
            // Only the centre cell reacts; taps on the prize cells do nothing.
            if (position == 4) {
                MyApplication.playClickWav();
                startLucky();
            }
        });
        lucky_table.setAdapter(mLuckyAdapter);
    }

    /**
     * Set when a spin starts and cleared only when the delayed request starts, so taps during the
     * spin and the second after it are ignored.
     */
    protected boolean isRunning = false;

    private void startLucky() {
        if (isRunning)
            return;
        isRunning = true;
        lObjectAnimator = new ObjectAnimator();
        double random = Math.random();
        // Total steps around the ring; eight full laps plus the offset of the stop cell
        int endStep = 64;
        // The pick sets where the ring stops. Below 0.3 gives 65 steps, and 65 % 8 = 1 selects
        // indexId[1], cell 1. Below 0.6 gives 67, landing on cell 5. Otherwise 69 lands on cell 7.
        // The odds are 30%, 30% and 40%.
        if (random < 0.3)
            endStep = 64 + 1;
        else if (random < 0.6)
            endStep = 64 + 3;
        else
            endStep = 64 + 5;
        lObjectAnimator.setIntValues(0, endStep);
        lObjectAnimator.setDuration(5000);
        // The animated value runs from 0 to endStep over five seconds with ease in and out, so the
        // highlight speeds up and then slows before it stops.
        lObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        lObjectAnimator.addUpdateListener(animation -> {
            // Each frame unlights the previously selected cell, if any, and lights the ring cell
            // for the current step: step 10 gives 10 % 8 = 2, which is grid cell 2.
            int selectIndex = mLuckyAdapter.getSelectIndex();
            if (selectIndex >= 0)
                mLuckyAdapter.unselectedItem(selectIndex);
            int realIndex = indexId[(Integer) animation.getAnimatedValue() % indexId.length];
            mLuckyAdapter.selectedItem(realIndex);
        });
        lObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The final cell stays lit for one second before the request.
                mHandler.postDelayed(() -> {
                    isRunning = false;
                    NetWorkUtil.getLucky(new NetWorkResultListener() {
                        @Override
                        public void success() {
                            // A dialog closed while the request was out has no manager to show in.
                            if (isAdded())
                                LuckGetDialog.newInstance().show(getParentFragmentManager());
                            dismiss();
                        }

                        @Override
                        public void fail() {
                            // After a failure the dialog stays open, and because isRunning is
                            // already false the centre cell can start another spin.
                            ToastUtils.showToast("抽奖失败，请重试");
                        }
                    });
                }, 1000);
            }
        });
        lObjectAnimator.start();
    }

    /**
     * Stops a spin without its request. The animator stays null until the first spin; its
     * listener goes before cancel(), which fires onAnimationEnd, and a request the spin already
     * posted goes too.
     */
    private void stopLucky() {
        if (lObjectAnimator != null) {
            lObjectAnimator.removeAllListeners();
            lObjectAnimator.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // A dialog closed during a spin, or in the second after it, sends no draw.
        stopLucky();
        super.onDestroy();
    }


}
