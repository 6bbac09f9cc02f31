/*
 * Base DialogFragment that the app's pop-ups extend. A subclass builds its Dialog in
 * onCreateDialog by calling initDialog and then initWindow, which fill the shared mDialog,
 * contentView and window fields. Ad containers set through setBannerFl or setNativeFl are filled
 * with banner or native ads in onActivityCreated and hidden again in onDestroyView. Each instance
 * registers with EventBus in onCreate, unregisters in onDestroy, and forwards MessageEvent posts
 * on the main thread to eventBusCall. The show overloads add the fragment at most once until
 * onDismiss clears the flag, and canDismiss gates dismiss.
 */
package com.rentebex.fktyt.uis.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract  class BaseDialog extends DialogFragment {

    protected Dialog mDialog;
    protected Window mWindow;
    protected WindowManager.LayoutParams mLayoutParams;

    protected View contentView;


    protected OnDialogDismissListener mOnDialogDismissListener;

    /**
     * Read by dismiss: when true, the interaction ad is hidden through AdConfigManager before the
     * fragment is removed.
     */
    protected boolean hadShowInteractionAd = false;

    protected FrameLayout mBannerFl;
    protected FrameLayout mNativeFl;

    protected boolean canShowInteractionAd = false;


    /**
     * Gates both filling the ad containers in onActivityCreated and hiding them in onDestroyView,
     * so a subclass that clears it skips both.
     */
    protected boolean canShowAd = true;


    public BaseDialog setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener){
        mOnDialogDismissListener = onDialogDismissListener;
        return this;
    }


    /**
     * When false, dismiss() does nothing, so every button that calls dismiss leaves the dialog
     * open.
     */
    protected boolean canDismiss = true;

    /**
     * Set once a show call commits the add transaction and cleared in onDismiss. It blocks a
     * second add that could slip in before isAdded turns true, because the commit runs
     * asynchronously.
     */
    private boolean isShowed = false;

    /**
     * Applied in onActivityCreated. When false, a key listener swallows the back key.
     */
    private boolean backKeyIsEnable = true;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.d(getClass().getSimpleName() + " -----> onActivityCreated");

        // Ads load here, after onCreateDialog has run, so any containers attached there are
        // already set. A container that already has children is skipped, so an already filled
        // container is not loaded again.
        if(canShowAd){

            if(mBannerFl != null && mBannerFl.getChildCount() == 0){
                AdConfigManager.showBanner(getActivity(),mBannerFl);
            }
            if(mNativeFl != null  && mNativeFl.getChildCount() == 0){
                AdConfigManager.showNative(getActivity(),mNativeFl);
            }
        }


        // Returning true for KEYCODE_BACK consumes both its down and up events, so the dialog
        // ignores back even when cancelable. Other keys return false and get the default handling.
        if(mDialog != null && !backKeyIsEnable){
            mDialog.setOnKeyListener((dialog, keyCode, event) -> {
               if(keyCode == KeyEvent.KEYCODE_BACK){
                   return true;
               }

                return false;
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration needs at least one @Subscribe method, which onEvent supplies; onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this);
    }

    /**
     * Shortcut form: cancelable, cancelled by outside touch, back key disabled.
     */
    protected void initDialog(int layoutId,int style){
        initDialog(layoutId,style,true,true,false);
    }

    protected void initDialog(int layoutId, int style, boolean cancelable, boolean outsideCancelable, boolean backEnable){
        // Must run while the fragment is attached, because getActivity supplies the context for
        // both the Dialog and the inflater.
        mDialog = new Dialog(getActivity(),style);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(outsideCancelable);
        setBackEnable(backEnable);
        contentView = LayoutInflater.from( getActivity()).inflate(layoutId,null);
        // initWindow makes the window full screen, so outside touches land on contentView itself.
        // This listener therefore does the outside-cancel work, while child views that handle
        // clicks consume them first.
        if(outsideCancelable){
           contentView.setOnClickListener(v -> dismiss());
        }
        mDialog.setContentView(contentView);
    }


    /**
     * Call after initDialog, because it reads mDialog's window. The window is stretched to full
     * screen and the content is placed by the given gravity, such as Gravity.CENTER.
     */
    protected void initWindow(int gravity){
        mWindow = mDialog.getWindow();
        mLayoutParams = mWindow.getAttributes();
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.gravity = gravity;
        mWindow.setAttributes(mLayoutParams);
        mWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
    }



    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {

        // A null manager falls back to the host activity's support manager.
        if(manager == null) manager = getActivity().getSupportFragmentManager();

        // A null or empty tag hands off to the one-argument show, which makes up a random tag.
        if(TextUtils.isEmpty(tag)){
            show(manager);
        }else{
            try {
                if(!this.isAdded() && !this.isVisible() && !this.isRemoving() && !isShowed) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.add(this, tag);
                    // An IllegalStateException thrown before this commit completes is swallowed,
                    // which leaves isShowed false so a later show can try again.
                    transaction.commitAllowingStateLoss();
                    isShowed = true;
                }
            } catch (IllegalStateException e) {

            }
        }


    }

    public void show(@NonNull FragmentManager manager){

        LogUtil.d(getClass().getSimpleName() + "--------------> 显示弹窗");
        try {
            if(!this.isAdded() && !this.isVisible() && !this.isRemoving() && !isShowed) {
                FragmentTransaction transaction = manager.beginTransaction();
                // The tag is a random value from 0 up to 1000 turned into text, e.g. "523.17…", so
                // separate instances rarely share a tag. The fragment is added without a
                // container, and DialogFragment then displays it as its dialog.
                transaction.add(this, String.valueOf(Math.random() * 1000));
                transaction.commitAllowingStateLoss();
                isShowed = true;
            }
        } catch (IllegalStateException e) {

        }
    }


    protected abstract void eventBusCall(MessageEvent messageEvent);

    /**
     * Delivered on the main thread whatever thread posted, so subclasses may touch views in
     * eventBusCall.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent){
        eventBusCall(messageEvent);
    }




    protected void setBackEnable(boolean backKeyIsEnable){
        this.backKeyIsEnable = backKeyIsEnable;
    }


    public void setBannerFl(FrameLayout bannerFl) {
        mBannerFl = bannerFl;
    }

    public void setNativeFl(FrameLayout nativeFl) {
        mNativeFl = nativeFl;
    }

    /**
     * Builds the banner container from banner_layout and pins it to the bottom centre of the given
     * RelativeLayout. It needs getActivity, so call it while attached, e.g. from onCreateDialog,
     * as LuckGetDialog does with the native variant.
     */
    public void setBannerFl(RelativeLayout relativeLayout) {
        mBannerFl = (FrameLayout)LayoutInflater.from(getActivity()).inflate(R.layout.banner_layout,null,false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(mBannerFl,layoutParams);
    }

    /**
     * Same as the banner variant, except the native container spans the parent's full width.
     */
    public void setNativeFl(RelativeLayout relativeLayout) {
        mNativeFl = (FrameLayout)LayoutInflater.from(getActivity()).inflate(R.layout.native_layout,null,false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(mNativeFl,layoutParams);
    }

    /**
     * Compares class simple names, so it returns true when the most recently added fragment has
     * the same class as this one, not necessarily this instance. An empty fragment list counts as
     * first.
     */
    private boolean isFirstFragment(){
        FragmentManager fm = getParentFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if(!fragments.isEmpty()){
            String topFragment =  fragments.get( fragments.size() - 1).getClass().getSimpleName();
            String tag = getClass().getSimpleName();
            return  topFragment.equals(tag);
        }else{
            return true;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(getClass().getSimpleName() + " -----> onResume");

    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(getClass().getSimpleName() + " -----> onPause");
    }

    /**
     * Created on the thread that builds the dialog; all its pending callbacks are cleared in
     * onDestroyView.
     */
    private final Handler interactionHandler = new Handler();

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtil.d(getClass().getSimpleName() + " -----> onDismiss");
        // Clearing the flag lets the same instance be shown again after it closes.
        isShowed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(getClass().getSimpleName() + " -----> onDestroyView");

        // A null token removes every pending callback and message on this handler.
        interactionHandler.removeCallbacksAndMessages(null);

        if(canShowAd){
            if(mBannerFl != null){
                AdConfigManager.hideBanner();
            }
            if( mNativeFl != null){
                AdConfigManager.hideNative();
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The dismiss listener fires from onDestroy, after EventBus unregistration, not from
        // onDismiss.
        if(mOnDialogDismissListener != null) mOnDialogDismissListener.dismiss();

    }

    @Override
    public void dismiss() {

        if(canDismiss){
            if(hadShowInteractionAd) AdConfigManager.hideInteractionAd();
            // Allowing state loss lets buttons close the dialog even after the activity has saved
            // its state.
            dismissAllowingStateLoss();
        }

    }

    /**
     * True only while an activity is attached and not yet destroyed.
     */
    protected boolean checkActivityNotNull(){
        if(getActivity() == null || getActivity().isDestroyed()){
            return false;
        }
        return true;
    }

    public interface OnDialogDismissListener{
        void dismiss();
    }
}
