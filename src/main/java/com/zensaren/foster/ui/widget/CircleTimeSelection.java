/*
 * A compound view of seven round TextViews inflated from a layout, acting as toggle buttons in
 * multi-select or single-select mode. Each TextView's tag holds its Boolean selected state. Clicks
 * and setCurrentItem both go through setClickItem, which flips that state, recolors the item and,
 * in radio mode, clears the others. setDataList fills the labels, and getParameter turns the
 * selected labels into a comma-separated string of digit codes.
 */
package com.zensaren.foster.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaren.foster.R;

public class CircleTimeSelection extends RelativeLayout {

    /**
     * Fixed at seven slots; setDataList with more than seven labels throws
     * ArrayIndexOutOfBoundsException.
     */
    TextView[] texts = new TextView[7];
    String[] datas = new String[0];
    /**
     * True switches to single selection in setClickItem.
     */
    boolean isRadio = false;

    public CircleTimeSelection(Context context) {
        super(context);
        InitView();
    }

    public CircleTimeSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView();
    }

    private void InitView() {
        inflate(getContext(), R.layout.layout_circle_time_selection, this);

        texts[0] = (TextView) findViewById(R.id.text01);
        texts[1] = (TextView) findViewById(R.id.text02);
        texts[2] = (TextView) findViewById(R.id.text03);
        texts[3] = (TextView) findViewById(R.id.text04);
        texts[4] = (TextView) findViewById(R.id.text05);
        texts[5] = (TextView) findViewById(R.id.text06);
        texts[6] = (TextView) findViewById(R.id.text07);

        for (TextView text : texts) {
            // Every read casts the tag to Boolean, so the tag must always hold a Boolean.
            text.setTag(false);
            text.setOnClickListener(onClickListener);
        }
    }

    public void setCurrentItem(int index) {
        // Clearing first makes the toggle always end selected, so calling this twice keeps the
        // item selected instead of flipping it off.
        texts[index].setTag(false);
        setClickItem(index);
    }

    private void setClickItem(int index) {
        // Flips the stored state, then the branch below styles the item to match.
        texts[index].setTag(!(Boolean) texts[index].getTag());
        if ((Boolean) texts[index].getTag()) {
            texts[index].setTextColor(getResources().getColor(R.color.text_white));
            texts[index].setBackgroundResource(R.drawable.selector_circle_blue);
        } else {
            texts[index].setTextColor(getResources().getColor(R.color.text_prompt));
            texts[index].setBackgroundResource(R.drawable.selector_circle_stroke_gray);
        }
        // In radio mode, selecting an item clears every other item; deselecting leaves the rest
        // unchanged, because the condition tests the clicked item's tag rather than each text's
        // own tag.
        if (isRadio) {
            for (TextView text : texts) {
                if (text != texts[index] && (Boolean) texts[index].getTag()) {
                    text.setTag(false);
                    text.setTextColor(getResources().getColor(R.color.text_prompt));
                    text.setBackgroundResource(R.drawable.selector_circle_stroke_gray);
                }
            }
        }
    }

    public void setDataList(String[] datas, boolean isRadio) {
        this.datas = datas;
        this.isRadio = isRadio;
        for (int i = 0; i < datas.length; i++) {
            texts[i].setText(datas[i]);
        }
        // With six labels the seventh item's container is hidden; for other lengths all seven stay
        // visible, and slots past the data keep the layout's text.
        if(datas.length==6){
            findViewById(R.id.item07).setVisibility(GONE);
        }
    }

    OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Maps each view id to its slot index.
            switch (v.getId()) {
            case R.id.text01:
                setClickItem(0);
                break;
            case R.id.text02:
                setClickItem(1);
                break;
            case R.id.text03:
                setClickItem(2);
                break;
            case R.id.text04:
                setClickItem(3);
                break;
            case R.id.text05:
                setClickItem(4);
                break;
            case R.id.text06:
                setClickItem(5);
                break;
            case R.id.text07:
                setClickItem(6);
                break;
            }
        }
    };

    public String getParameter() {
        // Selected labels are joined in slot order, each followed by a comma.
        StringBuffer buffer = new StringBuffer();
        for (TextView text : texts) {
            if ((Boolean) text.getTag()) {
                buffer.append(text.getText().toString() + ",");
            }
        }
        // Weekday labels become 0 to 6 starting from Sunday, time-of-day labels become 1 to 5, and
        // the two-line any-time label becomes 0; selecting 周一 and 周三 yields "1,3,". A label not
        // listed passes through unchanged.
        String s = buffer.toString().replace("周日", "0").replace("周一", "1").replace("周二", "2").replace("周三", "3")
                .replace("周四", "4").replace("周五", "5").replace("周六", "6").replace("早晨", "1").replace("上午", "2")
                .replace("中午", "3").replace("下午", "4").replace("晚上", "5").replace("任意\r\n时间", "0");

        // Drops the final comma; with nothing selected the result is an empty string.
        if (s.endsWith(","))
            s = s.substring(0, s.length() - 1);

        return s;
    }
}
