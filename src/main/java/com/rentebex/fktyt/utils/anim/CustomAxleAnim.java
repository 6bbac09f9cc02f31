/*
 * Animation that spins a view one full turn around the X, Y or Z axis (Y by default) through a 3D
 * Camera, pivoting on the view's centre. The framework calls initialize before the first frame,
 * which records that centre. Each frame then maps the elapsed fraction to a rotation matrix moved
 * onto the centre.
 */
package com.rentebex.fktyt.utils.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 X / Y / Z 轴以 view 中心自转一圈的动画
 */
public class CustomAxleAnim extends Animation {

    public enum Type {
        X, Y, Z
    }

    private Type mType = Type.Y;
    private final Camera mCamera = new Camera();
    private float mCenterX;
    private float mCenterY;

    public void setType(Type type) {
        mType = type;
    }

    /**
     * 转一圈的时间（毫秒）
     */
    public void setTime(int time) {
        setDuration(time);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCenterX = width / 2f;
        mCenterY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Maps progress linearly to angle: interpolatedTime 0.25 gives 90 degrees, 1.0 a full 360.
        float degrees = 360 * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save/restore keeps the shared Camera unrotated between frames, so each frame's angle is
        // absolute, not added to the last one.
        mCamera.save();
        switch (mType) {
            case X:
                mCamera.rotateX(degrees);
                break;
            case Y:
                mCamera.rotateY(degrees);
                break;
            default:
                mCamera.rotateZ(degrees);
                break;
        }
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Moves the centre to the origin before the rotation and back after it; without both, the
        // view would turn about its top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
