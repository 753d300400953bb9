/*
 * Image button that darkens while pressed and draws its label, the content description, centered
 * over the image. When the image comes from a resource id, either in XML or through
 * setImageResource, the label is looked up as the string resource with the same entry name as the
 * image.
 */
package com.zensaren.foster.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带按下效果的图片按钮：按下时图片变暗；按钮上写着它的字（contentDescription，或与图片同名的字符串）
 */
public class ClickImageView extends ImageView {
    /**
     * ARGB translucent black with alpha 0x40, laid over the image's own pixels by SRC_ATOP while
     * the view is pressed.
     */
    private static final int PRESSED_COLOR = 0x40000000;
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClickImageView(Context context) {
        super(context);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The XML src is read from the android namespace. A missing attribute gives 0, which word
        // turns into null, and an explicit contentDescription is left alone.
        if (attrs != null && getContentDescription() == null)
            setContentDescription(word(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0)));
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setContentDescription(word(resId));
    }

    /** 与图片同名的字符串，没有则为 null */
    private String word(int resId) {
        if (resId == 0)
            return null;
        int id = getResources().getIdentifier(getResources().getResourceEntryName(resId), "string", getContext().getPackageName());
        return id == 0 ? null : getResources().getString(id);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (TextUtils.isEmpty(word))
            return;
        float density = getResources().getDisplayMetrics().density;
        wordPaint.setColor(0xFF333333);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is 14dp, shrunk so the label fits the width. At density 2 and a width of
        // 100 px, a four-letter word gets min(28, 100 / 4.5) ≈ 22.2 px.
        wordPaint.setTextSize(Math.min(14 * density, getWidth() / (word.length() + 0.5f)));
        // Ascent is negative and descent positive, so subtracting half their sum centers the
        // glyphs vertically. An ascent of -20 and a descent of 5 in a 100 px view give a baseline
        // at 57.5.
        float y = getHeight() / 2f - (wordPaint.descent() + wordPaint.ascent()) / 2;
        canvas.drawText(word, 0, word.length(), getWidth() / 2f, y, wordPaint);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(PRESSED_COLOR, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
