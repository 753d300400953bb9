/*
 * Draws a circular progress ring: an optional full circle in mBgColor, then an arc in the primary
 * color starting at twelve o'clock and sweeping clockwise in proportion to mProgress over
 * mMaxProgress. The stroke width and arc bounds are recomputed from the current size on every
 * draw, and the setters only store a value and invalidate.
 */
package com.zensaren.foster.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zensaren.foster.R;
import com.zensaren.foster.utils.Utils;

public class CircleProgressView extends View {
    private static final String TAG = "CircleProgressView";

    private int    mMaxProgress = 100;
    private int    mProgress    = 0;
    /**
     * Zero means no background ring is drawn.
     */
    private int    mBgColor     = 0;
    private int    StrokeWidth  = 24;
    private final RectF  mRectFBottom = new RectF();
    private final RectF  mRectFAbove  = new RectF();
    private final Paint  mPaint       = new Paint();

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);

        // Stroke scales with width: width/18 in integer division plus 1 dp, so a 180 px wide view
        // gets 10 px plus one dp.
        mPaint.setStrokeWidth(getWidth() / 18 + Utils.dpToPx(1.0f));
        setRectFPosition(mRectFBottom, getWidth() / 18 + Utils.dpToPx(1.0f));
        setRectFPosition(mRectFAbove, getWidth() / 18 + Utils.dpToPx(1.0f));

        if (mBgColor != 0) {
            mPaint.setColor(mBgColor);
            canvas.drawArc(mRectFBottom, -90, 360, false, mPaint);
        }

        mPaint.setColor(getResources().getColor(R.color.colorPrimary));
        // Progress 25 of 100 gives a 90-degree sweep; progress 0 draws nothing visible.
        canvas.drawArc(mRectFAbove, -90, ((float) mProgress/(float)mMaxProgress)*360, false, mPaint);
    }

    /**
     * Insets by half the stroke so the stroke stays inside the view; width and height are used
     * separately, so a non-square view gets an oval.
     */
    private void setRectFPosition(RectF rect, int strokeWidth) {
        strokeWidth = strokeWidth / 2;
        rect.left = strokeWidth;
        rect.top = strokeWidth;
        rect.right = getWidth() - strokeWidth;
        rect.bottom = getHeight() - strokeWidth;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setBgColor(int color) {
        mBgColor = color;
        invalidate();
    }
}
