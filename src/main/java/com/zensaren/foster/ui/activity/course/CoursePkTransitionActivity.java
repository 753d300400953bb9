/*
 * Plays a short matchup intro before a class PK round and then hands off to
 * CoursePkAnswerActivity. onCreate reads a ClassPkMatchingBean and a class id from the intent,
 * slides in two images and two player panels with staggered animations, and fills each panel with
 * that player's avatar, nickname, rank and gold count. When the second panel's slide ends, the VS
 * image appears with an elastic scale and a sound plays. A delayed task finishes this screen after
 * 3.5 s and forwards the same two extras; destroy cancels that task.
 */
package com.zensaren.foster.ui.activity.course;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.ClassPkMatchingBean;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.Utils;
import com.zhy.android.percent.support.PercentFrameLayout;

public class CoursePkTransitionActivity extends BaseActivity {

    @BindView(R.id.img_up)
    ImageView imgUp;
    @BindView(R.id.img_down)
    ImageView imgDown;
    @BindView(R.id.img_head01)
    ImageView imgHead01;
    @BindView(R.id.text_name01)
    TextView textName01;
    @BindView(R.id.text_paragraph01)
    TextView textParagraph01;
    @BindView(R.id.text_coin01)
    TextView textCoin01;
    @BindView(R.id.img_head02)
    ImageView imgHead02;
    @BindView(R.id.text_name02)
    TextView textName02;
    @BindView(R.id.text_paragraph02)
    TextView textParagraph02;
    @BindView(R.id.text_coin02)
    TextView textCoin02;
    @BindView(R.id.layout_percent)
    PercentFrameLayout layoutPercent;
    @BindView(R.id.img_vs)
    ImageView imgVs;
    @BindView(R.id.layout_user01)
    LinearLayout layoutUser01;
    @BindView(R.id.layout_user02)
    LinearLayout layoutUser02;

    /**
     * Created on the main thread with the activity, so the delayed hand-off below also runs on the
     * main thread.
     */
    Handler handler = new Handler();

    ClassPkMatchingBean bean;
    String class_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_pk_transition);
        ButterKnife.bind(this);

        // Neither extra is checked: the panel setup below reads bean.data.player1 and player2
        // directly, so the caller must pass a bean that contains both players.
        bean = (ClassPkMatchingBean) getIntent().getSerializableExtra("bean");
        class_id = getIntent().getStringExtra("class_id");
        int width = Utils.getWidthPixels(this);
        // Arguments are from-X, from-Y, to-X, to-Y, then delay: with a width of 1080 px, imgUp
        // moves from (-1080, -1080) to (0, 0), starting at 600 ms and finishing at 1000 ms.
        startAnimatorTranslate(imgUp, -width, -width, 0, 0, 600, null);
        startAnimatorTranslate(imgDown, width, width, 0, 0, 600, null);
        // The panels slide horizontally only; for a width of 1080, layoutUser01 starts 540 px to
        // the left and moves in between 1200 ms and 1600 ms, together with layoutUser02 from the
        // right.
        startAnimatorTranslate(layoutUser01, width / -2, 0, 0, 0, 1200, null);
        startAnimatorTranslate(layoutUser02, width / 2, 0, 0, 0, 1200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The VS image is made visible only at this point, so it appears after the panels
                // have arrived, around 1600 ms.
                imgVs.setVisibility(View.VISIBLE);
                startAnimatorScaleElastic(imgVs);
                MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_pk_match_success);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ImageLoad.loadRounded(this, imgHead01, bean.data.player1.headimgurl, Utils.dpToPx(66), false);
        textName01.setText(bean.data.player1.nickname);
        // Rank line is rank_name, a space, then rank_value followed by a fixed suffix.
        textParagraph01.setText(bean.data.player1.rank_name + " " + bean.data.player1.rank_value + "点");
        textCoin01.setText("金币 " + bean.data.player1.gold_count);

        ImageLoad.loadRounded(this, imgHead02, bean.data.player2.headimgurl, Utils.dpToPx(66), false);
        textName02.setText(bean.data.player2.nickname);
        textParagraph02.setText(bean.data.player2.rank_name + " " + bean.data.player2.rank_value + "点");
        textCoin02.setText("金币 " + bean.data.player2.gold_count);
        // At 3500 ms, which is after the VS scale ends at about 1900 ms, this screen closes and
        // the answer screen opens with the same class_id and bean.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                startActivity(new Intent(CoursePkTransitionActivity.this, CoursePkAnswerActivity.class)
                        .putExtra("class_id", class_id)
                        .putExtra("bean", bean));
            }
        }, 3500);
    }

    /**
     * Every translation lasts a fixed 400 ms; StartOffset only delays its start, and a null
     * listener leaves the animation without callbacks.
     */
    public void startAnimatorTranslate(View v, int fromXDelta, int fromYDelta, int toXDelta, int toYDelta, long StartOffset, Animation.AnimationListener animationListener) {
        Animation animation = new TranslateAnimation(
                fromXDelta, toXDelta,
                fromYDelta, toYDelta);
        animation.setDuration(400);
        if (animationListener != null) animation.setAnimationListener(animationListener);
        animation.setStartOffset(StartOffset);
        v.startAnimation(animation);
    }

    public void startAnimatorScaleElastic(View v) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Starts at three times the normal size and shrinks back to normal size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 3, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 3, 1f);
        animatorSet.setDuration(300);
        // A tension of 1.5 makes the scale pass below 1 and spring back, which gives the elastic
        // effect over the 300 ms run.
        animatorSet.setInterpolator(new OvershootInterpolator(1.5f));
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Passing null removes every pending callback, so the answer screen is not started after
        // this activity has been destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
