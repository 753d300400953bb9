/*
 * A TextView that uses the application's custom font and can draw a colored outline behind its
 * text. The outline comes from a second TextView whose paint is set to stroke only; this view
 * keeps it in step by copying its text in onMeasure, measuring and laying it out alongside itself,
 * and drawing it first in onDraw. The outline color comes from the StrokeTestView styleable
 * attribute or from setStrokeColor, and zero turns the outline off. While an outline is active and
 * there is no background, text set through either setText is padded with a space on each side.
 */
package com.zensaren.foster.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;

public class CustomFontTextView extends AppCompatTextView{
	
	private int strokeColor;
	/**
	 * Never added to a parent; this view measures, lays out and draws it itself.
	 */
	private TextView outlineTextView = null;
	
	public CustomFontTextView(final Context context) {
		super(context);
		outlineTextView = new TextView(context);
		init(context, null);
	}

	public CustomFontTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		outlineTextView = new TextView(context, attrs);
		init(context, attrs);
	}

	public CustomFontTextView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		outlineTextView = new TextView(context, attrs, defStyle);
		init(context, attrs);
	}
	
	public void init(Context context, AttributeSet attrs)
	{
		if (attrs != null)
		{
	        TypedArray a = context.  
	                obtainStyledAttributes(attrs, R.styleable.StrokeTestView);  
	        // Reads index 0 of the StrokeTestView styleable; the default of zero leaves the
	        // outline off.
	        strokeColor = a.getColor(0, 0x00000000);  
	        a.recycle(); 
		}
        TextPaint paint = outlineTextView.getPaint();
        //描边宽度
        paint.setStrokeWidth(getTextSize()/12.0f);
        //描边类型-->仅描边
        paint.setStyle(Paint.Style.STROKE);
        //设置字体
        setTypeface(MainApplication.getInstance().customFont);
        if (strokeColor != 0)
        {
        	outlineTextView.setTextColor(strokeColor);
        }
    	outlineTextView.setTypeface(MainApplication.getInstance().customFont);
        // Gravity is copied once here, so later gravity changes on this view do not reach the
        // outline.
        outlineTextView.setGravity(getGravity());
	}
	
	@Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		outlineTextView.setLayoutParams(params);
    }
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        CharSequence outlineText = outlineTextView.getText();
        // Copies the text only when it differs and posts a redraw so the outline matches what was
        // set since the last measure.
        if (outlineText == null || !outlineText.equals(getText())) {
        	outlineTextView.setText(getText());
            postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }
	
	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Given the same bounds as this view so the outline sits exactly under the text.
        outlineTextView.layout(left, top, right, bottom);
    }
	
	@Override
    public void setText(CharSequence text, BufferType type) {
		// The trailing-space check keeps already padded text from being padded again: "Hi" becomes
		// " Hi " once.
		if (strokeColor != 0 && getBackground() == null && text != null && !text.toString().endsWith(" "))
		{
			text = " " + text + " ";
		}
	    super.setText(text, type);
	}
	
	public void setText(String text) {
		if (strokeColor != 0 && getBackground() == null && text != null && !text.endsWith(" "))
		{
			text = " " + text + " ";
		}
	    super.setText(text, BufferType.NORMAL);
	}
	
	public void setStrokeColor(int color)
	{
		strokeColor = color;
		outlineTextView.setTextColor(color);
		invalidate();
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
		// The outline is drawn before the normal text, so the fill sits on top of the stroke.
		if (strokeColor != 0)
		{
			outlineTextView.draw(canvas);
		}
        super.onDraw(canvas);
    }
}
