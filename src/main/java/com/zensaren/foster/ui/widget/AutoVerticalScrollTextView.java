/*
 * A ViewSwitcher that cycles through a list of HTML strings, sliding the next line up into view
 * every four seconds. setTextArray resets the counter, shows the first entry at once and posts
 * mRunnable on the view's Handler. Each run re-applies the slide animations, shows the next entry
 * and reposts itself, so the loop keeps going until destroy removes the callback. makeView
 * supplies the child layouts the switcher alternates between, each holding one CustomFontTextView
 * that setNext fills. Rotate3dAnimation moves a child vertically by its own height through a
 * Camera translation.
 */
package com.zensaren.foster.ui.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 自定义TextView,实现垂直滚动到效果
 * 
 */
// 首先继承ViewSwitcher类，并且实现ViewFactory
public class AutoVerticalScrollTextView extends ViewSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Kept for makeView, which the switcher calls to build its children once setFactory runs.
     */
    private Context mContext;

    // 动画效果
    private Rotate3dAnimation mInUp;
    private Rotate3dAnimation mOutUp;

    /**
     * Created on the constructing thread's looper; mRunnable is posted here and drives the
     * rotation.
     */
    private Handler handler = new Handler();
    /**
     * Counts entries shown so far rather than an index; setNext takes it modulo the list size, so
     * it wraps around.
     */
    private int number;
    private ArrayList<String> textArray = new ArrayList<>();

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // setFactory has to come first, because ViewSwitcher builds its two children through
        // makeView here, and setNext later relies on getNextView returning one of them.
        setFactory(this);
        // Both animations scroll upward: the incoming view rises into place while the outgoing one
        // rises out.
        mInUp = createAnim(true, true);
        mOutUp = createAnim(false, true);
        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }

    public void setTextArray(ArrayList<String> textArray) {
        // A null list throws at size() below; an empty list clears the counter but schedules
        // nothing.
        this.textArray = textArray;

        // Restarts at the first entry of the new list.
        number = 0;
        if (textArray.size() > 0) {
            setNext();
            // Removing any pending run before posting keeps repeated calls from stacking several
            // four-second loops.
            handler.removeCallbacks(mRunnable);
            handler.postDelayed(mRunnable, 4000);
        }
    }

    /**
     * Must be called when the view is discarded; otherwise mRunnable keeps reposting itself and
     * the Handler keeps the view reachable.
     */
    public void destroy() {
        handler.removeCallbacks(mRunnable);
    }

    private void setNext() {
        if (textArray.isEmpty()) {
            return;
        }
        // With 3 entries and number 4, index is 1, so the list repeats 0, 1, 2, 0, 1...
        int index = number % textArray.size();
        number++;

        // getNextView returns the hidden child; it is filled before showNext swaps it in with the
        // in and out animations.
        LinearLayout layout = (LinearLayout) getNextView();
        TextView text = (TextView) layout.getChildAt(0);
        text.setText(Html.fromHtml(textArray.get(index)));
        showNext();
    }

    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {

            // Puts mInUp and mOutUp back in case other code set different animations on the
            // switcher.
            next();
            setNext();

            handler.removeCallbacks(mRunnable);
            handler.postDelayed(mRunnable, 4000);
        }
    };

    /**
     * 创建动画
     * 
     * @param turnIn
     *            为true时为进入动画，否则为退出动画
     * @param turnUp
     *            为true时向上滚动，否则向下滚动
     * @return 动画
     */
    private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {
        final Rotate3dAnimation rotation = new Rotate3dAnimation(turnIn, turnUp);
        // Each slide takes one second of the four-second period between changes.
        rotation.setDuration(1000);
        rotation.setFillAfter(false);
        return rotation;
    }

    /**
     * 这个方法必须实现
     * 
     */
    @Override
    public View makeView() {
        // makeView()中定义我们每个子视图的样子，并将它们加入到ViewSwitcher中。
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Single line with the middle ellipsized, so long HTML text is shortened rather than
        // wrapped.
        CustomFontTextView textview = new CustomFontTextView(mContext);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(12);
        textview.setSingleLine(true);
        textview.setGravity(Gravity.CENTER);
        textview.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textview.setTextColor(0xffffffff);
        layout.addView(textview);
        return layout;
    }

    public void next() {
        // 设置动画效果
        if (getInAnimation() != mInUp) {
            setInAnimation(mInUp);
        }
        if (getOutAnimation() != mOutUp) {
            setOutAnimation(mOutUp);
        }
    }

    /**
     * Despite its name it only translates along Y through the Camera; mTurnIn picks entering or
     * leaving and mTurnUp picks the sign of the motion.
     */
    class Rotate3dAnimation extends Animation {
        private final boolean mTurnIn, mTurnUp;
        private Camera mCamera;
        private float mCenterY;
        private float mCenterX;

        public Rotate3dAnimation(boolean turnIn, boolean turnUp) {
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // Stores the full height and width, so the slide distance equals one view height.
            mCenterY = getHeight();
            mCenterX = getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            final int derection = mTurnUp ? 1 : -1;

            final Matrix matrix = t.getMatrix();
            camera.save();
            if (mTurnIn) {
                // The entering offset runs from -height at time 0 to 0 at time 1, while the
                // leaving one below runs from 0 to +height; for a 40 px child at time 0.5 they are
                // -20 and +20, so the two views move together.
                camera.translate(0.0f, derection * mCenterY * (interpolatedTime - 1.0f), 0.0f);
            } else {
                camera.translate(0.0f, derection * mCenterY * (interpolatedTime), 0.0f);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // Applies the camera matrix about the point (centerX, centerY), the child's
            // bottom-right corner, instead of about its origin.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
