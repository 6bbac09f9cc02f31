/*
 * View helpers for click throttling, visibility, keyword highlighting, bitmap capture and looping
 * animations. The click throttle keeps one static timestamp shared by every caller. The
 * ObjectAnimator-based scale, rotate, rock and translation animations repeat forever and are
 * recorded in a static map keyed by view. cancelAnim uses that map to stop an animation and reset
 * the view's transform. The axle animation is a view Animation and is not recorded there.
 */
package com.rentebex.fktyt.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.utils.anim.CustomAxleAnim;

import java.util.HashMap;
import java.util.Map;

public class ViewUtils {

	/**
	 * Shared by every caller, so a tap on one button within the interval also blocks a tap on any
	 * other.
	 */
	protected static long lastClickTime; // 上次点击的时间
	protected static long clickIntervalTime = 600; // 规定时间间隔

	public static boolean isNotRepeatClick() {
		long interval = System.currentTimeMillis() - lastClickTime;
		// Only accepted clicks update lastClickTime. With the last accepted click at 1000 ms, a
		// tap at 1500 is rejected (500 ≤ 600) and a tap at 1601 passes.
		if (interval > clickIntervalTime) {
			lastClickTime = System.currentTimeMillis();
			return true;
		} else {
			ToastUtils.showToast("重复点击，请稍后再试");
			LogUtil.d("重复点击");
			return false;
		}
	}
	
	/**
	 * Keyed by view, one animator per key. An entry and its reference to the view stay until
	 * cancelAnim removes them.
	 */
	private static Map<View, ObjectAnimator> mAnimatorMap = new HashMap<>();

	/**
	 * 将控件转换为bitmap
	 */
	public static Bitmap getBitmapByView(View v, int width, int height) {
		// The view draws into a new bitmap of the caller's width and height; anything outside
		// those bounds is cut off.
		Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		v.draw(canvas);
		return bm;
	}

	/**
	 * 是否滑动到底部，view为空时返回false
	 */
	public static boolean isSlideToBottom(RecyclerView view) {
		if (view == null) {
			return false;
		}
		// When the scroll offset plus the visible extent reaches the total content range, no more
		// content lies below.
		if (view.computeVerticalScrollExtent() + view.computeVerticalScrollOffset() >= view.computeVerticalScrollRange()) {
			return true;
		}
		return false;
	}

	/**
	 * 批量去显，隐藏view
	 */
	public static void gone(View... views) {
		for (View view : views) {
			if (view != null) {
				view.setVisibility(View.GONE);
			}
		}
	}

	public static void invisible(View... views) {
		for (View view : views) {
			if (view != null) {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	public static void visible(View... views) {
		for (View view : views) {
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public static void setRedWord(TextView tv, String content, String keyword) {
		// An empty or null keyword shows the content unchanged.
		if (TextUtils.isEmpty(keyword)) {
			tv.setText(content);
		} else {
			SpannableString spannableString = new SpannableString(content);
			boolean hasMoreSearch = true;
			int lastIndex = 0;
			while (hasMoreSearch) {
				int keywordIndex = content.indexOf(keyword, lastIndex);
				if (keywordIndex >= 0) { // 搜到关键字

					// The search resumes after each match, so overlapping hits are skipped: in aaa
					// with keyword aa, only the first two characters are colored.
					lastIndex = keywordIndex + keyword.length();

					spannableString.setSpan(
							new ForegroundColorSpan(ContextCompat.getColor(
									MyApplication.getContext(), R.color.colorAccent)),
							keywordIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					hasMoreSearch = false;
					// The text is set once, after the last match has been found.
					tv.setText(spannableString);
				}
			}
		}
	}
	
	/**
	 * 设置缩放动画
	 * @param view
	 * @param s 初始化缩放比例
	 * @param l 达到极限缩放比例
	 * @param scaleTime 单程缩放时间
	 */
	public static void setViewScaleAnim(View view, float s, float l,
			long scaleTime) {
		ObjectAnimator scaleAnim =  new ObjectAnimator();
		// One cycle goes from s to l and back to s, so scaleTime covers both directions. With s
		// 1.0, l 1.2 and 500 ms, the view grows for about 250 ms and shrinks for the rest.
		scaleAnim.setFloatValues(s, l,s);
		scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
		scaleAnim.setRepeatMode(ValueAnimator.RESTART);
		scaleAnim.setDuration(scaleTime);
		// The listener writes the value straight to scaleX and scaleY, because the animator has no
		// target or property name.
		scaleAnim.addUpdateListener(animation -> {
			float value= (float) animation.getAnimatedValue();
			if(view==null){
				scaleAnim.cancel();
			}else {
				view.setScaleX(value);
				view.setScaleY(value);
			}
		});
		scaleAnim.start();
		mAnimatorMap.put(view,scaleAnim);
	}
	
	/**
	 * 设置匀速自转动画
	 * @param view
	 * @param rotateRate 自转频率 每秒多少转
	 */
	public static void setViewRotateAnim(View view, float rotateRate) {
		ObjectAnimator rotateAnim =  new ObjectAnimator();
		rotateAnim.setFloatValues(0f,360f);
		// A null interpolator makes the animator linear, so the spin keeps a constant speed across
		// repeats.
		rotateAnim.setInterpolator(null);
		rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
		rotateAnim.setRepeatMode(ValueAnimator.RESTART);
		// The duration is one full turn: rate 2 gives 500 ms. A rate of 0 divides to Infinity,
		// which the cast turns into Long.MAX_VALUE.
		rotateAnim.setDuration((long) (1000/rotateRate));
		rotateAnim.addUpdateListener(animation -> {
			float value= (float) animation.getAnimatedValue();
			if(view==null){
				rotateAnim.cancel();
			}else {
				view.setRotation(value);
			}
		});
		rotateAnim.start();
		mAnimatorMap.put(view,rotateAnim);
	}
	
	/**
	 *
	 * @param view
	 * @param rotateRate 摇摆频率 每秒多少次
	 * @param rotation 旋转角度
	 * @param pivot 旋转中心点
	 */
	public static void setViewRockAnim(View view, float rotateRate, float rotation, float[] pivot) {
		// A view that already has a tracked animation is skipped.
		for(View aView:mAnimatorMap.keySet()){
			if(aView==view){
				LogUtil.i("重复设置摇摆动画，跳过");
				return;
			}
		}
		LogUtil.i("开始摇摆动画");
		// pivot needs at least two entries: x, then y.
		view.setPivotX(pivot[0]);
		view.setPivotY(pivot[1]);
		ObjectAnimator rotateAnim =  new ObjectAnimator();
		// One period swings from -rotation to rotation and back. Rotation 15 at rate 2 sweeps 30
		// degrees each way within 500 ms.
		rotateAnim.setFloatValues(-rotation,rotation, -rotation);
		rotateAnim.setInterpolator(null);
		rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
		rotateAnim.setRepeatMode(ValueAnimator.RESTART);
		rotateAnim.setDuration((long) (1000/rotateRate));
		rotateAnim.addUpdateListener(animation -> {
			float value= (float) animation.getAnimatedValue();
			view.setRotation(value);
		});
		rotateAnim.start();
		mAnimatorMap.put(view,rotateAnim);
	}


	public static void setViewRotateAxleAnim(View view, CustomAxleAnim.Type axle, float rotateRate) {
		CustomAxleAnim axleAnim = new CustomAxleAnim();
		axleAnim.setType(axle);
		// Whole milliseconds per turn: 0.5 turns per second gives 2000.
		axleAnim.setTime((int) (1000/rotateRate));
		axleAnim.setInterpolator(null);
		axleAnim.setRepeatCount(ValueAnimator.INFINITE);
		view.startAnimation(axleAnim);
	}
	
	/**
	 * 设置上下抖动动画
	 * @param view
	 * @param length 抖动长度
	 * @param time 单程时间
	 */
	public static void setViewTranslationAnim(View view, float length,
			long time) {
		ObjectAnimator tranAnim =  new ObjectAnimator();
		// The offset rises to length and returns to 0 within one period, so time covers both
		// directions.
		tranAnim.setFloatValues(0,length,0);
		tranAnim.setInterpolator(null);
		tranAnim.setRepeatCount(ValueAnimator.INFINITE);
		tranAnim.setRepeatMode(ValueAnimator.RESTART);
		tranAnim.setDuration(time);
		tranAnim.addUpdateListener(animation -> {
			float value= (float) animation.getAnimatedValue();
			if(view==null){
				tranAnim.cancel();
			}else {
				view.setTranslationY(value);
			}
		});
		tranAnim.start();
		mAnimatorMap.put(view,tranAnim);
	}
	
	public static void cancelAnim(View view){
		LogUtil.i("取消对象动画");
		// Views are matched by identity. The break right after remove ends the loop, which would
		// otherwise fail on the changed key set.
		for(View aView:mAnimatorMap.keySet()){
			if(aView==view){
				LogUtil.i("找到动画对象");
				ObjectAnimator objectAnimator=mAnimatorMap.get(aView);
				if(objectAnimator!=null){
					objectAnimator.cancel();
					// Every transform property returns to its default, including ones the
					// cancelled animation did not change.
					view.setTranslationX(0f);
					view.setTranslationY(0f);
					view.setScaleX(1f);
					view.setScaleY(1f);
					view.setAlpha(1.0f);
					view.setRotationX(0f);
					view.setRotationY(0f);
					view.setRotation(0f);
				}
				mAnimatorMap.remove(aView);
				break;
			}
		}
	}
}
