/*
 * Shows the settings screen with the current user's avatar, nickname and id read from
 * NetDataMgr.sUserInfoBean, which must be non-null here, and opens the agreement screen, about
 * screen or goes back on tap.
 */
package com.rentebex.fktyt.uis.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.utils.GlideUtils;
import com.rentebex.fktyt.utils.StatusBarCompat;

/**
 * @实现功能：设置界面
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setRootViewId(R.layout.activity_setting);
    }

    @Override
    public void doSomethingOnCreate() {
        hideStatusView();
        // With the status view hidden the action bar is moved down by the status bar height so it
        // is not drawn under it; the cast needs its parent to be a LinearLayout.
        View actionBar = findViewById(R.id.action_bar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionBar.getLayoutParams();
        layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(mContext);
        actionBar.setLayoutParams(layoutParams);

        ImageView avatarIv = findViewById(R.id.avatar_iv);
        GlideUtils.setAvatar(mContext, avatarIv, NetDataMgr.sUserInfoBean.getHead_img_url());
        TextView nicknameTv = findViewById(R.id.nickname_tv);
        nicknameTv.setText(NetDataMgr.sUserInfoBean.getUsername());
        TextView userIdTv = findViewById(R.id.user_id);
        userIdTv.setText(NetDataMgr.sUserInfoBean.getUuid());
        //返回键
        findViewById(R.id.back).setOnClickListener((v) -> {
            MyApplication.playClickWav();
            onBackPressed();
        });
        // Both text links open XyActivity and differ only in the "type" extra, 2 here and 1 below,
        // which that screen reads to pick its content.
        findViewById(R.id.yhxy_tv).setOnClickListener((v) -> {
            MyApplication.playClickWav();
            Intent intent = new Intent(mContext, XyActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        });
        findViewById(R.id.ystk_tv).setOnClickListener((v) -> {
            MyApplication.playClickWav();
            Intent intent = new Intent(mContext, XyActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });
        // Each tap in this screen plays the click sound before acting.
        findViewById(R.id.about_us_tv).setOnClickListener((v) -> {
            MyApplication.playClickWav();
            startActivity(new Intent(this, AboutUsActivity.class));
        });
    }

    @Override
    public void eventBusCall(MessageEvent e) {

    }

    @Override
    public void doSomethingOnResume() {

    }

    @Override
    public void doSomethingOnStart() {

    }
}
