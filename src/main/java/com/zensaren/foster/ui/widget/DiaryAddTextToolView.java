/*
 * A bottom panel for entering a label of at most 12 characters, with no emoji, and choosing one of
 * five text colours. A counter shows how many characters are used. Confirming sends the text and
 * the current colour, as a hex string, to the nested OnClickListener and closes the panel, but
 * only if the text is non-empty. show and hide use a throttled fade-and-slide animation, with at
 * most one switch per 300 ms.
 */
package com.zensaren.foster.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.utils.EmojiFilter;
import com.zensaren.foster.utils.StringUtils;

public class DiaryAddTextToolView extends RelativeLayout {

    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.ed_text)
    EditText edText;
    @BindView(R.id.text_hint)
    TextView textHint;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.item01)
    RelativeLayout item01;
    @BindView(R.id.item02)
    RelativeLayout item02;
    @BindView(R.id.item03)
    RelativeLayout item03;
    @BindView(R.id.item04)
    RelativeLayout item04;
    @BindView(R.id.item05)
    RelativeLayout item05;

    /**
     * Time the last show or hide began; switchVisibilityAnimation ignores calls within 300 ms of
     * it.
     */
    long startAnimationTime;
    /**
     * Holds the nested OnClickListener interface, not View.OnClickListener, and is set through the
     * matching setOnClickListener overload.
     */
    OnClickListener onClickListener;

    public DiaryAddTextToolView(Context context) {
        super(context);
        init(context, null);
    }

    public DiaryAddTextToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_diary_toolbar_text, this);
        ButterKnife.bind(this);
        // Filters run in array order, EmojiFilter and then LengthFilter, so typed or pasted input
        // is cut off after 12 characters.
        edText.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(12)});
        edText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter text such as "5/12" for five characters.
                textHint.setText(s.toString().length() + "/12");
                if (s.toString().length() > 12) {
                    textHint.setTextColor(0xa3573b1a);
                } else {
                    textHint.setTextColor(0xa3573b1a);
                }
            }
        });
    }

    @OnClick({R.id.view_bg, R.id.item01, R.id.item02, R.id.item03, R.id.item04, R.id.item05, R.id.text_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_bg:
                hide();
                break;
            case R.id.item01:
                showItem(0);
                break;
            case R.id.item02:
                showItem(1);
                break;
            case R.id.item03:
                showItem(2);
                break;
            case R.id.item04:
                showItem(3);
                break;
            case R.id.item05:
                showItem(4);
                break;
            case R.id.text_ok:
                // Trims to the first 12 characters before sending, so a 15-character text keeps
                // only characters 0 to 11.
                if (edText.getText().toString().length() > 12) {
                    edText.setText(edText.getText().toString().substring(0, 12));
                }
                // With no listener or an empty text, nothing is sent and the panel stays open.
                if (onClickListener != null && !StringUtils.isEmpty(edText.getText().toString())) {
                    // The colour is the text colour as ARGB hex with a leading "#": 0xffec6f2d
                    // becomes "#ffec6f2d".
                    onClickListener.onClick(edText.getText().toString(), "#" + Integer.toHexString(edText.getCurrentTextColor()));
                    hide();
                }
                break;
        }
    }

    /**
     * Clears every swatch's background, then highlights the chosen one and sets the text colour. A
     * position outside 0 to 4 leaves all swatches clear and the colour unchanged.
     */
    private void showItem(int position) {
        item01.setBackgroundResource(R.drawable.transparent);
        item02.setBackgroundResource(R.drawable.transparent);
        item03.setBackgroundResource(R.drawable.transparent);
        item04.setBackgroundResource(R.drawable.transparent);
        item05.setBackgroundResource(R.drawable.transparent);
        switch (position) {
            case 0:
                edText.setTextColor(0xff434343);
                item01.setBackgroundResource(R.drawable.selector_rec_round_blue);
                break;
            case 1:
                edText.setTextColor(0xffec6f2d);
                item02.setBackgroundResource(R.drawable.selector_rec_round_blue);
                break;
            case 2:
                edText.setTextColor(0xfff7cd45);
                item03.setBackgroundResource(R.drawable.selector_rec_round_blue);
                break;
            case 3:
                edText.setTextColor(0xff5fc871);
                item04.setBackgroundResource(R.drawable.selector_rec_round_blue);
                break;
            case 4:
                edText.setTextColor(0xff9dceff);
                item05.setBackgroundResource(R.drawable.selector_rec_round_blue);
                break;
        }
    }

    /**
     * Opens the panel only when it is not already VISIBLE.
     */
    public void show() {
        if (getVisibility() != VISIBLE) {
            switchVisibilityAnimation();
        }
    }

    /**
     * Closes the panel only when it is VISIBLE; while a hide animation runs it is still VISIBLE,
     * so the call reaches the throttle.
     */
    public void hide() {
        if (getVisibility() == VISIBLE) {
            switchVisibilityAnimation();
        }
    }

    public void switchVisibilityAnimation() {
        // Drops any call made within 300 ms of the previous switch.
        if ((System.currentTimeMillis() - startAnimationTime) < 300l) {
            return;
        }
        startAnimationTime = System.currentTimeMillis();
        // Hiding runs a 200 ms fade and slide down and sets INVISIBLE only when the slide ends.
        if (getVisibility() == VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
            alphaAnimation.setDuration(200);
            alphaAnimation.setFillAfter(true);
            viewBg.startAnimation(alphaAnimation);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            translateAnimation.setDuration(200);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            layoutContent.startAnimation(translateAnimation);
        } else {

            // Showing becomes VISIBLE at once while a 300 ms fade and slide-up play.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            viewBg.startAnimation(alphaAnimation);
            Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            layoutContent.startAnimation(translateAnimation);
            setVisibility(VISIBLE);
        }
    }

    /**
     * An overload taking the nested interface; View's own click listener for the whole layout is
     * left untouched.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the confirmed text and its colour as "#" plus ARGB hex.
     */
    public interface OnClickListener {
        void onClick(String text, String textColor);
    }
}
