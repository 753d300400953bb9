/*
 * Shows one course's home screen for the current child. It reads class_id from the launching
 * intent, asks ClassInfoPresenter for the child's progress in that class and for the balance, and
 * fills the views when the presenter calls back. Child info arrives in getDataClassGetChildInfo,
 * which caches it in bean and repaints through InitView. The balance goes straight to textBalance
 * through getDataPayGetClass. Payment, energy, coin, paragraph and completion broadcasts resend
 * the same queries. Taps go through onViewClicked to the other course screens, the pay dialog or
 * the hint overlay, and class_id is passed along.
 */
package com.zensaren.foster.ui.activity.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.ClassBalanceBean;
import com.zensaren.foster.bean.ClassBaseInfoBean;
import com.zensaren.foster.bean.ClassChildInfoBean;
import com.zensaren.foster.bean.ClassKnowledgeBean;
import com.zensaren.foster.bean.ClassRankBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassInfoPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.parent.InvitationActivity;
import com.zensaren.foster.ui.fragment.dialog.BaseBSDialogFragment;
import com.zensaren.foster.ui.fragment.dialog.PayOrderDialog;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;
import com.zhy.android.percent.support.PercentFrameLayout;

public class CourseHomeActivity extends BaseActivity<ClassInfoPresenter,
    ClassInfoPresenter.ClassInfoInterface> implements ClassInfoPresenter.ClassInfoInterface {


    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_about)
    ClickImageView imgAbout;
    @BindView(R.id.text_vip)
    CustomFontTextView textVip;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.text_physical)
    CustomFontTextView textPhysical;
    @BindView(R.id.text_gold)
    CustomFontTextView textGold;
    @BindView(R.id.layout_item01)
    LinearLayout layoutItem01;
    @BindView(R.id.layout_item02)
    LinearLayout layoutItem02;
    @BindView(R.id.layout_item03)
    LinearLayout layoutItem03;
    @BindView(R.id.layout_percent)
    PercentFrameLayout layoutPercent;
    @BindView(R.id.img_atlas)
    ClickImageView imgAtlas;
    @BindView(R.id.img_rankings)
    ClickImageView imgRankings;
    @BindView(R.id.text_share)
    TextView textShare;
    @BindView(R.id.text_balance)
    TextView textBalance;
    @BindView(R.id.layout_pay)
    LinearLayout layoutPay;
    @BindView(R.id.layout_hint)
    RelativeLayout layoutHint;
    @BindView(R.id.text_challenge_num)
    TextView textChallengeNum;
    @BindView(R.id.img_challenge_icon)
    ImageView imgChallengeIcon;
    @BindView(R.id.text_challenge_name)
    TextView textChallengeName;
    @BindView(R.id.stars_seek_bar)
    View starsSeekBar;
    @BindView(R.id.stars_seek_bar_padding)
    View starsSeekBarPadding;
    @BindView(R.id.text_train_num)
    CustomFontTextView textTrainNum;
    @BindView(R.id.text_train)
    TextView textTrain;
    @BindView(R.id.text_grade)
    TextView textGrade;
    @BindView(R.id.img_grade)
    ImageView imgGrade;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Latest child info for this class. It stays null until the first getDataClassGetChildInfo
     * call, so every reader either checks it or runs only from that callback.
     */
    ClassChildInfoBean bean;
    /**
     * Read from the intent's "class_id" extra and reused unchanged for every query and child
     * screen. It is null when the extra is absent.
     */
    String class_id;


    /**
     * Hands this activity to the presenter as the ClassInfoInterface that receives its results.
     */
    @Override
    protected ClassInfoPresenter createPresenter() {
        return new ClassInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_home);
        // Views are bound before the first query is sent, so the result callbacks find their
        // fields set.
        ButterKnife.bind(this);

        class_id = getIntent().getStringExtra("class_id");

        // Child info is requested with true here, while the broadcast handlers pass false. The
        // balance is fetched separately and lands in getDataPayGetClass.
        mPresenter.queryClassGetChildInfo(class_id, PersistentData.getChildId(), true);
        mPresenter.queryPayGetClass();

        // Stores this class id against the current child id each time the screen opens.
        PersistentData.setLearningCourseTime(PersistentData.getChildId(), class_id);

        // These six action strings are the same ones onReceiveBase compares against, so adding a
        // broadcast means changing both places.
        addReceiverAction("BROADCAST_PAY_BALANCE");
        addReceiverAction("BROADCAST_PAY_VIP");
        addReceiverAction("BROADCAST_CONSUME_ENERGY");
        addReceiverAction("BROADCAST_CONSUME_COIN");
        addReceiverAction("BROADCAST_PARAGRAPH");
        addReceiverAction("BROADCAST_CLASS_COMPLETE");
    }

    /**
     * Repaints every bean-driven view from bean. With a null bean it does nothing, leaving
     * scrollView and progressBar as they were. It runs only from getDataClassGetChildInfo, so each
     * refresh redraws the whole screen.
     */
    private void InitView(){
        if(bean != null){
            scrollView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            // An is_vip of 1 shows the my-VIP label; any other value shows the become-VIP label.
            if(bean.data.is_vip == 1){
                textVip.setText("我的VIP");
            }else{
                textVip.setText("成为VIP");
            }
            ImageLoad.loadRounded(this, imgHead, bean.data.headimgurl, Utils.dpToPx(36));
            // Sizes the background to the screen width, keeping the aspect ratio that is parsed
            // from the URL. For a 1080 px wide screen and a size of [750, 1334], the height is
            // 1080 * 1334 / 750 = 1920 after integer division.
            int[] size = StringUtils.getMatcherImgSizeByUrl(bean.data.bgurl);
            if(size != null && size[0] > 0 && size[1] > 0){
                imgBg.getLayoutParams().height = Utils.getWidthPixels(this) * size[1] / size[0];
            }else{
                // This is the fallback for a null size or a side of zero or less. It uses a fixed
                // 2355:1242 height-to-width ratio, which gives 1080 * 2355 / 1242 = 2047 on the
                // same screen.
                imgBg.getLayoutParams().height = Utils.getWidthPixels(this) * 2355 / 1242;
            }
            ImageLoad.loadImage(this, imgBg, bean.data.bgurl, Utils.getWidthPixels(this), Utils.getHeightPixels(this));
            // Shows the physical count as current over total, such as 30/50.
            textPhysical.setText(bean.data.physical_count + "/" + bean.data.physical_all_count);
            textGold.setText(String.valueOf(bean.data.gold_count));

            ImageLoad.loadImage(this, imgChallengeIcon,
                    bean.data.user_class_title.iconurl, Utils.dpToPx(26), Utils.dpToPx(26));
            textChallengeName.setText(bean.data.user_class_title.name);
            textChallengeNum.setText(bean.data.user_class_title.current_count +
                    "/" + bean.data.user_class_title.target_count);
            // The two views split their LinearLayout row by weight: starsSeekBar gets target minus
            // current, and the padding view gets current. With a target of 5 and a current of 2,
            // they take 3/5 and 2/5 of the row. Once current reaches target, the bar's weight is
            // 0.
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) starsSeekBar.getLayoutParams();
            params.weight = bean.data.user_class_title.target_count -
                    bean.data.user_class_title.current_count;
            starsSeekBar.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) starsSeekBarPadding.getLayoutParams();
            params.weight = bean.data.user_class_title.current_count;
            starsSeekBarPadding.setLayoutParams(params);

            // A gold_get_status of 0 shows the daily auto-claim hint; any other value shows that
            // today's reward was claimed.
            textTrain.setText(bean.data.gold_get_status == 0 ?
                    "每日首次完成\n自动领取" : "今日已领取");

            textGrade.setText("当前段位：" + bean.data.rank_name);
            ImageLoad.loadImage(this, imgGrade, bean.data.rank_iconurl,
                    Utils.dpToPx(74), Utils.dpToPx(74));
        }
    }

    /**
     * Runs after the base class has seen the intent. A balance payment reloads the balance, and a
     * VIP payment changes the label in place. The other four actions reload child info, which
     * repaints through InitView.
     */
    @Override
    protected void onReceiveBase(Intent intent) {
        super.onReceiveBase(intent);
        if("BROADCAST_PAY_BALANCE".equals(intent.getAction())){
            mPresenter.queryPayGetClass();
        }else if("BROADCAST_PAY_VIP".equals(intent.getAction())){
            // Marking the cached bean as VIP keeps it in step with the label, which matters for
            // the bean handed to the chapter list. The label changes even if no bean has arrived
            // yet.
            if(bean != null){
                bean.data.is_vip = 1;
            }
            textVip.setText("我的VIP");
        }else if("BROADCAST_CONSUME_ENERGY".equals(intent.getAction())){
            mPresenter.queryClassGetChildInfo(class_id, PersistentData.getChildId(), false);
        }else if("BROADCAST_CONSUME_COIN".equals(intent.getAction())){
            mPresenter.queryClassGetChildInfo(class_id, PersistentData.getChildId(), false);
        }else if("BROADCAST_PARAGRAPH".equals(intent.getAction())){
            mPresenter.queryClassGetChildInfo(class_id, PersistentData.getChildId(), false);
        }else if("BROADCAST_CLASS_COMPLETE".equals(intent.getAction())){
            mPresenter.queryClassGetChildInfo(class_id, PersistentData.getChildId(), false);
        }
    }

    @OnClick({R.id.text_vip, R.id.img_back, R.id.img_atlas, R.id.text_share, R.id.layout_item03,
            R.id.img_rankings, R.id.layout_item01, R.id.layout_item02, R.id.img_about,
            R.id.layout_pay, R.id.layout_hint, R.id.img_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_vip:
            // The VIP label and the head image lead to the same VIP screen.
            case R.id.img_head:
                startActivity(new Intent(this, VipActivity.class)
                        .putExtra("class_id", class_id));
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_atlas:
                startActivity(new Intent(this, CourseKnowledgeActivity.class)
                        .putExtra("class_id", class_id));
                break;
            case R.id.text_share:
                startActivity(new Intent(this, InvitationActivity.class));
                break;
            case R.id.img_rankings:
                startActivity(new Intent(this, CourseRankActivity.class)
                        .putExtra("class_id", class_id));
                break;
            case R.id.layout_item01:
                // The chapter list receives the whole bean as an extra, so this tap does nothing
                // until child info has loaded.
                if (bean != null) {
                    startActivity(new Intent(this, CourseChapterListActivity.class)
                            .putExtra("classBean", bean)
                            .putExtra("class_id", class_id));
                }
                break;
            case R.id.layout_item02:
                // The training screen opens only after confirmation; cancelling just closes the
                // dialog. Nothing here changes textPhysical, which updates only on a later
                // child-info reload.
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setTitle("练习训练")
                        .setMessage("扣除5点体力进行1次练习训练？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(CourseHomeActivity.this, CourseTrainingActivity.class)
                                        .putExtra("class_id", class_id));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.layout_item03:
                startActivity(new Intent(this, CoursePkActivity.class)
                        .putExtra("class_id", class_id));
                break;
            case R.id.img_about:
                // Visibility is switched first and the animation runs afterwards: alpha goes from
                // 1 to 0 when hiding, and scale from 0.9 to 1 when showing.
                if(layoutHint.getVisibility() == View.VISIBLE){
                    layoutHint.setVisibility(View.INVISIBLE);
                    AnimatorUtils.startAnimatorAlpha(layoutHint, 1f, 0f);
                }else{
                    layoutHint.setVisibility(View.VISIBLE);
                    AnimatorUtils.startAnimatorScale(layoutHint, 0.9f, 1f);
                }
                break;
            case R.id.layout_hint:
                // Tapping the overlay itself can only hide it; the tap is ignored if it is already
                // hidden.
                if(layoutHint.getVisibility() == View.VISIBLE){
                    layoutHint.setVisibility(View.INVISIBLE);
                    AnimatorUtils.startAnimatorAlpha(layoutHint, 1f, 0f);
                }
                break;
            case R.id.layout_pay:
                // The balance is reloaded on every dismissal of the pay dialog, whatever its
                // outcome. A BROADCAST_PAY_BALANCE broadcast reloads it as well.
                PayOrderDialog.getInstance("1")
                        .setDismissListener(new BaseBSDialogFragment.DismissListener() {
                            @Override
                            public void dismissDialog(Object o) {
                                mPresenter.queryPayGetClass();
                            }
                        })
                        .show(getSupportFragmentManager(), "PayOrderDialog");
                break;
        }
    }


    /**
     * This screen never requests base info, knowledge or rank data, so these callbacks stay empty.
     */
    @Override
    public void getDataClassBaseInfoBean(ClassBaseInfoBean bean) { }

    @Override
    public void getDataClassGetChildInfo(ClassChildInfoBean bean) {
        // A null result clears the cached bean, so InitView skips the repaint and chapter-list
        // taps stop working until a bean arrives.
        this.bean = bean;
        InitView();
    }

    @Override
    public void getDataClassGetKnowledge(ClassKnowledgeBean bean) {

    }

    @Override
    public void getDataClassGetRank(ClassRankBean bean) {

    }

    @Override
    public void getDataPayGetClass(ClassBalanceBean bean) {
        // Shows class_count after the balance label; a count of 3 reads as the label followed by
        // 3.
        textBalance.setText("余额：" + bean.data.class_count);
    }
}
