/*
 * Runs a timed multiple-choice training quiz for one class: onCreate asks the presenter for the
 * questions of the stored child and the class_id extra, and getDataClassGetTraining stores the
 * reply and shows the first question. InitView redraws the current question from bean and
 * position, including the marks for an answer already given. Tapping an option card records the
 * choice and whether it is correct in the bean, redraws, plays a sound and calls next; a countdown
 * that runs out calls next with no answer. Both timers share one Handler, and next cancels the
 * countdown before queueing the advance, which either shows the next question or hands the filled
 * bean to CourseBalanceActivity and closes.
 */
package com.zensaren.foster.ui.activity.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.ClassChapterInteractBean;
import com.zensaren.foster.bean.ClassIntercatBean;
import com.zensaren.foster.bean.ClassIntercatComplteBean;
import com.zensaren.foster.bean.ClassQuestionBean;
import com.zensaren.foster.bean.ClassReadBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassAnswerPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.List;

// 培训Activity
public class CourseTrainingActivity extends BaseActivity<ClassAnswerPresenter, ClassAnswerPresenter.ClassAnswerInterface> implements ClassAnswerPresenter.ClassAnswerInterface {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.img_back)
    ClickImageView imgBack;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_num01)
    TextView textNum01;
    @BindView(R.id.text_num02)
    TextView textNum02;
    @BindView(R.id.text_answer_title)
    TextView textAnswerTitle;
    @BindView(R.id.item01)
    CardView item01;
    @BindView(R.id.item02)
    CardView item02;
    @BindView(R.id.item03)
    CardView item03;
    @BindView(R.id.layout_answer)
    LinearLayout layoutAnswer;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Option slots A, B and C by index 0 to 2, looked up with findViewById in onCreate rather than
     * by annotation; InitView draws option i of a question in slot i.
     */
    TextView[] textLabels = new TextView[3];
    TextView[] textAnswers = new TextView[3];
    ImageView[] imgSelects = new ImageView[3];

    /**
     * Server reply; its questions also carry per-question state that this screen writes and later
     * forwards: childAnswer, treated as unanswered while it is -1, and isBingo.
     */
    ClassIntercatBean bean;
    /**
     * Seconds left on the current question; each tick shows the value before decrementing it, so a
     * start of 15 displays 15 down to 0.
     */
    int countDown; //计时
    /**
     * Zero-based index into training_data; the on-screen question number is position + 1.
     */
    int position; //第几题
    String class_id;

    @Override
    protected ClassAnswerPresenter createPresenter() {
        return new ClassAnswerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_training);
        ButterKnife.bind(this);

        textLabels[0] = findViewById(R.id.text_label01);
        textLabels[1] = findViewById(R.id.text_label02);
        textLabels[2] = findViewById(R.id.text_label03);

        textAnswers[0] = findViewById(R.id.text_answer01);
        textAnswers[1] = findViewById(R.id.text_answer02);
        textAnswers[2] = findViewById(R.id.text_answer03);

        imgSelects[0] = findViewById(R.id.img_select01);
        imgSelects[1] = findViewById(R.id.img_select02);
        imgSelects[2] = findViewById(R.id.img_select03);

        class_id = getIntent().getStringExtra("class_id");

        // The reply arrives in getDataClassGetTraining; until then bean is null and InitView draws
        // nothing.
        mPresenter.queryClassTraining(PersistentData.getChildId(), class_id);
    }

    /**
     * Rebuilds the whole question on each call: counters, question text, option texts, grey labels
     * and hidden marks, then hides unused cards and reapplies any recorded answer. This lets it
     * run again after a tap or on a new question without leftovers from the previous draw.
     */
    private void InitView() {
        if (bean != null) {
            progressBar.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.VISIBLE);

            // For example, position 0 of 5 questions shows 第1/5题 and 1.
            textNum01.setText("第" + (position + 1) + "/" + bean.data.training_data.size() + "题");
            textNum02.setText(String.valueOf(position + 1));

            textAnswerTitle.setText(bean.data.training_data.get(position).question);

            List<ClassIntercatBean.DataBean.TrainingDataBean.ListBean> list = bean.data.training_data.get(position).list;
            // Only slots that have an entry in the list get new text; cards past the list size are
            // hidden just below, so stale text in them is not shown.
            for (int i = 0; i < list.size(); i++) {
                textAnswers[i].setText(list.get(i).answer);
            }
            textLabels[0].setBackgroundColor(0xffD2D2D2);
            textLabels[1].setBackgroundColor(0xffD2D2D2);
            textLabels[2].setBackgroundColor(0xffD2D2D2);

            imgSelects[0].setVisibility(View.INVISIBLE);
            imgSelects[1].setVisibility(View.INVISIBLE);
            imgSelects[2].setVisibility(View.INVISIBLE);

            // All three cards are made visible again first, because the previous question may have
            // hidden some of them.
            item01.setVisibility(View.VISIBLE);
            item02.setVisibility(View.VISIBLE);
            item03.setVisibility(View.VISIBLE);
            if (bean.data.training_data.get(position).list.size() == 0) {
                item01.setVisibility(View.GONE);
                item02.setVisibility(View.GONE);
                item03.setVisibility(View.GONE);
            } else if (bean.data.training_data.get(position).list.size() == 1) {
                item02.setVisibility(View.GONE);
                item03.setVisibility(View.GONE);
            } else if (bean.data.training_data.get(position).list.size() == 2) {
                item03.setVisibility(View.GONE);
            }

            //答案选项出现动画
            if (isShowAnswerAnimator) {
                isShowAnswerAnimator = false;
                AnimatorUtils.startAnimatorAlpha(scrollView, 0.5f, 1f);
                // Spacers above the options shrink from 30, 40, 50 and 60 dp to 0, with the last
                // argument rising by 150 per option (300, 450, 600, 750); only the spacers for
                // options that exist are animated.
                AnimatorUtils.startAnimatorHeight(findViewById(R.id.view_padding01), Utils.dpToPx(30), 0, 300);
                if (bean.data.training_data.get(position).list.size() >= 1) {
                    AnimatorUtils.startAnimatorHeight(findViewById(R.id.view_padding02), Utils.dpToPx(40), 0, 300 + 150);
                }
                if (bean.data.training_data.get(position).list.size() >= 2) {
                    AnimatorUtils.startAnimatorHeight(findViewById(R.id.view_padding03), Utils.dpToPx(50), 0, 300 + 300);
                }
                if (bean.data.training_data.get(position).list.size() >= 3) {
                    AnimatorUtils.startAnimatorHeight(findViewById(R.id.view_padding04), Utils.dpToPx(60), 0, 300 + 450);
                }
            }

            // A childAnswer other than -1 is the chosen slot index; the mark in that slot scales
            // in from 0 to 1.
            if (bean.data.training_data.get(position).childAnswer != -1) {
                AnimatorUtils.startAnimatorScale(imgSelects[bean.data.training_data.get(position).childAnswer], 0, 1);

                // Wrong answer: the chosen label turns pink with a cross. After 750 ms the first
                // option with is_true == 1 turns green with a check mark; the break stops at that
                // first match even if several options are flagged.
                if (!bean.data.training_data.get(position).isBingo) {
                    textLabels[bean.data.training_data.get(position).childAnswer].setBackgroundColor(0xffeb709c);
                    imgSelects[bean.data.training_data.get(position).childAnswer].setVisibility(View.VISIBLE);
                    imgSelects[bean.data.training_data.get(position).childAnswer].setImageResource(R.mipmap.practice_training_picture_wrong);

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).is_true == 1) {
                            final int index = i;
                            // Posted to the shared handler, so the removeCallbacksAndMessages call
                            // in destroy also drops this reveal if it is still pending.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    textLabels[index].setBackgroundColor(0xffbde129);
                                    imgSelects[index].setVisibility(View.VISIBLE);
                                    imgSelects[index].setImageResource(R.mipmap.practice_training_picture_check_mark);
                                    AnimatorUtils.startAnimatorScale(imgSelects[index], 0, 1);
                                }
                            }, 800 - 50);
                            break;
                        }
                    }
                } else {
                    // Right answer: the chosen label turns green with a check mark at once, so no
                    // delayed reveal is needed.
                    textLabels[bean.data.training_data.get(position).childAnswer].setBackgroundColor(0xffbde129);
                    imgSelects[bean.data.training_data.get(position).childAnswer].setVisibility(View.VISIBLE);
                    imgSelects[bean.data.training_data.get(position).childAnswer].setImageResource(R.mipmap.practice_training_picture_check_mark);
                }
            }
        }
    }

    /**
     * Ends the current question. It stops the countdown and drops any advance already queued, so a
     * tap and a timeout cannot both advance. It then schedules nextRunnable 2.5 s later, which
     * keeps the marks visible until then.
     */
    private void next() {
        handler.removeCallbacks(timeRunnable);
        handler.removeCallbacks(nextRunnable);
        handler.postDelayed(nextRunnable, 2500);
    }

    /**
     * Each option case acts only while childAnswer is -1, so a second tap, including one during
     * the 2.5 s wait, changes nothing and plays no sound. It stores the slot index, sets isBingo
     * from that option's is_true, redraws and queues the advance.
     */
    @OnClick({R.id.img_back, R.id.item01, R.id.item02, R.id.item03})
    public void onViewClicked(View view) {
        boolean isPlay = false; //播放音效开关
        switch (view.getId()) {
            case R.id.img_back:
                backDialog();
                break;
            case R.id.item01:
                if (bean.data.training_data.get(position).childAnswer == -1) { //尚未作答时，选择答案A
                    bean.data.training_data.get(position).childAnswer = 0; //记录小朋友选择的答案
                    bean.data.training_data.get(position).isBingo = bean.data.training_data.get(position).list.get(0).is_true == 1; //记录答案是否正确
                    InitView();
                    next();
                    isPlay = true;
                }
                break;
            case R.id.item02:
                if (bean.data.training_data.get(position).childAnswer == -1) { //尚未作答时，选择答案B
                    bean.data.training_data.get(position).childAnswer = 1; //记录小朋友选择的答案
                    bean.data.training_data.get(position).isBingo = bean.data.training_data.get(position).list.get(1).is_true == 1; //记录答案是否正确
                    InitView();
                    next();
                    isPlay = true;
                }
                break;
            case R.id.item03:
                if (bean.data.training_data.get(position).childAnswer == -1) { //尚未作答时，选择答案C
                    bean.data.training_data.get(position).childAnswer = 2; //记录小朋友选择的答案
                    bean.data.training_data.get(position).isBingo = bean.data.training_data.get(position).list.get(2).is_true == 1; //记录答案是否正确
                    InitView();
                    next();
                    isPlay = true;
                }
                break;
        }
        // Only a newly recorded answer sets isPlay, so a tap on the back icon plays nothing; the
        // sound follows the isBingo value just stored.
        if (isPlay) { //播放音效
            if (bean.data.training_data.get(position).isBingo) {
                MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_answer_right);
            } else {
                MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_answer_error);
            }
        }
    }

    /**
     * Stops media and removes every pending Runnable on the handler, so no countdown tick, delayed
     * reveal or advance runs after teardown.
     */
    @Override
    protected void destroy() {
        super.destroy();
        MediaPlayerUtils.stopPlayMedia();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The positive button has no listener and only closes the dialog, so the countdown keeps
     * running; the negative button finishes the activity.
     */
    private void backDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle("退出").setMessage
                ("小伙伴还在努力，你确定离开他们嘛？").setPositiveButton("继续战斗", null).setNegativeButton("坚持退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).show();
    }

    /**
     * Built on the thread that creates the activity and shared by both timers and the delayed
     * reveal, so destroy can clear all of them with one call.
     */
    Handler handler = new Handler();
    Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            // For example, with 5 questions position 4 meets 4 >= 4 and ends the round; the bean
            // carries each recorded childAnswer and isBingo to the next screen.
            if (position >= bean.data.training_data.size() - 1) { //最后一题结束，跳转到CourseBalanceActivity
                startActivity(new Intent(CourseTrainingActivity.this, CourseBalanceActivity.class).putExtra("type", "TYPE_TRAINING").putExtra("class_id", class_id).putExtra("intercatBean", bean));
                finish();
            } else {
                // Otherwise the flag is raised before InitView so the new question animates, and
                // the countdown restarts at 15 with its first tick posted at once.
                isShowAnswerAnimator = true;
                position++;
                countDown = 15;
                handler.removeCallbacks(timeRunnable);
                handler.postDelayed(timeRunnable, 0);
                InitView();
            }
        }
    };

    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting at 15, the tick that shows 0 lowers countDown to -1 and calls next, about
            // 15 s after the first tick; every earlier tick reposts itself one second later.
            textTime.setText(String.valueOf(countDown));
            countDown--;
            if (countDown < 0) { //倒计时结束
                next();
            } else {
                handler.postDelayed(timeRunnable, 1000);
            }
        }
    };

    /**
     * Starts true so the first question animates; InitView clears it as soon as the animation
     * starts.
     */
    boolean isShowAnswerAnimator = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same exit confirmation as the back icon; other keys return false
        // and count as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键弹出退出确认
            backDialog();
            return true;
        }
        return false;
    }

    @Override
    public void getDataClassGetTraining(ClassIntercatBean classIntercatBean) {
        if (classIntercatBean.errcode == 0) {
            bean = classIntercatBean;
            InitView();

            countDown = 15;
            handler.removeCallbacks(timeRunnable);
            handler.postDelayed(timeRunnable, 0);

            sendBroadcast(new Intent("BROADCAST_CONSUME_ENERGY"));
        } else {
            ToastUtils.makeText(classIntercatBean.errmsg);
            finish();
        }
    }

    /**
     * Callbacks for other presenter queries stay empty because this screen only calls
     * queryClassTraining.
     */
    @Override
    public void getDataClassRead(ClassReadBean classReadBean) {

    }

    @Override
    public void getDataClassQuestion(ClassQuestionBean classQuestionBean) {

    }

    @Override
    public void getDataClassInteract(ClassChapterInteractBean classChapterInteractResultBean) {

    }

    @Override
    public void getDataClassCompleteChapter(BadgeResultBean ClassCompleteChapterBean) {

    }

    @Override
    public void getDataClassCompleteTraining(ClassIntercatComplteBean classIntercatComplteBean) {

    }
}
