/*
 * Builds the "me" screen: the user's profile, lottery progress and a three-column grid of
 * withdrawal options, with a rule panel for the selected option. initView wires the click handlers
 * and the grid, initUserInfoView fills the profile from the static NetDataMgr.sUserInfoBean, and
 * refreshRule draws the progress bar and the condition text for the selected option. MePresenter
 * is given this fragment as its MeView; onVisible asks it to check the list, and its
 * refreshWithdrawList callback refills mBeanList and redraws. A withdrawal runs through the bind
 * check, the count limit and checkWithdrawCondition before NetWorkUtil.withdraw is called.
 */
package com.rentebex.fktyt.uis.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.GridLayoutDivider;
import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.adapters.WithdrawRvAdapter;
import com.rentebex.fktyt.entitys.WithdrawerListEntity;
import com.rentebex.fktyt.interfaces.NetWorkResultListener;
import com.rentebex.fktyt.manager.LocalDataMgr;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.network.NetWorkUtil;
import com.rentebex.fktyt.presenters.MePresenter;
import com.rentebex.fktyt.uis.activitys.SettingActivity;
import com.rentebex.fktyt.uis.activitys.WithdrawHistoryActivity;
import com.rentebex.fktyt.uis.dialogs.LuckyDialog;
import com.rentebex.fktyt.utils.DpiUtils;
import com.rentebex.fktyt.utils.GlideUtils;
import com.rentebex.fktyt.utils.StatusBarCompat;
import com.rentebex.fktyt.utils.ToastUtils;
import com.rentebex.fktyt.utils.ViewUtils;
import com.rentebex.fktyt.views.MeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeFragment extends BaseFragment implements MeView {


    /**
     * The same list object is handed to the adapter at construction and is only cleared and
     * refilled, never reassigned.
     */
    private List<WithdrawerListEntity.DataBean.InfoBean> mBeanList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private WithdrawRvAdapter mWithdrawRvAdapter;
    private LinearLayout mWithdrawRuleLl;
    private TextView mHadWithdrawTv;
    private TextView mWithdrawRuleTv;
    private TextView mRuleTittle;
    MePresenter mMePresenter;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected void initData() {
        // onVisible and the withdraw success callback use the presenter without a null check.
        mMePresenter = new MePresenter(this);
    }

    @Override
    protected void initView() {
        RelativeLayout relativeLayout = rootView.findViewById(R.id.action_bar_rl);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Adds the status bar height as a top margin so the action bar sits below the status bar;
        // the cast needs the bar's parent to be a LinearLayout.
        linearLayoutParams.topMargin = StatusBarCompat.getStatusBarHeight(mContext);
        relativeLayout.setLayoutParams(linearLayoutParams);
        rootView.findViewById(R.id.setting).setOnClickListener(view -> {
            MyApplication.playClickWav();
            startActivity(new Intent(mContext, SettingActivity.class));
        });
        mRecyclerView = rootView.findViewById(R.id.withdraw_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Puts 17dp gaps between cells and along the outer sides of the three-column grid.
        new GridLayoutDivider.Builder()
                .setDividerThickness(DpiUtils.dipTopx(17))
                .setSideDividerThickness(DpiUtils.dipTopx(17))
                .apply(mRecyclerView);
        mWithdrawRvAdapter = new WithdrawRvAdapter(mContext, mBeanList, R.layout.item_withdraw);
        // Both the old and the new position are notified so each cell rebinds: the old one loses
        // its highlight and the new one gains it. Moving from 0 to 2 calls notifyItemChanged(0)
        // and then notifyItemChanged(2).
        mWithdrawRvAdapter.setOnItemClickListener((view, postion, bean) -> {
            int i = mWithdrawRvAdapter.getSelectPosition();
            mWithdrawRvAdapter.setSelectPosition(postion);
            mWithdrawRvAdapter.notifyItemChanged(i);
            mWithdrawRvAdapter.notifyItemChanged(postion);
            refreshRule(postion, bean);
        });
        mRecyclerView.setAdapter(mWithdrawRvAdapter);
        rootView.findViewById(R.id.withdraw_btn).setOnClickListener(view -> {
            MyApplication.playClickWav();
            if (NetDataMgr.sUserInfoBean.isWx_bind()) {
                // The adapter's selected position is the index into mBeanList for the chosen
                // option.
                WithdrawerListEntity.DataBean.InfoBean bean = mBeanList.get(mWithdrawRvAdapter.getSelectPosition());
                // An option whose withdraw_count has reached count_limit is refused before any
                // other condition is checked; refreshRule uses the same test to show the
                // already-withdrawn label.
                if (bean.getWithdraw_count() >= bean.getCount_limit()) {
                    ToastUtils.showToast("不能重复提现");
                    return;
                }
                if (checkWithdrawCondition(mWithdrawRvAdapter.getSelectPosition(), bean)) {
                    // On success the presenter first raises the option's local count and then
                    // fetches the list again; a failure changes nothing here.
                    NetWorkUtil.withdraw(bean.getAmount(), new NetWorkResultListener() {
                        @Override
                        public void success() {
                            mMePresenter.addWithDrawCount(bean);
                            mMePresenter.refreshWithDrawList();
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            } else {
                // Without a bound account, a MessageEvent with code 12 is posted instead;
                // eventBusCall in this fragment reacts only to code 4.
                EventBus.getDefault().post(new MessageEvent(12));
            }
        });
        rootView.findViewById(R.id.cj_state).setOnClickListener(view -> {
            MyApplication.playClickWav();
            // The lottery opens only when no questions remain, the same state in which
            // initUserInfoView shows the active button.
            if (NetDataMgr.sUserInfoBean.getLuck_amount_need() == 0) {
                LuckyDialog.newInstance().show(getParentFragmentManager());
            } else {
                ToastUtils.showToast("您还不能抽奖");
            }
        });
        mWithdrawRuleLl = rootView.findViewById(R.id.withdraw_rule);
        mHadWithdrawTv = rootView.findViewById(R.id.had_withdraw);
        mWithdrawRuleTv = rootView.findViewById(R.id.withdraw_rule_tv);
        mRuleTittle = rootView.findViewById(R.id.rule_tittle);
        rootView.findViewById(R.id.withdraw_history).setOnClickListener(view -> {
            startActivity(new Intent(mContext, WithdrawHistoryActivity.class));
        });

        initUserInfoView();
    }


    @Override
    protected int setContentViewId() {
        return R.layout.fragment_me;
    }

    /**
     * Returns false when user info is missing and shows a toast for the first unmet condition.
     * Position 0 needs only five correct answers in total and has no balance check. Any other
     * position needs a balance of at least the option's amount, then uses row i - 1 of
     * withdrawRulesNum: element 0 is the minimum login days and element 2 the minimum level. For
     * example, i = 2 reads withdrawRulesNum[1].
     */
    private boolean checkWithdrawCondition(int i, WithdrawerListEntity.DataBean.InfoBean bean) {
        if (NetDataMgr.sUserInfoBean != null) {
            if (i == 0) {
                if (5 > NetDataMgr.sUserInfoBean.getTotal_right_question()) {
                    ToastUtils.showToast("题数不足，快去答题吧~");
                    return false;
                }
            } else {
                if (bean.getAmount() > NetDataMgr.sUserInfoBean.getAmount()) {
                    ToastUtils.showToast("余额不足，快去答题赚取吧~");
                    return false;
                } else {
                    int[] conditions = LocalDataMgr.withdrawRulesNum[i - 1];
                    //更具规则判定
                    if (conditions[0] > NetDataMgr.sUserInfoBean.getLogin_days()) {
                        //登录天数
                        ToastUtils.showToast("登陆天数不足，继续加油哦~");
                        return false;
                    }
                    if (conditions[2] > NetDataMgr.sUserInfoBean.getLevel()) {
                        //等级
                        ToastUtils.showToast("等级不足，继续加油哦~");
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Progress is balance divided by the option's amount, capped at 1. A balance of 0.6 against an
     * amount of 2 gives 0.3, so the bar gets 30% of the container's width and the text reads
     * "进度：30%". getWidth is the measured width, so it is zero until the container has been laid
     * out.
     */
    private void refreshRule(int postion, WithdrawerListEntity.DataBean.InfoBean bean) {
        View proRl = rootView.findViewById(R.id.pro_rl_2);
        View proView = rootView.findViewById(R.id.pro_2);
        float pro = NetDataMgr.sUserInfoBean.getAmount() * 1f / bean.getAmount();

        pro = Math.min(pro, 1);
        RelativeLayout.LayoutParams proParams = (RelativeLayout.LayoutParams) proView.getLayoutParams();
        proParams.width = (int) (proRl.getWidth() * pro);
        proView.setLayoutParams(proParams);

        TextView proTv = rootView.findViewById(R.id.pro_tv);
        String proStr = "进度：" + (int) (pro * 100) + "%";
        SpannableString contentSpanString = new SpannableString(proStr);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#EB6059"));
        // Index 3 skips the three-character prefix "进度：", so only the number and the percent sign
        // are red.
        contentSpanString.setSpan(redSpan, 3, proStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        proTv.setText(contentSpanString);
        // An exhausted option shows the already-withdrawn label and hides the rule panel.
        if (bean.getWithdraw_count() >= bean.getCount_limit()) {
            mHadWithdrawTv.setVisibility(View.VISIBLE);
            mWithdrawRuleLl.setVisibility(View.GONE);
        } else {
            mHadWithdrawTv.setVisibility(View.GONE);
            mWithdrawRuleLl.setVisibility(View.VISIBLE);
            // Position 0 has a fixed title; the others truncate the amount to an int, so an amount
            // of 5.0 gives "5元提现说明：".
            if (postion == 0) {
                mRuleTittle.setText("0.3元提现说明：");
            } else {
                mRuleTittle.setText(String.format("%d元提现说明：", (int) bean.getAmount()));
            }
            TextView loginNumTv = rootView.findViewById(R.id.login_num);
            String tip = "可提现";
            String info = "";
            // Conditions are tried in a fixed order, and the first unmet one sets both texts:
            // balance first, then the five-answer rule for position 0, or login days and then
            // level for other positions. When all are met, the static text withdrawRules[postion]
            // is shown; this array is indexed by position directly, while withdrawRulesNum is
            // indexed by position minus one.
            if (bean.getAmount() > NetDataMgr.sUserInfoBean.getAmount()) {
                info = String.format("余额满足%.1f元", bean.getAmount());
                tip = String.format("当前余额：%.2f元", NetDataMgr.sUserInfoBean.getAmount());
            } else {
                //查看满足规则
                if (postion == 0) {
                    if (NetDataMgr.sUserInfoBean.getTotal_right_question() < 5) {
                        info = "新手专享，累计答对5道题即可领取";
                        tip = String.format("当前已答对题数：%d题", NetDataMgr.sUserInfoBean.getTotal_right_question());
                    } else {
                        info = LocalDataMgr.withdrawRules[postion];
                    }
                } else {
                    int[] conditions = LocalDataMgr.withdrawRulesNum[postion - 1];
                    //更具规则判定
                    if (conditions[0] > NetDataMgr.sUserInfoBean.getLogin_days()) {
                        //登录天数
                        info = String.format("累计登录%d天且每天答对80道", conditions[0]);
                        // The tip spans two lines, login days and today's correct answers, split
                        // by the newline.
                        tip = String.format("已累计登录天数：%d天\n今日答题数：%d题", NetDataMgr.sUserInfoBean.getLogin_days(), NetDataMgr.sUserInfoBean.getToday_right_question());
                    } else if (conditions[2] > NetDataMgr.sUserInfoBean.getLevel()) {
                        //等级
                        info = String.format("等级达到%d级", conditions[2]);
                        tip = String.format("当前等级：%d级", NetDataMgr.sUserInfoBean.getLevel());
                    } else {
                        info = LocalDataMgr.withdrawRules[postion];
                    }
                }
            }
            loginNumTv.setText(tip);
            mWithdrawRuleTv.setText(info);
        }


    }

    /**
     * Does nothing while user info is missing. The lottery bar is 1 minus need divided by num.
     * With 3 questions still needed out of 10 this gives 0.7, so the bar is 105dp of its 150dp
     * maximum.
     */
    private void initUserInfoView() {
        if (NetDataMgr.sUserInfoBean != null) {
            ImageView imageView = rootView.findViewById(R.id.avatar_iv);
            GlideUtils.setAvatar(mContext,imageView, NetDataMgr.sUserInfoBean.getHead_img_url());
            TextView lv_tv = rootView.findViewById(R.id.lv_tv);
            lv_tv.setText("Lv." + NetDataMgr.sUserInfoBean.getLevel());
            TextView id = rootView.findViewById(R.id.user_id);
            id.setText("ID：" + NetDataMgr.sUserInfoBean.getUuid());
            TextView moneyTv = rootView.findViewById(R.id.money_tv);
            moneyTv.setText(String.valueOf(NetDataMgr.sUserInfoBean.getAmount()));

            TextView taskTittleTv = rootView.findViewById(R.id.task_tittle_tv);
            taskTittleTv.setText("距离抽奖还差" + NetDataMgr.sUserInfoBean.getLuck_amount_need() + "道题");

            View proView = rootView.findViewById(R.id.pro_1);
            float pro = 1 - NetDataMgr.sUserInfoBean.getLuck_amount_need() * 1f / (NetDataMgr.sUserInfoBean.getLuck_amount_num());
            RelativeLayout.LayoutParams proParams = (RelativeLayout.LayoutParams) proView.getLayoutParams();
            proParams.width = DpiUtils.dipTopx(150 * pro);
            proView.setLayoutParams(proParams);
            TextView cjState = rootView.findViewById(R.id.cj_state);
            ImageView finger = rootView.findViewById(R.id.cj_finger);
            // pro equals exactly 1 only when luck_amount_need is 0; the active button and the
            // pulsing finger animation are shown only then.
            if (pro == 1) {
                cjState.setBackgroundResource(R.mipmap.task_btn_1);
                cjState.setText("立即抽奖");
                finger.setVisibility(View.VISIBLE);
                ViewUtils.setViewScaleAnim(finger, 1, 1.2f, 1500);
            } else {
                cjState.setBackgroundResource(R.mipmap.task_btn_3);
                cjState.setText("未完成");
                finger.setVisibility(View.GONE);
            }
            // With an empty list both rule views become INVISIBLE rather than GONE, so they keep
            // their space in the layout.
            if (!mBeanList.isEmpty())
                refreshRule(mWithdrawRvAdapter.getSelectPosition(), mBeanList.get(mWithdrawRvAdapter.getSelectPosition()));
            else {
                mWithdrawRuleLl.setVisibility(View.INVISIBLE);
                mHadWithdrawTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void onVisible() {
        // The presenter's list result arrives later through refreshWithdrawList; the calls below
        // redraw from the current data meanwhile.
        mMePresenter.checkWithdrawList();
        initUserInfoView();
        if (mWithdrawRvAdapter != null && mBeanList != null && !mBeanList.isEmpty())
            refreshRule(mWithdrawRvAdapter.getSelectPosition(), mBeanList.get(mWithdrawRvAdapter.getSelectPosition()));
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        // Code 4 redraws the profile, the lottery progress and the rule panel from the current
        // user info.
        if (messageEvent.getCode() == 4) {
            initUserInfoView();
        }
    }

    @Override
    public void refreshWithdrawList(WithdrawerListEntity bean) {
        // The list is cleared and refilled in place so the adapter keeps the same object; the
        // selected position is not reset.
        mBeanList.clear();
        mBeanList.addAll(bean.getData().getInfo());
        mWithdrawRvAdapter.notifyDataSetChanged();
        // Redraws the rule panel for the adapter's current selection.
        if (!mBeanList.isEmpty())
            refreshRule(mWithdrawRvAdapter.getSelectPosition(), mBeanList.get(mWithdrawRvAdapter.getSelectPosition()));
    }
}
