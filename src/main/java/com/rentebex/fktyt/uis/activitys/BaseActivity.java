/*
 * Base for the app's activities. onCreate builds a shared frame with a status-bar spacer and lets
 * the subclass supply its content through setRootView. It then adds that content to the frame,
 * calls doSomethingOnCreate and builds a loading dialog. Lifecycle callbacks log, forward to the
 * subclass hooks and report resume and pause to Umeng analytics. Each instance is registered with
 * EventBus from onCreate to onDestroy and passes each MessageEvent to eventBusCall. It also offers
 * click debouncing, keyboard hiding, a permission-gated photo pick-and-resize flow keyed by
 * request codes 12346, 1000 and 1001, and UIViewHolder, a cached view lookup with chained setters.
 */
package com.rentebex.fktyt.uis.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;
import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.interfaces.BackHandledInterface;
import com.rentebex.fktyt.interfaces.BaseActivityActionCall;
import com.rentebex.fktyt.uis.fragments.BackHandledFragment;
import com.rentebex.fktyt.utils.AppUtils;
import com.rentebex.fktyt.utils.FileUtils;
import com.rentebex.fktyt.utils.LogUtil;
import com.rentebex.fktyt.utils.SystemUtils;
import com.rentebex.fktyt.utils.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity
        implements BackHandledInterface,BaseActivityActionCall {

    /**
     * Set by the subclass through setRootViewId or setRootViewView inside setRootView; onCreate
     * adds it to frame_layout, so it must be non-null by then.
     */
    protected View rootView;
    protected View statusView;
    /**
     * Time in ms of the last click that checkRepeatClick accepted; 0 means the first click is
     * always accepted.
     */
    protected long lastClickTime = 0;
    /**
     * Minimum gap in ms between two accepted clicks.
     */
    protected long clickIntervalTime = 600;
    protected Context mContext;
    protected BackHandledFragment mBackHandedFragment;
    /**
     * Created only by setRootViewId; it stays null when a subclass uses setRootViewView.
     */
    protected UIViewHolder mUIViewHolder;
    /**
     * Built at the end of onCreate, so it is still null while doSomethingOnCreate runs.
     */
    public Dialog progressDialog;

    protected AppCompatActivity mActivity;



    public abstract void doSomethingOnCreate();
    public abstract void doSomethingOnStart();
    public abstract void doSomethingOnResume();
    public abstract void setRootView();
    /**
     * Output file for the resized photo, set when a pick returns under 1000 and read when the
     * resize returns under 1001.
     */
    protected File mSystemOutFile;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d(getClass().getSimpleName() + "--------------> onNewIntent");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(getClass().getSimpleName() + "--------------> onCreate");
        mActivity = this;
        mContext = this;
        // Registration needs a @Subscribe method, which onEvent supplies for every subclass; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        AppUtils.fullScreen(this);

        setContentView(R.layout.activity_base_layout);
        statusView = findViewById(R.id.status_view);
        AppUtils.setStatusBarHeight(statusView);
        AppUtils.setStatusBarMode(this, true);
        // The subclass must set rootView here; addView below throws on a null child.
        setRootView();
        FrameLayout frameLayout = findViewById(R.id.frame_layout);
        frameLayout.addView(rootView);
        // Runs after the content is attached, so subclasses can reach their views with
        // findViewById.
        doSomethingOnCreate();
        initDialog();
    }

    /**
     * A loading dialog that the user cannot cancel, with a transparent window background;
     * subclasses show and hide it through the public progressDialog field.
     */
    private void initDialog() {
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.loading_dialog);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d(getClass().getSimpleName() + "--------------> onStart");
        doSomethingOnStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(getClass().getSimpleName() + "--------------> onResume");
        doSomethingOnResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(getClass().getSimpleName() + "--------------> onPause");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(getClass().getSimpleName() + "--------------> onDestroy");
        // Dismissing here keeps the dialog window from outliving the activity.
        progressDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }

    public void setRootViewId(int id){
        // Inflated with a null parent, so the layout_ attributes of the XML root are dropped and
        // the frame's default params apply once it is added.
        rootView = LayoutInflater.from(this).inflate(id, null);
        mUIViewHolder = new UIViewHolder(mContext, rootView);
    }

    public void setRootViewView(View view){
        this.rootView = view;
    }

    public abstract void eventBusCall(MessageEvent event);
    /**
     * ThreadMode.MAIN delivers on the UI thread, so eventBusCall may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        eventBusCall(event);
    }

    /**
     * Returns true and records the time only when more than clickIntervalTime ms have passed. For
     * example, clicks at 1000 and 1500 ms give true and then false (500 is not over 600), and a
     * click at 1700 gives true (700 over 600).
     */
    protected boolean checkRepeatClick() {
        if (System.currentTimeMillis() - lastClickTime > clickIntervalTime) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }


    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    public  void setStatusViewColorId(int colorId){
        // statusView is null before onCreate finds it, so these setters are no-ops until then.
        if(statusView != null){
            statusView.setBackgroundResource(colorId);
        }
    }

    public void setStatusViewColor(int color){
        if(statusView != null){
            statusView.setBackgroundColor(color);
        }
    }

    public void showStatusView(){
        if(statusView != null){
            statusView.setVisibility(View.VISIBLE);
        }
    }

    public void hideStatusView(){
        if(statusView != null){
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard(Context context, View ed) {
        if (ed == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软键盘
     */
    public void hideShowKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether the input method is active at all; hiding
        // uses the decor view's window token.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    //region 相册相关
    protected void gotoChoiceSystemPic(){
        // Only write-storage permission is checked. When checkPermission returns true the picker
        // opens now; otherwise the pick can only continue through onRequestPermissionsResult with
        // code 12346.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if(SystemUtils.checkPermission(this,permissions,12346)){
            choiceSystemPic();
        }
    }

    private void choiceSystemPic(){
        // Request code 1000 routes the picked image back to onActivityResult.
        SystemUtils.choicePhotoFromSystem(this,1000);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers no results, which grants nothing.
        boolean hadGetAllPermission = grantResults.length > 0;
        // Any single denial clears the flag; for example, results {GRANTED, DENIED} give false.
        for(int i : grantResults){
            if(i != PackageManager.PERMISSION_GRANTED){
                hadGetAllPermission = false;
                break;
            }
        }

        // Code 12346 belongs to the photo flow and is handled here; every other code goes to
        // hadGetPermission for subclasses.
        if(requestCode == 12346){
            if(hadGetAllPermission){
                choiceSystemPic();
            }else{
                ToastUtils.showToast("not permission");
            }
        }else{
            hadGetPermission(hadGetAllPermission,requestCode);
        }
    }


    /**
     * Empty hook; subclasses override it to act on their own permission requests.
     */
    public void hadGetPermission(boolean hadGetPermission, int requestCode){}

    /**
     * Empty hook that receives the path of the resized JPG file.
     */
    public void hadChoiceSystemPic(String path){}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two steps. Code 1000 returns the picked image URI, which SystemUtils.resizeImage writes
        // into a new JPG file and answers under 1001. Code 1001 then passes that file's path on,
        // but only if the file exists. A pick with no data URI is dropped.
        if(requestCode == 1000){
            if(data != null && data.getData() != null){
                mSystemOutFile = FileUtils.getNewJPGFile(mContext);
                SystemUtils.resizeImage(this,data.getData(),mSystemOutFile,1001);
            }
        }else if(requestCode == 1001){
            if(mSystemOutFile != null && mSystemOutFile.exists()){
                hadChoiceSystemPic(mSystemOutFile.getPath());
            }
        }
    }
    //endregion

    public class UIViewHolder {
        /**
         * Maps view id to view, so that findViewById on the root runs once per found id; an id
         * that is not found caches null and is looked up again next time.
         */
        private SparseArray<View> mViews;
        private View mView;
        private Context mContext;

        public UIViewHolder(Context context,View view){
            mViews = new SparseArray<View>();
            mContext = context;
            mView = view;
        }

        /**
         * Unchecked cast: the type the caller expects decides V, so a wrong type fails with
         * ClassCastException at the call site.
         */
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public View getRootView(){
            return mView;
        }

        /**
         * Each setter returns this, so calls can be chained on one holder.
         */
        public UIViewHolder setText(int viewId, String text) {
            TextView view = getView(viewId);
            view.setText(text);
            return this;
        }

        public UIViewHolder setTextColor(int viewId, int textColor) {
            TextView view = getView(viewId);
            view.setTextColor(textColor);
            return this;
        }


        public UIViewHolder setTextColorRes(int viewId, int textColorRes) {
            TextView view = getView(viewId);
            view.setTextColor(ContextCompat.getColor(mContext, textColorRes));
            return this;
        }


        public UIViewHolder setImageResource(int viewId, int imageResId) {
            ImageView view = getView(viewId);
            view.setImageResource(imageResId);
            return this;
        }


        public UIViewHolder setBackgroundColor(int viewId, int color) {
            View view = getView(viewId);
            view.setBackgroundColor(color);
            return this;
        }


        public UIViewHolder setBackgroundColorRes(int viewId, int backgroundRes) {
            View view = getView(viewId);
            view.setBackgroundResource(backgroundRes);
            return this;
        }

        public UIViewHolder setImageDrawable(int viewId, Drawable drawable) {
            ImageView view = getView(viewId);
            view.setImageDrawable(drawable);
            return this;
        }


        public UIViewHolder setImageDrawableRes(int viewId, int drawableRes) {
            return setImageDrawable(viewId, ContextCompat.getDrawable(mContext, drawableRes));
        }


        public UIViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
            ImageView view = getView(viewId);
            view.setImageBitmap(bitmap);
            return this;
        }


        public UIViewHolder setVisible(int viewId, boolean visible) {
            View view = getView(viewId);
            // false gives GONE rather than INVISIBLE, so the view also gives up its layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public UIViewHolder setVisible(int viewId, int visible) {
            View view = getView(viewId);
            view.setVisibility(visible);
            return this;
        }

        public UIViewHolder setTag(int viewId, Object tag) {
            View view = getView(viewId);
            view.setTag(tag);
            return this;
        }


        public UIViewHolder setTag(int viewId, int key, Object tag) {
            View view = getView(viewId);
            view.setTag(key, tag);
            return this;
        }


        public UIViewHolder setChecked(int viewId, boolean checked) {
            Checkable view = (Checkable) getView(viewId);
            view.setChecked(checked);
            return this;
        }

        public UIViewHolder setAlpha(int viewId, float value) {
            // Below API 11, a zero-length animation that keeps its end state emulates setAlpha.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getView(viewId).setAlpha(value);
            } else {
                AlphaAnimation alpha = new AlphaAnimation(value, value);
                alpha.setDuration(0);
                alpha.setFillAfter(true);
                getView(viewId).startAnimation(alpha);
            }
            return this;
        }

        public UIViewHolder setTypeface(int viewId, Typeface typeface) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // Adds subpixel text positioning on top of the view's existing paint flags.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            return this;
        }


        public UIViewHolder setTypeface(Typeface typeface, int... viewIds) {
            // Same as the single-view form, applied to each id in turn; passing no ids changes
            // nothing.
            for (int viewId : viewIds) {
                TextView view = getView(viewId);
                view.setTypeface(typeface);
                view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
            return this;
        }

        public UIViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            view.setOnClickListener(listener);
            return this;
        }


    }
}
