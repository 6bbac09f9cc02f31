/*
 * Shows the about screen. It hides the base status-bar spacer and instead pushes the action bar
 * down by the status-bar height. It wires the back button to play a click sound before going back,
 * and it shows the app version with a leading v.
 */
package com.rentebex.fktyt.uis.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.utils.AppUtils;
import com.rentebex.fktyt.utils.StatusBarCompat;

public class AboutUsActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setRootViewId(R.layout.activity_about_us);
    }

    @Override
    public void doSomethingOnCreate() {
        hideStatusView();


        View actionView = findViewById(R.id.action_bar);
        // The cast requires the action bar's parent in activity_about_us to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionView.getLayoutParams();
        params.topMargin = StatusBarCompat.getStatusBarHeight(mContext);
        actionView.setLayoutParams(params);
        findViewById(R.id.back).setOnClickListener(view -> {
            MyApplication.playClickWav();
            onBackPressed();
        });

        TextView versionTV = findViewById(R.id.version_tv);
        versionTV.setText("v" + AppUtils.getVersionName(this));
    }

    @Override
    public void doSomethingOnResume() {

    }

    @Override
    public void doSomethingOnStart() {

    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }
}
