/*
 * Runs one chapter's quiz. onCreate reads the class and chapter ids from the intent and asks the
 * presenter for the questions, and nothing is drawn until getDataClassQuestion stores them in bean
 * and calls InitView. InitView redraws the whole screen for the current position: the checkpoint
 * row, the question, up to three answer options and, once answered, the child's reply, plus the
 * correct option after 1.5 s if the reply was wrong. Tapping an option writes the answer into the
 * shared bean, plays a sound and redraws, then nextQuestion either advances position after 4 s or
 * calls finish. finish opens CourseBalanceActivity with the bean only when the last question has
 * an answer, and the back key and back image both ask before leaving.
 */
package com.zensaren.foster.ui.activity.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.ClassChapterInteractBean;
import com.zensaren.foster.bean.ClassIntercatBean;
import com.zensaren.foster.bean.ClassIntercatComplteBean;
import com.zensaren.foster.bean.ClassQuestionBean;
import com.zensaren.foster.bean.ClassReadBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassAnswerPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

public class CourseAnswerActivity extends BaseActivity<ClassAnswerPresenter, ClassAnswerPresenter.ClassAnswerInterface> implements ClassAnswerPresenter.ClassAnswerInterface {
    @BindView(R.id.img_back)
    ClickImageView imgBack;
    @BindView(R.id.text_title)
    CustomFontTextView textTitle;
    @BindView(R.id.horizontal_scroll_view)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.layout_checkpoint)
    LinearLayout layoutCheckpoint;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.text_answer_num)
    TextView textAnswerNum;
    @BindView(R.id.text_answer_title)
    TextView textAnswerTitle;
    @BindView(R.id.text_answer01)
    TextView textAnswer01;
    @BindView(R.id.text_answer02)
    TextView textAnswer02;
    @BindView(R.id.text_answer03)
    TextView textAnswer03;
    @BindView(R.id.text_hint)
    TextView textHint;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.layout_answer)
    LinearLayout layoutAnswer;
    @BindView(R.id.layout_answer_reply)
    RelativeLayout layoutAnswerReply;
    @BindView(R.id.img_answer_reply)
    ImageView imgAnswerReply;
    @BindView(R.id.text_answer_reply)
    TextView textAnswerReply;
    @BindView(R.id.layout_answer_true)
    RelativeLayout layoutAnswerTrue;
    @BindView(R.id.img_answer_true)
    ImageView imgAnswerTrue;
    @BindView(R.id.text_answer_true)
    TextView textAnswerTrue;
    @BindView(R.id.img_guide)
    ImageView imgGuide;
    /**
     * Zero-based index into bean.data.chapter_data of the question on screen. It starts at 0 and
     * is raised only by nextQuestion. InitView uses it to pick the highlighted card, the question
     * text and the answer list.
     */
    int position;
    String chapter_id;
    String class_id;

    /**
     * Null until the presenter delivers data, which is why InitView, the answer clicks and finish
     * check it first. Clicks write childAnswer and isBingo into its entries so later redraws can
     * colour past cards, and the whole object is handed on to the next screen.
     */
    ClassQuestionBean bean;

    /**
     * Main-thread handler for the delayed reveal and advance runnables. destroy clears its queue
     * so none of them runs after the screen is gone.
     */
    Handler handler = new Handler();

    @Override
    protected ClassAnswerPresenter createPresenter() {
        return new ClassAnswerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_answer);
        ButterKnife.bind(this);

        class_id = getIntent().getStringExtra("class_id");
        chapter_id = getIntent().getStringExtra("chapter_id");

        // bean is still null at this point, so this call only leaves the layout in its initial
        // state. Real rendering happens when getDataClassQuestion calls InitView again.
        InitView();
        // The guide overlay shows while the stored flag under this key is true. Tapping the
        // overlay stores false, so it does not come back on later visits.
        if (PersistentData.getGuide("CourseAnswerActivity"))
            imgGuide.setVisibility(View.VISIBLE);
        else
            imgGuide.setVisibility(View.INVISIBLE);

        // The result comes back asynchronously through getDataClassQuestion, which fills bean and
        // draws the screen.
        mPresenter.queryClassGetChapterQuestion(PersistentData.getChildId(), class_id, chapter_id);
    }

    private void InitView() {

        if (bean != null) {

            progressBar.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.VISIBLE);


            // The checkpoint row is cleared and rebuilt on every call, so calling InitView after
            // each answer replaces the cards instead of stacking duplicates.
            layoutCheckpoint.removeAllViews();
            for (int i = 0; i < bean.data.chapter_data.size(); i++) {
                View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_class_checkpoint, null);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.findViewById(R.id.layout_main).getLayoutParams();
                // Side margin per card. It is a sixth of the gap between the screen width and 339
                // dp, and abs keeps it positive on narrow screens. Example: if the screen is 1080
                // px wide and dpToPx(339) gives 1017, the gap is 63 and each side gets 10 px.
                params.leftMargin = Math.abs(Utils.getWidthPixels(getBaseContext()) - Utils.dpToPx(339)) / 6;
                params.rightMargin = params.leftMargin;
                layoutCheckpoint.addView(view);

                CardView item = (CardView) view.findViewById(R.id.item);
                TextView text_num = (TextView) view.findViewById(R.id.text_num);
                TextView text_title = (TextView) view.findViewById(R.id.text_title);
                ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);

                text_num.setText(String.valueOf(i + 1));
                text_title.setTextSize(12);
                // Each card takes one of three looks. The current question shows a position
                // marker, earlier questions show green or pink by isBingo with their answerdesc,
                // and later questions show a grey question mark.
                if (position == i) {
                    item.setCardBackgroundColor(0xFF83CAE9);
                    img_icon.setImageResource(R.mipmap.problem_icon_position);
                    text_title.setText("我在这儿");
                    text_title.setTextSize(14);
                    text_title.setTextColor(0xFFFF6060);

                    // The marker scales in only while the current question is still unanswered.
                    // The redraw that follows a tap therefore does not replay the animation.
                    if (StringUtils.isEmpty(bean.data.chapter_data.get(position).childAnswer)) {
                        AnimatorUtils.startAnimatorScale(img_icon, 0, 1.0f);
                    }
                } else if (i < position) {
                    if (bean.data.chapter_data.get(i).isBingo)
                        item.setCardBackgroundColor(0xFF9FD546);
                    else
                        item.setCardBackgroundColor(0xFFEB709C);
                    img_icon.setImageResource(R.drawable.transparent);
                    text_title.setText(bean.data.chapter_data.get(i).answerdesc);
                    text_title.setTextColor(0xFFFFFFFF);
                } else {
                    item.setCardBackgroundColor(0xFFB5B5B5);
                    img_icon.setImageResource(R.mipmap.problem_icon_question_mark);
                    text_title.setText("神秘之地");
                    text_title.setTextSize(14);
                    text_title.setTextColor(0xFFFFFFFF);
                }
            }

            textAnswerTitle.setText(bean.data.chapter_data.get(position).question);
            textAnswerNum.setText("第" + (position + 1) + "题");
            textNum.setText((position + 1) + "/" + bean.data.chapter_data.size());
            // The step count includes the current question. With 5 questions it reads 5 at
            // position 0 and 1 on the last question.
            textHint.setText("离终点还差" + (bean.data.chapter_data.size() - position) + "步");
            textTitle.setText(bean.data.class_info.title);

            // Picks the avatar of the child whose id matches the stored child id. If no child
            // matches, the head image keeps whatever it showed before.
            for (UserInfoBean.DataBean.ChildrenBean child : MainApplication.getInstance().userInfoBean.data.children) {
                if (child.child_id.equals(PersistentData.getChildId())) {
                    ImageLoad.loadRounded(getBaseContext(), imgHead, child.headimgurl, Utils.dpToPx(46));
                    break;
                }
            }

            // A non-empty childAnswer means the current question has been answered. The reply
            // bubble then shows a tick or cross and is scrolled into view with a scale animation.
            if (!StringUtils.isEmpty(bean.data.chapter_data.get(position).childAnswer)) {
                layoutAnswerReply.setVisibility(View.VISIBLE);
                layoutAnswerTrue.setVisibility(View.INVISIBLE);

                if (bean.data.chapter_data.get(position).isBingo) {
                    imgAnswerReply.setImageResource(R.mipmap.practice_training_picture_check_mark);
                    textAnswerReply.setBackgroundResource(R.mipmap.problem_pic_left);
                } else {
                    imgAnswerReply.setImageResource(R.mipmap.practice_training_picture_wrong);
                    textAnswerReply.setBackgroundResource(R.mipmap.problem_pic_error_left);
                }
                textAnswerReply.setText(bean.data.chapter_data.get(position).childAnswer);
                textAnswerReply.setPadding(Utils.dpToPx(12), Utils.dpToPx(16), Utils.dpToPx(20), Utils.dpToPx(16));
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                AnimatorUtils.startAnimatorScale(layoutAnswerReply, 0, 1.0f);

                // After a wrong reply, the runnable waits 1500 ms and then shows the first option
                // whose is_true is 1 in the correct-answer bubble. This happens within the 4000 ms
                // that nextQuestion waits before moving on.
                if (!bean.data.chapter_data.get(position).isBingo) {
                    // After a wrong answer, reveal the correct one with a delay
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            layoutAnswerTrue.setVisibility(View.VISIBLE);
                            for (ClassQuestionBean.DataBean.ChapterDataBean.ListBean item : bean.data.chapter_data.get(position).list) {
                                if (item.is_true == 1) {
                                    imgAnswerTrue.setImageResource(R.mipmap.practice_training_picture_check_mark);
                                    textAnswerTrue.setText(item.answer);
                                    textAnswerTrue.setBackgroundResource(R.mipmap.problem_pic_right);
                                    textAnswerTrue.setPadding(Utils.dpToPx(20), Utils.dpToPx(16), Utils.dpToPx(12), Utils.dpToPx(16));
                                    break;
                                }
                            }
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            AnimatorUtils.startAnimatorScale(layoutAnswerTrue, 0, 1.0f);
                        }
                    }, 1500);
                }
            } else {
                layoutAnswerReply.setVisibility(View.GONE);
                layoutAnswerTrue.setVisibility(View.GONE);
            }

            // All three options are hidden first, then the cases fall through from the highest one
            // down. A list of 2 shows options 02 and 01, and default shares case 3, so a longer
            // list shows only its first three entries.
            textAnswer01.setVisibility(View.GONE);
            textAnswer02.setVisibility(View.GONE);
            textAnswer03.setVisibility(View.GONE);
            switch (bean.data.chapter_data.get(position).list.size()) {
                default:
                case 3:
                    textAnswer03.setVisibility(View.VISIBLE);
                    textAnswer03.setText(bean.data.chapter_data.get(position).list.get(2).answer);
                case 2:
                    textAnswer02.setVisibility(View.VISIBLE);
                    textAnswer02.setText(bean.data.chapter_data.get(position).list.get(1).answer);
                case 1:
                    textAnswer01.setVisibility(View.VISIBLE);
                    textAnswer01.setText(bean.data.chapter_data.get(position).list.get(0).answer);
                    break;
            }
        }
    }

    /**
     * On the last question the chapter progress is stored as 2 at once, before the delay. After
     * 4000 ms, which leaves room for the reply and the 1.5 s reveal, the runnable either finishes
     * or moves to the next question.
     */
    private void nextQuestion() {
        if (position == bean.data.chapter_data.size() - 1)
            PersistentData.setClassChapterProgress(PersistentData.getChildId(), chapter_id, 2);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses >= rather than == so a position at or past the end always finishes instead
                // of indexing beyond the list.
                if (position >= bean.data.chapter_data.size() - 1) {
                    finish();
                } else {
                    position++;
                    InitView();
                    // Scrolls the checkpoint row so the new current card is reached, at one card
                    // width (113 dp) plus one side margin per step. Example: at density 3 with a
                    // 10 px margin, position 2 scrolls to (339 + 10) × 2 = 698 px.
                    horizontalScrollView.smoothScrollTo((Utils.dpToPx(113) + Math.abs(Utils.getWidthPixels(getBaseContext()) - Utils.dpToPx(339)) / 6) * position, 0);
                }
            }
        }, 4000);
    }

    @OnClick({R.id.img_back,
            R.id.text_answer_title,
            R.id.text_answer01,
            R.id.text_answer02,
            R.id.text_answer03,
            R.id.img_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                backDialog();
                break;
            // Tapping the question title has no effect beyond the null check.
            case R.id.text_answer_title:
                if (bean == null)
                    break;
                break;
            case R.id.text_answer01:
                if (bean == null)
                    break;
                // Only the first tap on a question counts. Once childAnswer is set, taps on any
                // option are ignored until position changes. The three option cases differ only in
                // which list index they read.
                if (StringUtils.isEmpty(bean.data.chapter_data.get(position).childAnswer)) {
                    ClassQuestionBean.DataBean.ChapterDataBean.ListBean item = bean.data.chapter_data.get(position).list.get(0);
                    // The result is written into bean before InitView runs, so the redraw shows
                    // the reply bubble and, for a wrong answer, schedules the reveal.
                    bean.data.chapter_data.get(position).isBingo = item.is_true == 1;
                    bean.data.chapter_data.get(position).childAnswer = item.answer;

                    if (item.is_true == 1) {
                        MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_answer_right);
                    } else {
                        MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_answer_error);
                    }
                    InitView();
                    nextQuestion();
                }
                break;
            case R.id.text_answer02:
                if (bean == null)
                    break;
                if (StringUtils.isEmpty(bean.data.chapter_data.get(position).childAnswer)) {
                    ClassQuestionBean.DataBean.ChapterDataBean.ListBean item = bean.data.chapter_data.get(position).list.get(1);
                    bean.data.chapter_data.get(position).isBingo = item.is_true == 1;
                    bean.data.chapter_data.get(position).childAnswer = item.answer;

                    if (item.is_true == 1) {
                        MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_answer_right);
                    } else {
                        MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_answer_error);
                    }
                    InitView();
                    nextQuestion();
                }
                break;
            case R.id.text_answer03:
                if (bean == null)
                    break;
                if (StringUtils.isEmpty(bean.data.chapter_data.get(position).childAnswer)) {
                    ClassQuestionBean.DataBean.ChapterDataBean.ListBean item = bean.data.chapter_data.get(position).list.get(2);
                    bean.data.chapter_data.get(position).isBingo = item.is_true == 1;
                    bean.data.chapter_data.get(position).childAnswer = item.answer;

                    if (item.is_true == 1) {
                        MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_answer_right);
                    } else {
                        MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_answer_error);
                    }
                    InitView();
                    nextQuestion();
                }
                break;
            case R.id.img_guide:
                // Dismissing the guide is saved persistently and then faded out on screen.
                PersistentData.saveGuide("CourseAnswerActivity", false);
                AnimatorUtils.startAnimatorAlpha(imgGuide, 1.0f, 0);
                imgGuide.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void finish() {
        // The summary screen opens only when the last question holds an answer, whether finish was
        // reached by completing the quiz or by leaving through the dialog. The bean passed on
        // carries every stored answer, including the letter prefixes. Leaving earlier just closes
        // this screen.
        if (bean != null && !StringUtils.isEmpty(bean.data.chapter_data.get(bean.data.chapter_data.size() - 1).childAnswer)) {

            startActivity(new Intent(this, CourseBalanceActivity.class)
                    .putExtra("type", "TYPE_QUESTION")
                    .putExtra("class_id", class_id)
                    .putExtra("chapter_id", chapter_id)
                    .putExtra("questionBean", bean));
        }
        super.finish();
    }

    @Override
    protected void destroy() {
        super.destroy();
        // removeCallbacksAndMessages(null) drops every pending runnable on this handler. A delayed
        // reveal, advance or finish therefore cannot touch views or start an activity after the
        // screen is destroyed.
        MediaPlayerUtils.stopPlayMedia();

        handler.removeCallbacksAndMessages(null);
    }

    private void backDialog() {

        // The positive button has no listener and only dismisses the dialog. The negative button
        // goes through the overridden finish, so the summary screen can still open if the last
        // question was answered.
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle("退出")
                .setMessage("小伙伴还在努力，你确定离开他们嘛？")
                .setPositiveButton("继续战斗", null)
                .setNegativeButton("坚持退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the confirmation dialog. Every other key returns false
        // directly without calling the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backDialog();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void getDataClassRead(ClassReadBean bean) {
        //阅读
    }

    @Override
    public void getDataClassCompleteChapter(BadgeResultBean bean) {
        //完成章节
    }

    @Override
    public void getDataClassQuestion(ClassQuestionBean bean) {
        //答题
        this.bean = bean;

        // Each option gets a letter prefix by its index (A. to D.). The prefix changes the stored
        // answer strings themselves, so the option buttons, childAnswer and the revealed correct
        // answer all show the letter.
        for (ClassQuestionBean.DataBean.ChapterDataBean item : this.bean.data.chapter_data) {
            for (int i = 0; i < item.list.size(); i++) {
                String str = "A.";
                if (i == 1) {
                    str = "B.";
                } else if (i == 2) {
                    str = "C.";
                } else if (i == 3) {
                    str = "D.";
                }
                item.list.get(i).answer = str + item.list.get(i).answer;
            }
        }
        // This is the first call that renders real content, because bean is set now. position is
        // still 0 unless answers have already advanced it.
        InitView();
    }

    @Override
    public void getDataClassGetTraining(ClassIntercatBean bean) {

    }

    @Override
    public void getDataClassCompleteTraining(ClassIntercatComplteBean bean) {

    }

    @Override
    public void getDataClassInteract(ClassChapterInteractBean bean) {
    }
}
