/*
 * Shows the results screen after a course stage and sends the user on from it. onCreate reads the
 * ids, a type string and up to three serialized result beans from the launching Intent, then
 * InitView branches on the type. Each branch sets the title, hint, button images and sound, and
 * draws a row of correct or wrong icons from the matching bean. The interact and training branches
 * also ask the presenter to record completion; the two completion callbacks at the end turn its
 * replies into reward lines, broadcasts and a medal dialog. Button clicks choose the next activity
 * from the same type and then finish this one.
 */
package com.zensaren.foster.ui.activity.course;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.ClassChapterInteractBean;
import com.zensaren.foster.bean.ClassIntercatBean;
import com.zensaren.foster.bean.ClassIntercatComplteBean;
import com.zensaren.foster.bean.ClassPkSaveBean;
import com.zensaren.foster.bean.ClassQuestionBean;
import com.zensaren.foster.bean.ClassReadBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassAnswerPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.dialog.MedalDialog;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

/**
 * 课程结算页
 */
public class CourseBalanceActivity
    extends BaseActivity<ClassAnswerPresenter, ClassAnswerPresenter.ClassAnswerInterface>
    implements ClassAnswerPresenter.ClassAnswerInterface {

  /**
   * Values expected in the "type" extra; any other string leaves the layout at its defaults, and
   * the first button then does nothing.
   */
  static final String TYPE_READ = "TYPE_READ";
  static final String TYPE_QUESTION = "TYPE_QUESTION";
  static final String TYPE_INTERACT = "TYPE_INTERACT";
  static final String TYPE_TRAINING = "TYPE_TRAINING";
  static final String TYPE_PK = "TYPE_PK";
  @BindView(R.id.text_title) CustomFontTextView textTitle;
  @BindView(R.id.img_content) ImageView imgContent;
  @BindView(R.id.layout_score) LinearLayout layoutScore;
  @BindView(R.id.layout_score02) LinearLayout layoutScore02;
  @BindView(R.id.text_score) TextView textScore;
  @BindView(R.id.img_back) ClickImageView imgBack;
  @BindView(R.id.text_hint) TextView textHint;
  @BindView(R.id.img_button_01) ClickImageView imgButton01;
  @BindView(R.id.img_button_02) ClickImageView imgButton02;
  @BindView(R.id.layout_grade_star) LinearLayout layoutGradeStar;
  @BindView(R.id.text_coin) TextView textCoin;
  @BindView(R.id.text_level) TextView textLevel;
  @BindView(R.id.text_star) TextView textStar;
  @BindView(R.id.text_exp) TextView textExp;
  @BindView(R.id.text_card) TextView textCard;

  /**
   * Must be non-null: InitView and onViewClicked both call type.equals, so a missing "type" extra
   * throws a NullPointerException.
   */
  String type;
  String class_id;
  String chapter_id;
  //答题参数
  ClassQuestionBean questionBean;
  //训练参数
  ClassIntercatBean intercatBean;
  //PK参数
  ClassPkSaveBean pkBean;

  @Override
  protected ClassAnswerPresenter createPresenter() {
    return new ClassAnswerPresenter(CourseBalanceActivity.this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_course_balance);
    ButterKnife.bind(CourseBalanceActivity.this);
    class_id = getIntent().getStringExtra("class_id");
    chapter_id = getIntent().getStringExtra("chapter_id");
    type = getIntent().getStringExtra("type");
    // getSerializableExtra returns null when the key is absent; only the bean belonging to the
    // current type is dereferenced, so the other two may be missing.
    questionBean = (ClassQuestionBean) getIntent().getSerializableExtra("questionBean");
    intercatBean = (ClassIntercatBean) getIntent().getSerializableExtra("intercatBean");
    pkBean = (ClassPkSaveBean) getIntent().getSerializableExtra("pkBean");
    // Runs after ButterKnife.bind so that the @BindView fields are already set when InitView
    // touches them.
    InitView();
  }

  private void InitView() {
    if (type.equals(TYPE_READ)) {
      MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_pk_win);
      textTitle.setText("恭喜你完成所有阅读");
      textHint.setText("完成全部关卡才能获得奖励哦");
      imgButton01.setImageResource(R.mipmap.completed_button_do_questions);
    } else if (type.equals(TYPE_QUESTION)) {
      MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_pk_win);
      layoutScore.setVisibility(View.VISIBLE);
      textTitle.setText("恭喜你完成所有解题");
      textHint.setText("完成全部关卡才能获得奖励哦");
      imgButton01.setImageResource(R.mipmap.completed_button_continue);
      // Counts correct answers while adding one icon per question; for example, 4 questions with 3
      // correct give "正确率3/4".
      int count = 0;
      for (ClassQuestionBean.DataBean.ChapterDataBean itemDb : questionBean.data.chapter_data) {
        ImageView imageView = new ImageView(getBaseContext());
        if (itemDb.isBingo) {
          count++;
          imageView.setImageResource(R.mipmap.completed_icon_correct);
        } else {
          imageView.setImageResource(R.mipmap.completed_icon_error);
        }
        layoutScore.addView(imageView);
      }
      String countText = count + "/" + questionBean.data.chapter_data.size();
      textScore.setText("正确率" + countText);
    } else if (type.equals(TYPE_INTERACT)) {
      MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_pk_win);
      textHint.setVisibility(View.GONE);
      // Asks the presenter to record the chapter for the current child; textHint is hidden here
      // and is shown again only by a completion callback below.
      mPresenter.queryClassGetChapterComplete(PersistentData.getChildId(), class_id, chapter_id);
      textTitle.setText("恭喜你完成所有互动");
      imgButton01.setImageResource(R.mipmap.completed_button_view);
      imgButton02.setVisibility(View.VISIBLE);
      imgButton02.setImageResource(R.mipmap.completed_button_back);
    } else if (type.equals(TYPE_TRAINING)) {
      MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_pk_win);
      mPresenter
          .queryClassTrainingComplete(PersistentData.getChildId(), class_id);
      textTitle.setText("恭喜你闯关成功");
      imgButton01.setImageResource(R.mipmap.completed_button_again);
      imgButton02.setVisibility(View.VISIBLE);
      imgButton02.setImageResource(R.mipmap.completed_button_back);
      int count = 0;
      // The first five icons go into layoutScore and the rest into layoutScore02; 7 questions give
      // 5 + 2. Each row becomes visible only once it receives an icon.
      for (int i = 0; i < intercatBean.data.training_data.size(); i++) {
        ClassIntercatBean.DataBean.TrainingDataBean itemDb = intercatBean.data.training_data.get(i);
        ImageView imageView = new ImageView(getBaseContext());
        if (itemDb.isBingo) {
          count++;
          imageView.setImageResource(R.mipmap.completed_icon_correct);
        } else {
          imageView.setImageResource(R.mipmap.completed_icon_error);
        }
        if (i < 5) {
          layoutScore.setVisibility(View.VISIBLE);
          layoutScore.addView(imageView);
        } else {
          layoutScore02.setVisibility(View.VISIBLE);
          layoutScore02.addView(imageView);
        }
      }
      String countText = count + "/" + intercatBean.data.training_data.size();
      textScore.setText("正确率" + countText);
    } else if (type.equals(TYPE_PK)) {
      // -1, 0 and 1 select lose, draw and win, with their own text colour and sound; any other
      // value keeps the default title and plays no sound.
      switch (pkBean.data.pk_result) {
        case -1:
          textTitle.setText("挑战失败");
          textTitle.setTextColor(0xffdddddd);
          MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_pk_lose);
          break;
        case 0:
          textTitle.setText("你和对手旗鼓相当");
          textTitle.setTextColor(0xffe8f7f9);
          MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_pk_deuce);
          break;
        case 1:
          textTitle.setText("恭喜你获得胜利");
          textTitle.setTextColor(0xffffd21c);
          MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_pk_win);
          break;
      }
      // Clears the layout's image first so the old picture is not shown while the rank icon loads
      // at 242dp square.
      imgContent.setImageResource(R.drawable.transparent);
      ImageLoad.loadImage(CourseBalanceActivity.this, imgContent, pkBean.data.rank_iconurl, Utils.dpToPx(242), Utils.dpToPx(242));
      layoutGradeStar.setVisibility(View.VISIBLE);
      // Clears the star row before filling it, so nothing from the layout stays above the new
      // content.
      layoutGradeStar.removeAllViews();
      // A zero or negative upgrade_point_count shows rank_value as a number followed by "分".
      // Otherwise one ring is drawn per point, and the first rank_value rings are bright; a count
      // of 5 with a rank of 3 gives 3 bright and 2 dim rings.
      if (pkBean.data.upgrade_point_count <= 0) {
        TextView textView = new TextView(CourseBalanceActivity.this);
        textView.setText(pkBean.data.rank_value + "分");
        textView.setTextSize(14);
        textView.setTextColor(0xff00b1ef);
        layoutGradeStar.addView(textView);
      } else {
        for (int i = 0; i < pkBean.data.upgrade_point_count; i++) {
          ImageView imageView = new ImageView(CourseBalanceActivity.this);
          if (i < pkBean.data.rank_value) {
            imageView.setImageResource(R.mipmap.pk_icon_ring_bright);
          } else {
            imageView.setImageResource(R.mipmap.pk_icon_ring_not_bright);
          }
          layoutGradeStar.addView(imageView);
        }
      }
      imgButton01.setImageResource(R.mipmap.completed_button_start_again);
      imgButton02.setVisibility(View.VISIBLE);
      imgButton02.setImageResource(R.mipmap.completed_button_back);

      int count = 0;
      // Same five-per-row split and ratio as the training branch, but it reads plain Boolean
      // answers.
      for (int i = 0; i < pkBean.data.answerList.size(); i++) {
        ImageView imageView = new ImageView(getBaseContext());
        if (pkBean.data.answerList.get(i)) {
          count++;
          imageView.setImageResource(R.mipmap.completed_icon_correct);
        } else {
          imageView.setImageResource(R.mipmap.completed_icon_error);
        }
        if (i < 5) {
          layoutScore.setVisibility(View.VISIBLE);
          layoutScore.addView(imageView);
        } else {
          layoutScore02.setVisibility(View.VISIBLE);
          layoutScore02.addView(imageView);
        }
      }
      String countText = count + "/" + pkBean.data.answerList.size();
      textScore.setText("正确率" + countText);
      textHint.setVisibility(View.GONE);
      textCoin.setVisibility(View.VISIBLE);
      textLevel.setVisibility(View.VISIBLE);
      textCoin.setText(Html.fromHtml("金币 <font color='#d64d2b'>+" + pkBean.data.gold_count + "</font>"));
      // Non-negative changes get an explicit "+"; negative numbers already print their "-". So 2
      // gives "+2", 0 gives "+0" and -2 gives "-2".
      textLevel.setText(Html.fromHtml("段位 <font color='#d64d2b'>" + (pkBean.data.change_point_count >= 0 ? "+" : "") + pkBean.data.change_point_count + "</font>"));
    }
  }


  @OnClick({
      R.id.img_back,
      R.id.img_button_01,
      R.id.img_button_02})
  public void onViewClicked(View view) {
    // Dispatches on the id of the clicked view; each of the three bound ids has its own case.
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.img_button_01:
        // The first button depends on type: read opens the answer screen for the same chapter,
        // question opens the interact screen, interact only closes, training restarts training,
        // and PK starts a new PK with automatic matching. Each path ends with finish so this
        // screen is not left on the back stack.
        if (type.equals(TYPE_READ)) {
          startActivity(new Intent(CourseBalanceActivity.this, CourseAnswerActivity.class)
              .putExtra("class_id", class_id)
              .putExtra("chapter_id", chapter_id)
          );
          finish();
        } else if (type.equals(TYPE_QUESTION)) {
          startActivity(new Intent(CourseBalanceActivity.this, CourseInteractActivity.class)
              .putExtra("class_id", class_id)
              .putExtra("chapter_id", chapter_id)
          );
          finish();
        } else if (type.equals(TYPE_INTERACT)) {
          finish();
        } else if (type.equals(TYPE_TRAINING)) {
          startActivity(new Intent(CourseBalanceActivity.this, CourseTrainingActivity.class)
              .putExtra("class_id", class_id)
          );
          finish();
        } else if (type.equals(TYPE_PK)) {
          startActivity(new Intent(CourseBalanceActivity.this, CoursePkActivity.class)
              .putExtra("isAutomaticMatching", true)
              .putExtra("class_id", class_id)
          );
          finish();
        }
        break;
      // The second button is made visible only for interact, training and PK, and each of these
      // returns to CourseHomeActivity with class_id; for other types it stays hidden, so the empty
      // fall-through is not reached.
      case R.id.img_button_02:
        if (type.equals(TYPE_INTERACT)) {
          startActivity(new Intent(CourseBalanceActivity.this, CourseHomeActivity.class)
              .putExtra("class_id", class_id)
          );
          finish();
        } else if (type.equals(TYPE_TRAINING)) {
          startActivity(new Intent(CourseBalanceActivity.this, CourseHomeActivity.class)
              .putExtra("class_id", class_id)
          );
          finish();
        } else if (type.equals(TYPE_PK)) {
          startActivity(new Intent(CourseBalanceActivity.this, CourseHomeActivity.class)
              .putExtra("class_id", class_id)
          );
          finish();
        }
        break;
    }
  }

  /**
   * These data callbacks of ClassAnswerInterface are not used on this screen, so they are left
   * empty.
   */
  @Override
  public void getDataClassRead(ClassReadBean bean) {
  }

  @Override
  public void getDataClassQuestion(ClassQuestionBean bean) {
  }

  @Override
  public void getDataClassInteract(ClassChapterInteractBean bean) {
  }

  @Override
  public void getDataClassGetTraining(ClassIntercatBean bean) {
  }

  @Override
  public void getDataClassCompleteTraining(ClassIntercatComplteBean bean) {
    textHint.setVisibility(View.VISIBLE);
    // A null data object or a zero gold_count shows the "limit reached" text in yellow. Otherwise
    // it shows the coin reward and broadcasts BROADCAST_CONSUME_COIN.
    if (bean.data != null && bean.data.gold_count != 0) {
      textHint.setTextColor(0xb3000000);
      textHint.setText(Html.fromHtml("金币奖励 <font color='#d64d2b'>+" + bean.data.gold_count + "</font>"));
      sendBroadcast(new Intent("BROADCAST_CONSUME_COIN"));
    } else {
      textHint.setTextColor(0xb3ffca4c);
      textHint.setText("金币领取已达上限 ");
    }
    Drawable drawable = getResources().getDrawable(R.mipmap.completed_icon_gold);
    // setCompoundDrawables draws with the drawable's own bounds, so they are set to its intrinsic
    // minimum size here; without them the icon would not show.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    textHint.setCompoundDrawables(drawable, null, null, null);
  }

  @Override
  public void getDataClassCompleteChapter(BadgeResultBean bean) {
    // Reward lines and the BROADCAST_CLASS_COMPLETE broadcast appear only when data carries a
    // non-empty knowledge_category; otherwise textHint reports that the stage reward was already
    // claimed.
    if (bean.data != null && !StringUtils.isEmpty(bean.data.knowledge_category)) {
      textStar.setVisibility(View.VISIBLE);
      textExp.setVisibility(View.VISIBLE);
      textCard.setVisibility(View.VISIBLE);
      textStar.setText(Html.fromHtml("星星奖励 <font color='#d64d2b'>+" + bean.data.star_count + "</font>"));
      textExp.setText(Html.fromHtml("课程熟练度 <font color='#d64d2b'>+" + bean.data.chapter_count + "</font>"));
      textCard.setText(Html.fromHtml("获得知识卡片 “" + bean.data.knowledge_category + "”"));
      sendBroadcast(new Intent("BROADCAST_CLASS_COMPLETE"));
    } else {
      textHint.setVisibility(View.VISIBLE);
      textHint.setText("关卡奖励已领取");
    }
    // Checked separately from the branch above, so a medal dialog can appear whether or not new
    // rewards were shown.
    if (bean.hasMedalData()){
      MedalDialog.getInstance(bean).show(getSupportFragmentManager(), "MedalDialog");
    }
  }
}
