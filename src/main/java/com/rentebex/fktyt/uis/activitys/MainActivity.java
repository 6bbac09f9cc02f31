/*
 * Runs the three-page main screen (game, task, me) and reacts to app-wide events from the event
 * bus: switching to the third page, updating the task badge, showing or hiding the login layer and
 * dialog, and starting a countdown. A pager and a bottom tab bar stay in step: a tab tap calls
 * select, whose listener moves the pager, and the pager's page callback calls select again so the
 * icons follow swipes. The countdown keeps its remaining seconds in the shared
 * NetDataMgr.sCjValidTime, lowers it once a second on a Timer thread and posts event 11 on each
 * tick. A second back press within one second closes the app.
 */
package com.rentebex.fktyt.uis.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adapters.ViewPagerFragmentAdapter;
import com.rentebex.fktyt.manager.LocalDataMgr;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.models.MainModel;
import com.rentebex.fktyt.network.NetWorkUtil;
import com.rentebex.fktyt.presenters.MainPresenter;
import com.rentebex.fktyt.uis.dialogs.FirstIntoDialog;
import com.rentebex.fktyt.uis.dialogs.LoginDialog;
import com.rentebex.fktyt.uis.fragments.MeFragment;
import com.rentebex.fktyt.uis.fragments.PlayFragment;
import com.rentebex.fktyt.uis.fragments.TaskFragment;
import com.rentebex.fktyt.utils.AppUtils;
import com.rentebex.fktyt.utils.LogUtil;
import com.rentebex.fktyt.utils.SharedPreferencesUtil;
import com.rentebex.fktyt.utils.ToastUtils;
import com.rentebex.fktyt.views.MainView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * @实现功能：主界面
 */
public class MainActivity extends BaseActivity implements MainView {

    /**
     * Time in milliseconds of the last unconfirmed back press; while it is 0 the gap to the
     * current time is far above 1000, so the first press only shows the toast.
     */
    private long firstBackTime = 0;//第一次点击返回时间值

    private FrameLayout hb_anim_root;

    private TabViewHolder mTabViewHolder;
    private ViewPager mViewPager;
    private MainPresenter mMainPresenter;

    private View loginLayer;

    /**
     * Kept so event 12 can see whether a login dialog is already attached and event 3 can dismiss
     * it.
     */
    private LoginDialog mLoginDialog = null;

    /**
     * Written on the Timer thread when the countdown ends and read on the main thread in
     * startCJClock, hence volatile.
     */
    private volatile boolean isRunning = false;
    private Timer cjTimer = null;
    private TimerTask cjTimerTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the shared reference already points at this screen
        // while the base class's create steps run.
        LocalDataMgr.sCompatActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setRootViewId(R.layout.activity_main);
    }

    @Override
    public void doSomethingOnCreate() {
        hideStatusView();
        AdConfigManager.prepareLoadAds();
        mMainPresenter = new MainPresenter(this, new MainModel());

        initLoginLayer();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A one-second delay before the first-entry dialog, shown only when today's entry count is
        // exactly 1.
        if (LocalDataMgr.sTodayIntoTimes == 1) {
            new Handler().postDelayed(() -> {
                FirstIntoDialog firstIntoDialog = FirstIntoDialog.newInstance();
                firstIntoDialog.show(getSupportFragmentManager());
            }, 1000);
        }
    }

    @Override
    public void eventBusCall(MessageEvent e) {
        // Codes with no case here are ignored.
        switch (e.getCode()) {
            case 10:
                LogUtil.i("Show_Me");
                mViewPager.setCurrentItem(2);
                break;
            case 14:
                if (null != mTabViewHolder) {
                    // The event data must be an Integer for this unboxing cast to succeed.
                    final int redPointNumber = (int) e.getData();
                    mTabViewHolder.setTaskRedPointNumber(redPointNumber);
                }
                break;
            case 12:
                // A new login dialog is created only when none exists or the previous one is no
                // longer added, so repeated code 12 events do not stack dialogs.
                if (mLoginDialog == null || !mLoginDialog.isAdded()) {
                    mLoginDialog = LoginDialog.newInstance();
                    mLoginDialog.show(getSupportFragmentManager());
                }
                break;
            case 3:
                if (loginLayer != null) {
                    loginLayer.setVisibility(View.GONE);
                }
                if (mLoginDialog != null) {
                    mLoginDialog.dismiss();
                }
                break;
            case 2:
                if (loginLayer != null) {
                    loginLayer.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // The countdown starts only with user info present and a positive luck_ttl; a zero
                // or negative value leaves any running countdown alone.
                if (NetDataMgr.sUserInfoBean != null) {
                    if (NetDataMgr.sUserInfoBean.getLuck_ttl() > 0) {
                        //开始计时
                        startCJClock(NetDataMgr.sUserInfoBean.getLuck_ttl());
                    }
                }
                break;
        }
    }

    private void initLoginLayer() {
        loginLayer = findViewById(R.id.login_layer);
        // The layer covers the screen unless user info is loaded and reports a WeChat binding, so
        // a missing user counts as not logged in.
        if (NetDataMgr.sUserInfoBean != null && NetDataMgr.sUserInfoBean.isWx_bind()) {
            loginLayer.setVisibility(View.GONE);
        } else {
            loginLayer.setVisibility(View.VISIBLE);
        }
        // Tapping the layer hides it and always opens a fresh login dialog, without the isAdded
        // check used for event 12.
        loginLayer.setOnClickListener(v -> {
            loginLayer.setVisibility(View.GONE);
            mLoginDialog = LoginDialog.newInstance();
            mLoginDialog.show(getSupportFragmentManager());
        });
    }

    /**
     * 抽奖倒计时任务，每次计时需新建（TimerTask 不能重复调度）
     */
    private TimerTask createCjTimerTask() {
        // Runs on the Timer's own thread; each tick lowers the shared remaining time and posts
        // event 11 so listeners can refresh. With ttl 3 the ticks at 1 s, 2 s and 3 s give 2, 1,
        // 0, and at 0 the timer is cancelled and isRunning cleared.
        return new TimerTask() {
            @Override
            public void run() {
                NetDataMgr.sCjValidTime--;
                LogUtil.i("抽奖计时：" + NetDataMgr.sCjValidTime);
                EventBus.getDefault().post(new MessageEvent(11));
                if (NetDataMgr.sCjValidTime == 0) {
                    cjTimer.cancel();
                    isRunning = false;
                }
            }
        };
    }

    /**
     * 开始抽奖计时
     */
    private void startCJClock(int ttl) {
        // The new time is stored before the running check, so a second event 4 during a countdown
        // only resets the remaining seconds and the existing timer keeps counting from the new
        // value.
        NetDataMgr.sCjValidTime = ttl;
        if (isRunning) { //有正在运行的
            return;
        }
        isRunning = true;
        // A Timer cannot be reused once cancelled, so any old one is dropped and a new Timer with
        // a new task is built.
        if (cjTimer != null) {
            cjTimer.cancel();
            cjTimer = null;
        }
        cjTimer = new Timer();
        cjTimerTask = createCjTimerTask();
        // First tick after one second, then one per second.
        cjTimer.schedule(cjTimerTask, 1000L, 1000L);
    }

    @Override
    protected void onDestroy() {
        // The countdown's timer goes with the screen; the next screen's event 4 starts a new one.
        if (cjTimer != null) {
            cjTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void doSomethingOnResume() {

    }

    @Override
    public void doSomethingOnStart() {

    }

    /**
     * 捕捉返回事件按钮，1秒内连按两次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t and another at t+800 ms exits; a second press at t+1200 ms
            // only restarts the one-second window.
            if (System.currentTimeMillis() - firstBackTime < 1000) {
                MyApplication.stopBgm();
                onBackPressed();
                // The process is ended half a second after onBackPressed and the music stop.
                new Handler().postDelayed(() -> System.exit(0), 500);
            } else {
                firstBackTime = System.currentTimeMillis();
                ToastUtils.showToast("再次点击退出");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult:" + requestCode + " - " + resultCode);
        // For request code 7754 the newly installed app info is looked up on a background thread
        // and only logged.
        if (requestCode == 7754) {
            new Thread(() -> {
                android.content.pm.PackageInfo newApp = AppUtils.getNewApp();
                LogUtil.i("新安装在应用信息：" + newApp);
            }).start();
        }
    }

    @Override
    public void initTab() {
        mTabViewHolder = new TabViewHolder(findViewById(R.id.tab_ll));
        // The lambda reads mViewPager when a tab is tapped, so the pager must be set by then.
        mTabViewHolder.setOnPageChangedListener(position -> mViewPager.setCurrentItem(position));
    }

    @Override
    public void initViewPager() {
        mViewPager = findViewById(R.id.main_vp);
        ViewPagerFragmentAdapter viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        viewPagerFragmentAdapter.addFragment(PlayFragment.newInstance());  // 游戏
        viewPagerFragmentAdapter.addFragment(TaskFragment.newInstance());  // 任务
        viewPagerFragmentAdapter.addFragment(MeFragment.newInstance());  // 我的

        // With three pages a limit of 3 keeps every fragment alive while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(viewPagerFragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab icons in step with swipes; select then calls back into
                // setCurrentItem with the page already shown, which ViewPager treats as no change,
                // so the loop stops.
                mTabViewHolder.select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Holds the bottom tab views; positions 0, 1 and 2 stand for the game, task and me tabs,
     * matching the order of fragments in the pager.
     */
    class TabViewHolder {
        RelativeLayout tabPlayRl;//游戏
        RelativeLayout tabTaskRl;//任务
        RelativeLayout tabMeRl;//我的
        ImageView tabPlayIv;
        TextView tabPlayTv;
        ImageView tabTaskIv;
        TextView tabTaskTv;
        ImageView tabMeIv;
        TextView tabMeTv;
        TextView tabPlayRedTv;//红点
        TextView tabTaskRedTv;
        TextView tabMeRedTv;
        OnPageChangedListener mOnPageChangedListener;

        public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
            mOnPageChangedListener = onPageChangedListener;
        }

        public TabViewHolder(View view) {
            tabMeRl = view.findViewById(R.id.tab_me_rl);
            tabTaskRl = view.findViewById(R.id.tab_task_rl);
            tabPlayRl = view.findViewById(R.id.tab_play_rl);

            tabMeIv = view.findViewById(R.id.tab_me_iv);
            tabTaskIv = view.findViewById(R.id.tab_task_iv);
            tabPlayIv = view.findViewById(R.id.tab_play_iv);

            tabMeTv = view.findViewById(R.id.tab_me_tv);
            tabTaskTv = view.findViewById(R.id.tab_task_tv);
            tabPlayTv = view.findViewById(R.id.tab_play_tv);

            tabMeRedTv = view.findViewById(R.id.tab_me_red_tv);
            tabTaskRedTv = view.findViewById(R.id.tab_task_red_tv);
            tabPlayRedTv = view.findViewById(R.id.tab_play_red_tv);

            // Each tap plays the click sound and selects its position; select also tells the
            // listener so the pager moves.
            tabPlayRl.setOnClickListener((v) -> {
                MyApplication.playClickWav();
                select(0);
            });
            tabTaskRl.setOnClickListener((v) -> {
                MyApplication.playClickWav();
                select(1);
            });
            tabMeRl.setOnClickListener((v) -> {
                MyApplication.playClickWav();
                select(2);
            });
        }

        /**
         * Sets the chosen tab's icon and text to the selected look and the other two to the
         * unselected look; a position outside 0–2 changes no view but is still passed to the
         * listener.
         */
        public void select(int position) {
            switch (position) {
                case 0:
                    tabPlayIv.setImageResource(R.mipmap.tab_play);
                    tabPlayTv.setTextColor(ContextCompat.getColor(mContext, R.color.tab_select));
                    tabTaskIv.setImageResource(R.mipmap.tab_task_unchecked);
                    tabTaskTv.setTextColor(ContextCompat.getColor(mContext, R.color.tab_unselect));
                    tabMeIv.setImageResource(R.mipmap.tab_me_unchecked);
                    tabMeTv.setTextColor(ContextCompat.getColor(mContext, R.color.tab_unselect));
                    break;
                case 1:
                    tabPlayIv.setImageResource(R.mipmap.tab_play_unchecked);
                    tabPlayTv.setTextColor(ContextCompat.getColor(mContext, R.color.tab_unselect));
                    tabTaskIv.setImageResource(R.mipmap.tab_task);
                    tabTaskTv.setTextColor(ContextCompat.getColor(mContext, R.color.tab_select));
                    tabMeIv.setImageResource(R.mipmap.tab_me_unchecked);
                    tabMeTv.setTextColor(ContextCompat.getColor(mContext, R.color.tab_unselect));
                    break;
                case 2:
                    tabPlayIv.setImageResource(R.mipmap.tab_play_unchecked);
                    tabPlayTv.setTextColor(ContextCompat.getColor(mContext, R.color.tab_unselect));
                    tabTaskIv.setImageResource(R.mipmap.tab_task_unchecked);
                    tabTaskTv.setTextColor(ContextCompat.getColor(mContext, R.color.tab_unselect));
                    tabMeIv.setImageResource(R.mipmap.tab_me);
                    tabMeTv.setTextColor(ContextCompat.getColor(mContext, R.color.tab_select));
                    break;
            }
            if (mOnPageChangedListener != null) {
                mOnPageChangedListener.selected(position);
            }
        }

        /**
         * Zero hides the task badge; any other value, negatives included, is shown as its number.
         */
        public void setTaskRedPointNumber(int number) {
            if (number == 0) {
                tabTaskRedTv.setVisibility(View.GONE);
            } else {
                tabTaskRedTv.setVisibility(View.VISIBLE);
                tabTaskRedTv.setText(String.valueOf(number));
            }
        }

    }

    private void gotoSuggest() {
        long lastPostSuggest = SharedPreferencesUtil.getLong("last_post_suggest", 0L);
        if (System.currentTimeMillis() - lastPostSuggest < 600000) {
            ToastUtils.showToast("反馈已收到，请不要重复提交");
        }
    }

    public void checkVersionUpdate() {
        NetWorkUtil.checkUpdate(this);
    }

    /**
     * Receives the tab position chosen in TabViewHolder.select.
     */
    public interface OnPageChangedListener {
        void selected(int position);
    }
}
