/*
 * Shows the user's withdrawal history. The base activity inflates the layout named in setRootView,
 * then doSomethingOnCreate pushes the action bar below the status bar, wires the back button and
 * asks NetWorkUtil for the history. On success the empty placeholder is hidden and a vertical
 * RecyclerView with 10dp dividers is filled through WithdrawHistoryAdapter. On failure the
 * placeholder stays visible with a no-withdrawal-records message. The resume, start and event-bus
 * hooks do nothing here.
 */
package com.rentebex.fktyt.uis.activitys;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.LinearLayoutDivider;
import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.adapters.WithdrawHistoryAdapter;
import com.rentebex.fktyt.entitys.WithdrawHistoryEntity;
import com.rentebex.fktyt.interfaces.GetWithDrawHistoryListListener;
import com.rentebex.fktyt.network.NetWorkUtil;
import com.rentebex.fktyt.utils.DpiUtils;
import com.rentebex.fktyt.utils.StatusBarCompat;

public class WithdrawHistoryActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setRootViewId(R.layout.activity_withdraw_history);
    }


    @Override
    public void doSomethingOnCreate() {
        hideStatusView();

        // The status bar is hidden, so the action bar gets a top margin equal to the status-bar
        // height to keep it clear of the system icons. The cast assumes its parent is a
        // LinearLayout.
        View v =  findViewById(R.id.action_bar);
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) v.getLayoutParams();
        linearParams.topMargin = StatusBarCompat.getStatusBarHeight(mContext);
        v.setLayoutParams(linearParams);

        mUIViewHolder.setOnClickListener(R.id.back, v1 -> {
            MyApplication.playClickWav();
            onBackPressed();
        });

        NetWorkUtil.getWithdrawHistory(new GetWithDrawHistoryListListener() {
            @Override
            public void success(WithdrawHistoryEntity withdrawHistoryEntity) {
                mUIViewHolder.setVisible(R.id.empty,View.GONE);
                // The RecyclerView stays unconfigured until the request succeeds. The adapter
                // takes the list straight from the response's data object, with item_history as
                // the row layout.
                RecyclerView mRecyclerView = rootView.findViewById(R.id.history_rv);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL,false));
                new LinearLayoutDivider.Builder()
                        .setDividerThickness(DpiUtils.dipTopx(10))
                        .apply(mRecyclerView);
                mRecyclerView.setAdapter(new WithdrawHistoryAdapter(mContext,withdrawHistoryEntity.getData().getList(),R.layout.item_history));
            }

            @Override
            public void fail() {
                // Failure reuses the empty view as the message label and sets its text to the
                // no-records notice.
                mUIViewHolder.setVisible(R.id.empty,View.VISIBLE);
                mUIViewHolder.setText(R.id.empty,"没有提现记录");
            }
        });


    }

    @Override
    public void doSomethingOnResume() {

    }

    @Override
    public void doSomethingOnStart() {

    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }
}
