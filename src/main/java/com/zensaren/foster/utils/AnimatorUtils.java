/*
 * Starts one-shot property animations on a view: alpha, scale, rotation, scroll, height,
 * translation and a circular reveal. Each method builds its animator, applies a duration and
 * starts it at once. The duration is 300 ms unless the method sets or takes another. No animator
 * is returned, so callers cannot cancel or chain these animations. Most methods drive a named view
 * property through ObjectAnimator, while the ValueAnimator variants write the value themselves on
 * each frame.
 */
package com.zensaren.foster.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * 属性动画
 */
public class AnimatorUtils {
    private static final int DURATION = 300;

    /**
     * 透明度
     */
    public static void startAnimatorAlpha(View view, float from, float to) {
        // The "alpha" string is resolved to the view's setter by reflection, so the property name
        // is only checked at run time.
        ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(DURATION).start();
    }

    /**
     * 透明度（ValueAnimator 逐帧设置）
     */
    public static void startValueAnimatorAlpha(final View view, float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Gives the same result as startAnimatorAlpha; the cast to Float holds because
                // ofFloat produces Float values.
                view.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * 缩放（X、Y 同时）
     */
    public static void startAnimatorScale(View view, float from, float to) {
        AnimatorSet set = new AnimatorSet();
        // Both axes are in one AnimatorSet, so they start and end together and keep the aspect
        // ratio during the scale.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to),
                ObjectAnimator.ofFloat(view, "scaleY", from, to));
        set.setDuration(DURATION);
        set.start();
    }

    /**
     * 弹性缩放
     */
    public static void startAnimatorScaleElastic(View view) {
        // The keyframes are spread evenly over 500 ms: shrink to 0.9, overshoot to 1.05, settle at
        // 0.98, then back to 1, about 125 ms per step.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1.05f, 0.98f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1.05f, 0.98f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).setDuration(500).start();
    }

    /**
     * 旋转
     */
    public static void startAnimatorRotation(View view, float from, float to) {
        ObjectAnimator.ofFloat(view, "rotation", from, to).setDuration(DURATION).start();
    }

    /**
     * 以 (cx, cy) 为圆心的圆形展开，5.0 以下用淡入代替
     */
    public static void startAnimatorReveal(View view, float cx, float cy, int duration) {
        Animator animator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The radius reaches the corner farthest from (cx, cy). On a 100x200 view with its
            // centre at (20, 50), max(20, 80) = 80 and max(50, 150) = 150 give hypot 170.
            float radius = (float) Math.hypot(Math.max(cx, view.getWidth() - cx), Math.max(cy, view.getHeight() - cy));
            animator = ViewAnimationUtils.createCircularReveal(view, (int) cx, (int) cy, 0, radius);
        } else {
            // Before Lollipop there is no circular reveal, so the view fades in from transparent
            // over the same duration instead.
            animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        }
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 横向滚动
     */
    public static void startAnimatorScrollToX(View view, int from, int to) {
        // scrollX is an int property, hence ofInt; from and to are pixel offsets.
        ObjectAnimator.ofInt(view, "scrollX", from, to).setDuration(DURATION).start();
    }

    /**
     * 纵向滚动
     */
    public static void startAnimatorScrollToY(View view, int from, int to) {
        ObjectAnimator.ofInt(view, "scrollY", from, to).setDuration(DURATION).start();
    }

    /**
     * 高度变化（像素）
     */
    public static void startAnimatorHeight(View view, int from, int to) {
        startAnimatorHeight(view, from, to, DURATION);
    }

    /**
     * 高度变化（像素），duration 为时长（毫秒）
     */
    public static void startAnimatorHeight(final View view, int from, int to, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writing the layout param alone does not resize the view, so requestLayout on
                // every frame makes the new height take effect. The view must already have layout
                // params, which means it has been added to a parent.
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * 纵向平移
     */
    public static void startAnimatorTranslateY(View view, float from, float to, TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(DURATION);
        // Animator accepts a null interpolator and treats it as linear.
        animator.setInterpolator(interpolator);
        animator.start();
    }
}
