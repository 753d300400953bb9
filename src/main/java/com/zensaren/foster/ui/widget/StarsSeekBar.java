/*
 * Displays a star rating: tapping one of five star images calls setCurrentItem with 1 to 5, which
 * stores the value, redraws checked and unchecked stars and notifies the listener. Values above 5
 * switch to a compact form that shows the number as text beside the first star. The view starts at
 * 3, and a listener set later is immediately told the current value.
 */
package com.zensaren.foster.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaren.foster.R;

public class StarsSeekBar extends RelativeLayout {

    ImageView img01;
    ImageView img02;
    ImageView img03;
    ImageView img04;
    ImageView img05;
    ImageView img06;
    TextView text_number;

    OnCurrentClickListener onCurrentClickListener;

    /**
     * Last value passed to setCurrentItem; it is not clamped, so it may be 0 or above 5.
     */
    int current;

    public StarsSeekBar(Context context) {
        super(context);
        InitView();
    }

    public StarsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView();
    }

    private void InitView() {
        inflate(getContext(), R.layout.layout_stars_seekbar, this);
        img01 = (ImageView) findViewById(R.id.img01);
        img02 = (ImageView) findViewById(R.id.img02);
        img03 = (ImageView) findViewById(R.id.img03);
        img04 = (ImageView) findViewById(R.id.img04);
        img05 = (ImageView) findViewById(R.id.img05);
        img06 = (ImageView) findViewById(R.id.img06);
        text_number = (TextView) findViewById(R.id.text_number);
        // img06 gets no click listener, so only values 1 to 5 can be chosen by tapping.
        img01.setOnClickListener(onClickListener);
        img02.setOnClickListener(onClickListener);
        img03.setOnClickListener(onClickListener);
        img04.setOnClickListener(onClickListener);
        img05.setOnClickListener(onClickListener);
        // No listener exists yet, so this first value is reported only when
        // setOnCurrentClickListener is called.
        setCurrentItem(3);
    }

    @Override
    public void setEnabled(boolean enabled) {
        img01.setEnabled(enabled);
        img02.setEnabled(enabled);
        img03.setEnabled(enabled);
        img04.setEnabled(enabled);
        img05.setEnabled(enabled);
        img06.setVisibility(VISIBLE);
    }

    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img01:
                    setCurrentItem(1);
                    break;
                case R.id.img02:
                    setCurrentItem(2);
                    break;
                case R.id.img03:
                    setCurrentItem(3);
                    break;
                case R.id.img04:
                    setCurrentItem(4);
                    break;
                case R.id.img05:
                    setCurrentItem(5);
                    break;
            }
        }
    };

    public void setCurrentItem(int i) {
        current = i;
        img01.setImageResource(R.mipmap.set_pic_star_uncheck);
        img02.setImageResource(R.mipmap.set_pic_star_uncheck);
        img03.setImageResource(R.mipmap.set_pic_star_uncheck);
        img04.setImageResource(R.mipmap.set_pic_star_uncheck);
        img05.setImageResource(R.mipmap.set_pic_star_uncheck);
        // The cases fall through to the break at 1: e.g. 4 checks stars 4, 3, 2 and 1. Values
        // below 1 leave all five unchecked, and values above 5 match no case.
        switch (i) {
            case 5:
                img05.setImageResource(R.mipmap.set_pic_star_check);
            case 4:
                img04.setImageResource(R.mipmap.set_pic_star_check);
            case 3:
                img03.setImageResource(R.mipmap.set_pic_star_check);
            case 2:
                img02.setImageResource(R.mipmap.set_pic_star_check);
            case 1:
                img01.setImageResource(R.mipmap.set_pic_star_check);
                break;
        }
        // Fires on every call, including a tap on the star already selected.
        if (onCurrentClickListener != null) {
            onCurrentClickListener.onCurrentClick(i);
        }
        // E.g. 8 shows the text "8", checks the first star and hides stars 2 to 5.
        if (i > 5) {
            text_number.setText(String.valueOf(i));
            text_number.setVisibility(VISIBLE);
            img01.setImageResource(R.mipmap.set_pic_star_check);
            img02.setVisibility(INVISIBLE);
            img03.setVisibility(INVISIBLE);
            img04.setVisibility(INVISIBLE);
            img05.setVisibility(INVISIBLE);
        } else {
            text_number.setVisibility(INVISIBLE);
        }
    }

    public int getStarsCount() {
        return current;
    }

    public void setOnCurrentClickListener(OnCurrentClickListener onCurrentClickListener) {
        this.onCurrentClickListener = onCurrentClickListener;
        // Reports the current value right away so the caller starts in step with the view.
        onCurrentClickListener.onCurrentClick(current);
    }

    public interface OnCurrentClickListener {
        void onCurrentClick(int position);
    }
}
