/*
 * Runs a timed quiz duel. It loads a question set for the class and child, then steps through the
 * questions one by one, each with a countdown, the child's pick and a simulated opponent result.
 * Control passes between three Runnables on one Handler: timeRunnable ticks the countdown,
 * player2Runnable reveals the opponent's preset result for the question, and nextRunnable moves on
 * two seconds after a question ends. Shared state is position, countDown, both scores, and the
 * per-question childAnswer and isBingo stored inside questionBean. After the last question, savePk
 * submits the right/wrong list, and the reply is filled with that list and passed to
 * CourseBalanceActivity.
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
import com.zensaren.foster.bean.ClassBalanceBean;
import com.zensaren.foster.bean.ClassPkInfoBean;
import com.zensaren.foster.bean.ClassPkListBean;
import com.zensaren.foster.bean.ClassPkMatchingBean;
import com.zensaren.foster.bean.ClassPkQuestionBean;
import com.zensaren.foster.bean.ClassPkSaveBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassPKPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * PK答题：和匹配到的对手限时答同一组题，答完提交结果，进入结算页
 */
public class CoursePkAnswerActivity extends BaseActivity<ClassPKPresenter, ClassPKPresenter.ClassPkInterface> implements ClassPKPresenter.ClassPkInterface {
    @BindView(R.id.text_num02)
    TextView textNum02;
    @BindView(R.id.text_answer_title)
    TextView textAnswerTitle;
    @BindView(R.id.text_label01)
    TextView textLabel01;
    @BindView(R.id.text_answer01)
    TextView textAnswer01;
    @BindView(R.id.item01)
    CardView item01;
    @BindView(R.id.img_select01)
    ImageView imgSelect01;
    @BindView(R.id.text_label02)
    TextView textLabel02;
    @BindView(R.id.text_answer02)
    TextView textAnswer02;
    @BindView(R.id.item02)
    CardView item02;
    @BindView(R.id.img_select02)
    ImageView imgSelect02;
    @BindView(R.id.text_label03)
    TextView textLabel03;
    @BindView(R.id.text_answer03)
    TextView textAnswer03;
    @BindView(R.id.item03)
    CardView item03;
    @BindView(R.id.img_select03)
    ImageView imgSelect03;
    @BindView(R.id.layout_answer)
    LinearLayout layoutAnswer;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.text_num01)
    TextView textNum01;
    @BindView(R.id.img_head01)
    ImageView imgHead01;
    @BindView(R.id.img_head02)
    ImageView imgHead02;
    @BindView(R.id.view_bg_score01)
    View viewBgScore01;
    @BindView(R.id.view_bg_score02)
    View viewBgScore02;
    @BindView(R.id.text_score01)
    TextView textScore01;
    @BindView(R.id.text_score02)
    TextView textScore02;
    @BindView(R.id.text_state01)
    TextView textState01;
    @BindView(R.id.text_state02)
    TextView textState02;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.img_back)
    ClickImageView imgBack;

    /**
     * The timer shows QUESTION_TIME down to 0, one value per second, and times out on the tick
     * after 0.
     */
    static final int QUESTION_TIME = 10; //每题限时（秒）
    /**
     * Bar height at 100 points; updateScore scales each bar by score against this.
     */
    static final int SCORE_BAR_HEIGHT = 120; //分数条满分高度（dp）

    /**
     * Index i in these arrays matches answer option i of the current question, so at most three
     * options are shown.
     */
    TextView[] textLabels = new TextView[3];
    TextView[] textAnswers = new TextView[3];
    ImageView[] imgSelects = new ImageView[3];
    CardView[] items = new CardView[3];

    String class_id;
    ClassPkMatchingBean matchingBean;
    ClassPkQuestionBean questionBean;
    /**
     * Zero-based index into questionBean.data of the question on screen.
     */
    int position; //第几题
    /**
     * Seconds left. It drops below 0 only once the question has timed out, and answer() uses that
     * to reject late taps.
     */
    int countDown; //倒计时
    int score01, score02; //双方得分
    boolean isPlayer2Answered; //对手本题是否已作答
    /**
     * Set once the result is being submitted. From then on, answer() ignores taps.
     */
    boolean isSaving;

    /**
     * The runnables below re-post themselves to this handler, and destroy() clears all its
     * callbacks.
     */
    Handler handler = new Handler();

    @Override
    protected ClassPKPresenter createPresenter() {
        return new ClassPKPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_pk_answer);
        ButterKnife.bind(this);

        class_id = getIntent().getStringExtra("class_id");
        matchingBean = (ClassPkMatchingBean) getIntent().getSerializableExtra("bean");

        textLabels[0] = textLabel01;
        textLabels[1] = textLabel02;
        textLabels[2] = textLabel03;
        textAnswers[0] = textAnswer01;
        textAnswers[1] = textAnswer02;
        textAnswers[2] = textAnswer03;
        imgSelects[0] = imgSelect01;
        imgSelects[1] = imgSelect02;
        imgSelects[2] = imgSelect03;
        items[0] = item01;
        items[1] = item02;
        items[2] = item03;

        if (matchingBean != null && matchingBean.data != null) {
            if (matchingBean.data.player1 != null)
                ImageLoad.loadRounded(this, imgHead01, matchingBean.data.player1.headimgurl, Utils.dpToPx(48));
            if (matchingBean.data.player2 != null)
                ImageLoad.loadRounded(this, imgHead02, matchingBean.data.player2.headimgurl, Utils.dpToPx(48));
        }
        textScore01.setText("0");
        textScore02.setText("0");
        textState01.setText("");
        textState02.setText("");
        // Both score bars start at zero height so updateScore animates them up from nothing.
        viewBgScore01.getLayoutParams().height = 0;
        viewBgScore02.getLayoutParams().height = 0;

        progressBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        // The question area stays hidden behind the progress bar until getDataClassGetPkQuestion
        // returns.
        mPresenter.queryClassGetPkQuestion(class_id, PersistentData.getChildId());
    }

    /**
     * Redraws the current question. It resets every label color and hides every mark, hides
     * options beyond the list size, then marks the child's own choice if one was made. It is
     * called at the start of each question and again after an answer.
     */
    private void initView() {
        if (questionBean == null) {
            return;
        }
        progressBar.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.VISIBLE);

        ClassPkQuestionBean.DataBean question = questionBean.data.get(position);
        textNum01.setText("第" + (position + 1) + "/" + questionBean.data.size() + "题");
        textNum02.setText(String.valueOf(position + 1));
        textAnswerTitle.setText(question.question);

        List<ClassPkQuestionBean.DataBean.ListBean> list = question.list;
        for (int i = 0; i < 3; i++) {
            if (list != null && i < list.size()) {
                items[i].setVisibility(View.VISIBLE);
                textAnswers[i].setText(list.get(i).answer);
            } else {
                items[i].setVisibility(View.GONE);
            }
            textLabels[i].setBackgroundColor(0xffD2D2D2);
            imgSelects[i].setVisibility(View.INVISIBLE);
        }

        // childAnswer -1 means no pick yet; any other value is the chosen option index.
        if (question.childAnswer != -1) {
            // 自己的选择：对绿错红
            textLabels[question.childAnswer].setBackgroundColor(question.isBingo ? 0xffbde129 : 0xffeb709c);
            imgSelects[question.childAnswer].setVisibility(View.VISIBLE);
            imgSelects[question.childAnswer].setImageResource(question.isBingo
                    ? R.mipmap.practice_training_picture_check_mark : R.mipmap.practice_training_picture_wrong);
            AnimatorUtils.startAnimatorScale(imgSelects[question.childAnswer], 0, 1);
        }
    }

    /**
     * 答错或超时后标出正确答案
     */
    private void showTrueAnswer() {
        // Marks the first option whose is_true is 1 among the first three. If none is marked,
        // nothing changes.
        List<ClassPkQuestionBean.DataBean.ListBean> list = questionBean.data.get(position).list;
        for (int i = 0; i < list.size() && i < 3; i++) {
            if (list.get(i).is_true == 1) {
                textLabels[i].setBackgroundColor(0xffbde129);
                imgSelects[i].setVisibility(View.VISIBLE);
                imgSelects[i].setImageResource(R.mipmap.practice_training_picture_check_mark);
                break;
            }
        }
    }

    private void startQuestion() {
        isPlayer2Answered = false;
        textState01.setText("答题中");
        textState02.setText("答题中");
        initView();

        // An empty soundurl plays no audio for this question.
        String soundurl = questionBean.data.get(position).soundurl;
        if (!StringUtils.isEmpty(soundurl)) {
            MediaPlayerUtils.playMedia(soundurl, null);
        }

        // The timer restarts at QUESTION_TIME and is posted at once, so the first tick shows 10
        // immediately. Any pending tick or opponent post from the previous question is removed
        // before rescheduling.
        countDown = QUESTION_TIME;
        handler.removeCallbacks(timeRunnable);
        handler.post(timeRunnable);
        // 对手在 2~8 秒内作答
        handler.removeCallbacks(player2Runnable);
        // The delay is 2000 ms plus up to 6000 ms; for example, Math.random() returning 0.25 gives
        // 3500 ms.
        handler.postDelayed(player2Runnable, 2000 + (long) (Math.random() * 6000));
    }

    private void answer(int index) {
        if (questionBean == null || isSaving) {
            return;
        }
        ClassPkQuestionBean.DataBean question = questionBean.data.get(position);
        // Rejects a second pick on the same question, a tap after timeout, and an index beyond the
        // question's options.
        if (question.childAnswer != -1 || countDown < 0 || index >= question.list.size()) {
            return;
        }
        question.childAnswer = index;
        question.isBingo = question.list.get(index).is_true == 1;
        if (question.isBingo) {
            MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_answer_right);
            // Each right answer adds scorePerQuestion points; for example, 5 questions give 20
            // each, for a full 100.
            score01 += scorePerQuestion();
            textState01.setText("答对了");
        } else {
            MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_answer_error);
            textState01.setText("答错了");
        }
        initView();
        // After a wrong pick, initView has marked the choice, and showTrueAnswer now marks the
        // right option too.
        if (!question.isBingo) {
            showTrueAnswer();
        }
        updateScore();
        // Ends the question at once, so the child does not wait for the countdown to run out.
        endQuestion();
    }

    private int scorePerQuestion() {
        // Uses integer division: 3 questions give 33 each, so a perfect run reaches 99, and more
        // than 100 questions give 0 each. Math.max keeps an empty list from dividing by zero.
        return 100 / Math.max(1, questionBean.data.size());
    }

    private void updateScore() {
        int max = Utils.dpToPx(SCORE_BAR_HEIGHT);
        // Bars grow from their current height to a share of the full height, capped at 100 points.
        // For example, if dpToPx(120) returns 360, a score of 40 targets 144 px.
        AnimatorUtils.startAnimatorHeight(viewBgScore01, viewBgScore01.getLayoutParams().height, max * Math.min(score01, 100) / 100);
        AnimatorUtils.startAnimatorHeight(viewBgScore02, viewBgScore02.getLayoutParams().height, max * Math.min(score02, 100) / 100);
        textScore01.setText(String.valueOf(score01));
        textScore02.setText(String.valueOf(score02));
    }

    /**
     * 本题结束：对手未答则立即作答，2秒后下一题
     */
    private void endQuestion() {
        handler.removeCallbacks(timeRunnable);
        // Forces the opponent's result now if its delayed post has not fired, so both sides are
        // scored before the next question.
        if (!isPlayer2Answered) {
            handler.removeCallbacks(player2Runnable);
            player2Runnable.run();
        }
        handler.removeCallbacks(nextRunnable);
        // Leaves two seconds to show the outcome before nextRunnable advances or submits.
        handler.postDelayed(nextRunnable, 2000);
    }

    private void savePk() {
        isSaving = true;
        // Builds a JSON array with 1 where isBingo is true and 0 otherwise, in question order; for
        // example, "[1,0,1]" for three questions.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < questionBean.data.size(); i++) {
            if (i > 0)
                json.append(",");
            json.append(questionBean.data.get(i).isBingo ? 1 : 0);
        }
        json.append("]");
        waittingDialog.show();
        mPresenter.queryClassSavePk(class_id, matchingBean.data.pk_record_id, PersistentData.getChildId(), json.toString());
    }

    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the current value and then decrements. After 0 is shown the count
            // becomes -1 and the question ends as a timeout, about ten seconds after it started.
            textTime.setText(String.valueOf(countDown));
            countDown--;
            if (countDown < 0) {
                // 超时算答错
                textState01.setText("超时");
                showTrueAnswer();
                endQuestion();
            } else {
                handler.postDelayed(timeRunnable, 1000);
            }
        }
    };

    Runnable player2Runnable = new Runnable() {
        @Override
        public void run() {
            isPlayer2Answered = true;
            // The opponent's result comes preset per question in is_player2_answer, and only 1
            // scores points.
            if (questionBean.data.get(position).is_player2_answer == 1) {
                score02 += scorePerQuestion();
                textState02.setText("答对了");
            } else {
                textState02.setText("答错了");
            }
            updateScore();
        }
    };

    Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            MediaPlayerUtils.stopPlayMedia();
            // At the last question (position equal to size minus 1), it submits instead of
            // advancing.
            if (position >= questionBean.data.size() - 1) {
                savePk();
            } else {
                position++;
                startQuestion();
            }
        }
    };

    /**
     * Option cards map to indices 0 to 2, and back asks for confirmation before leaving.
     */
    @OnClick({R.id.item01, R.id.item02, R.id.item03, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item01:
                answer(0);
                break;
            case R.id.item02:
                answer(1);
                break;
            case R.id.item03:
                answer(2);
                break;
            case R.id.img_back:
                backDialog();
                break;
        }
    }

    private void backDialog() {
        // The positive button only closes the dialog; leaving requires the negative one.
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle("退出")
                .setMessage("对手还在答题，现在离开本局PK将作废，确定离开吗？")
                .setPositiveButton("继续战斗", null)
                .setNegativeButton("坚持退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The device back key is routed to the same confirmation dialog instead of closing the
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void destroy() {
        super.destroy();
        MediaPlayerUtils.stopPlayMedia();
        // Removing every pending callback stops the timer, opponent and next-question posts from
        // running after the page closes.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onError(String tag, Throwable throwable) {
        super.onError(tag, throwable);
        // Only a failed submit gets this dialog. It cannot be cancelled, so the user must either
        // retry, which calls savePk again, or leave.
        if ("queryClassSavePk".equals(tag)) {
            // 提交失败可重试
            new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle("提交失败")
                    .setMessage("PK结果提交失败，是否重试？")
                    .setCancelable(false)
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            savePk();
                        }
                    })
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void getDataClassGetPkQuestion(ClassPkQuestionBean bean) {
        // If Utils.isEmpty reports the question list empty, the page closes with a message instead
        // of starting.
        if (Utils.isEmpty(bean.data)) {
            ToastUtils.makeText("题目获取失败");
            finish();
            return;
        }
        questionBean = bean;
        // Starts from the first question and starts its timer.
        position = 0;
        startQuestion();
    }

    @Override
    public void getDataClassSavePk(ClassPkSaveBean bean) {
        // 答题情况只在本地，结算页据此显示对错
        if (bean.data.answerList == null)
            bean.data.answerList = new ArrayList<>();
        // Cleared so the list holds exactly one entry per question, in order, taken from the local
        // isBingo flags.
        bean.data.answerList.clear();
        for (ClassPkQuestionBean.DataBean question : questionBean.data) {
            bean.data.answerList.add(question.isBingo);
        }
        startActivity(new Intent(this, CourseBalanceActivity.class)
                .putExtra("class_id", class_id)
                .putExtra("type", CourseBalanceActivity.TYPE_PK)
                .putExtra("pkBean", bean));
        // Finished so that going back from the results page does not return to this quiz.
        finish();
    }

    @Override
    public void getDataClassGetPkList(ClassPkListBean bean) {
        // 答题页不查询PK记录
    }

    @Override
    public void getDataClassMatching(ClassPkMatchingBean bean) {
        // 匹配在CoursePkActivity完成
    }

    @Override
    public void getDataClassGetPkInfo(ClassPkInfoBean bean) {
        // 答题页不查询段位详情
    }

    @Override
    public void getDataPayGetClass(ClassBalanceBean bean) {
        // 答题页不查询课点
    }
}
