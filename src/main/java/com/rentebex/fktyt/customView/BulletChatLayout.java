/*
 * Scrolls bullet-chat child views leftward by placing them itself on each layout pass. show starts
 * an endless animator whose every frame requests a layout. onLayout then shifts each child 2 px
 * left, drops those past the left edge, and asks the adapter for a new child once the newest has
 * moved far enough. hide stops this and clears the children.
 */
package com.rentebex.fktyt.customView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentebex.fktyt.adapters.BulletChatAdapter;
import com.rentebex.fktyt.utils.DpiUtils;

public class BulletChatLayout extends FrameLayout {

    private BulletChatAdapter mBulletChatAdapter;
    /**
     * Non-null only between show and hide; onLayout uses this to decide whether to seed an empty
     * layout.
     */
    ObjectAnimator mObjectAnimator;

    public BulletChatLayout(@NonNull Context context) {
        this(context, null);
    }

    public BulletChatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletChatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BulletChatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BulletChatAdapter getBulletChatAdapter() {
        return mBulletChatAdapter;
    }

    public void setBulletChatAdapter(BulletChatAdapter bulletChatAdapter) {
        mBulletChatAdapter = bulletChatAdapter;
    }

    // 开始
    public void show() {
        if (mBulletChatAdapter == null) {
            return;
        }
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
            mObjectAnimator = null;
        }
        // No target is set, so the animator serves only as a 5-second, endlessly repeating frame
        // clock.
        mObjectAnimator = new ObjectAnimator();
        mObjectAnimator.setFloatValues(0f, 1f);
        mObjectAnimator.setDuration(5000);
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimator.addUpdateListener(animation -> requestLayout());
        mObjectAnimator.start();
    }

    // 停止
    public void hide() {
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
            mObjectAnimator = null;
        }
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mBulletChatAdapter == null) {
            return;
        }
        final int childCount = getChildCount();
        if (childCount > 0) {
            // Walks from the last child, so removing one shifts none that are still to come.
            for (int i = childCount - 1; i >= 0; i--) {
                final View childView = getChildAt(i);
                if (childView == null) {
                    continue;
                }
                //需要重新测量视图
                childView.measure(0, 0);
                // The measure call above passes spec 0, which is UNSPECIFIED, so each child takes
                // its natural width and height.
                int left;
                // A child's tag, which must be an Integer, gives its starting left for one pass
                // and is then cleared. Otherwise the child moves on from its current left.
                if (childView.getTag() == null) {
                    left = childView.getLeft();
                } else {
                    left = (int) childView.getTag();
                    childView.setTag(null);
                }

                int top = childView.getTop();
                // 每次布局向左移动 2 像素
                left -= 2;
                int right = left + childView.getMeasuredWidth();
                int bottom = top + childView.getMeasuredHeight();
                // A child is removed only once its right edge is more than 10 px left of this
                // layout's left edge.
                if (right < -10) {
                    removeView(childView);
                } else {
                    childView.layout(left, top, right, bottom);
                }
                //当这一条弹幕显示了完整数据，需要展示下一条数据了
                if (i == childCount - 1 && (right == DpiUtils.getWidth() - 100 || right == DpiUtils.getWidth() - 99)) {
                    addView(mBulletChatAdapter.getNewChildView());
                }
            }
        } else if (mObjectAnimator != null) {
            // An empty layout is seeded with the first child while it is showing.
            addView(mBulletChatAdapter.getNewChildView());
        }
    }
}
