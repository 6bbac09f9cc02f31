/*
 * Base for the app's fragments: onCreate inflates the subclass layout once into rootView and
 * registers with EventBus, and each onCreateView places that cached view in a wrapper frame, runs
 * initView and initData, then marks the fragment prepared. Visibility is tracked from
 * setUserVisibleHint and from onResume and onPause, and onVisible fires only when the fragment is
 * both visible and prepared, whichever comes last. MessageEvents posted to the default bus reach
 * eventBusCall on the main thread until onDestroy unregisters.
 */
package com.rentebex.fktyt.uis.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.uis.activitys.BaseActivity;
import com.rentebex.fktyt.utils.LogUtil;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类
 */

public abstract class BaseFragment extends BackHandledFragment {
    protected BaseFragment mFragment;
    protected BaseActivity mActivity;
    protected Context mContext;
    protected View rootView;// 缓存Fragment view
    protected String mTag;

    protected boolean isVisible = false;
    protected boolean isPrepared = false;

    // 设置Fragment 可跳转Activity传值
    protected void actionStartResultFromFragment(Class<?> toClass, @Nullable Map map, int requestCode) {
        Intent intent = new Intent(mActivity, toClass);
        if (null != map) {
            intent.putExtra("map", (Serializable) map);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 生命周期回调====================================================================================
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        // mTag prefixes the later lifecycle log lines.
        mTag = this.getClass().getSimpleName() + "................>>>";
        super.onAttach(context);

        mFragment = this;
        // Set here because onAttach runs before onCreate, where setContextView inflates with
        // mContext.
        mContext = this.getContext();
        // Throws ClassCastException if the host is not a BaseActivity.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored; onResume then reports it.
        if (this.isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
    }

    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHint) {
        if (isVisibleToUser) {
            LogUtil.d(getClass().getSimpleName() + "------------>>>onPageStart");
            this.isVisible = true;
            // If the view is not built yet, onCreateView calls onVisible later because isVisible
            // stays true.
            if (isPrepared) {
                onVisible();
            }
        } else {
            LogUtil.d(getClass().getSimpleName() + "------------>>>onPageEnd");
            this.isVisible = false;
            // onHide runs even before the view is prepared.
            onHide();
        }
    }

    protected abstract void onVisible();

    protected abstract void onHide();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("onCreate()");
        setContextView(setContentViewId());
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        FrameLayout frameLayout = view.findViewById(R.id.root_frame_layout);
        // A view made again without onCreate (detach and attach) takes the cached rootView from
        // its old frame.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        frameLayout.addView(rootView);
        initView();
        initData();
        // Set after initView and initData so onVisible never runs on an uninitialized view.
        isPrepared = true;
        if (isVisible) {
            onVisible();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(mTag + "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(mTag + "onResume()");
        // A fragment whose hint is false gets no onVisible or onHide from resume and pause.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(mTag + "onPause()");
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(mTag + "onStop()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(mTag + "onDestroy()");
        // Pairs with the register in onCreate; it is not tied to the view, so events may arrive
        // while no view exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(mTag + "onDestroyView()");
    }

    /**
     * 返回事件回调，子类可重写该方法以处理Fragment返回事件
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.d(mTag + "onBackPressed()");
        return false;
    }

    // 设置EventBus事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        eventBusCall(event);
    }

    // 用于Fragment 接收 EventBus 事件时的回调，子类必须实现
    public abstract void eventBusCall(MessageEvent event);

    // 用于给子类提供需要加载的布局文件
    protected abstract int setContentViewId();

    // 初始化View，在Fragment View 加载后调用
    protected abstract void initView();

    // 加载数据，在initView()后调用
    protected abstract void initData();

    // 加载Fragment布局
    private void setContextView(int layoutId) {
        // With no parent, the root element's layout attributes are not applied here; the view is
        // added to the frame in onCreateView.
        rootView = LayoutInflater.from(mContext).inflate(layoutId, null, false);
    }
}
