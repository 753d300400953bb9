/*
 * Shows the detail screen for one course. onCreate reads the class id, an optional task bean and
 * the isAddAgain flag from the intent, then asks the presenter for the course's base info and for
 * the class balance. The presenter answers through getDataClassBaseInfoBean, which stores the bean
 * and fills the views through InitView, and through getDataPayGetClass, which updates only the
 * balance text. The add button opens TaskSaveActivity for a result. On success, onActivityResult
 * marks the course as added locally and, when isAddAgain is set, closes the screen. Dismissing the
 * pay dialog queries the balance again.
 */
package com.zensaren.foster.ui.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zensaren.foster.bean.TaskInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassInfoPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.parent.InvitationActivity;
import com.zensaren.foster.ui.activity.task.TaskSaveActivity;
import com.zensaren.foster.ui.activity.task.TaskSaveConfigActivity;
import com.zensaren.foster.ui.fragment.dialog.BaseBSDialogFragment;
import com.zensaren.foster.ui.fragment.dialog.PayOrderDialog;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

/**
 * Acts as the presenter's view interface: the presenter made in createPresenter reports results
 * through the getData callbacks below.
 */
public class CourseInfoActivity extends BaseActivity<ClassInfoPresenter, ClassInfoPresenter.ClassInfoInterface>
        implements ClassInfoPresenter.ClassInfoInterface {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_add)
    TextView textAdd;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.text_title)
    CustomFontTextView textTitle;
    @BindView(R.id.text_describe)
    TextView textDescribe;
    @BindView(R.id.text_progress)
    TextView textProgress;
    @BindView(R.id.layout_difficulty)
    LinearLayout layoutDifficulty;
    @BindView(R.id.text_share)
    TextView textShare;
    @BindView(R.id.text_balance)
    TextView textBalance;
    @BindView(R.id.layout_pay)
    LinearLayout layoutPay;
    @BindView(R.id.layout_imgs)
    LinearLayout layoutImgs;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Course id taken from the intent and passed unchanged to the base-info query.
     */
    String class_id;
    /**
     * Latest base-info response. It is null until the presenter delivers one, and while it is null
     * InitView renders nothing and the add button does nothing.
     */
    ClassBaseInfoBean classBean;

    /**
     * Set only when the caller supplied a "bean" extra. Without it, tapping add has no effect.
     */
    TaskInfoBean taskInfoBean;
    /**
     * Forwarded to TaskSaveActivity. When true, a successful save also closes this screen.
     */
    boolean isAddAgain;
    @Override
    protected ClassInfoPresenter createPresenter() {
        return new ClassInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_info);
        ButterKnife.bind(this);
        //task bean
        if (getIntent().hasExtra("bean")) {
            taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("bean");
        }
        class_id = getIntent().getStringExtra("class_id");
        // getBoolean falls back to false when the extra is absent.
        isAddAgain           = getIntent().getExtras().getBoolean("isAddAgain",false);
        // Both queries start together. Each callback updates only its own views, so neither result
        // depends on the other having arrived.
        mPresenter.queryClassGetBaseInfo(PersistentData.getChildId(), class_id);
        mPresenter.queryPayGetClass();
    }

    /**
     * Renders classBean into the views and reveals the scroll view. It runs again on every
     * base-info response, so both dynamic containers are cleared before they are refilled, which
     * avoids duplicated rows.
     */
    private void InitView() {
        if (classBean != null) {
            scrollView.setVisibility(View.VISIBLE);
            // A used value of 1 shows the already-added label. Any other value shows the plain add
            // label.
            if(classBean.data.used==1){
                textAdd.setText("已添加");
            }else {
                textAdd.setText("添加");
            }
            ImageLoad.loadImage(this, imgHead, classBean.data.imgurl, Utils.dpToPx(70), Utils.dpToPx(106));
            textTitle.setText(classBean.data.title);
            textDescribe.setText(classBean.data.desc);

            // A title containing this word hides the progress line. Otherwise it shows
            // star_count/class_count, so 3 and 10 give "完成度：3/10关".
            if(classBean.data.title.contains("日记")){
                textProgress.setVisibility(View.GONE);
            }else {
                textProgress.setText("完成度：" + classBean.data.star_count + "/" + classBean.data.class_count + "关");
            }

            // When the degree list is non-empty, one inflated row per entry shows its name, age
            // range and per-level price. When it is empty, the difficulty scroller and its heading
            // are hidden instead.
            if (!Utils.isEmpty(classBean.data.degree)) {
                layoutDifficulty.removeAllViews();
                for (ClassBaseInfoBean.DataBean.DegreeBean degreeBean : classBean.data.degree) {
                    // Inflated with a null parent, so the row's root layout params from XML are
                    // not applied.
                    View view = LayoutInflater.from(this).inflate(R.layout.item_course_difficulty, null);
                    TextView textTitle = (TextView) view.findViewById(R.id.text_title);
                    TextView textDescribe01 = (TextView) view.findViewById(R.id.text_describe01);
                    TextView textDescribe02 = (TextView) view.findViewById(R.id.text_describe02);
                    textTitle.setText(degreeBean.name);
                    textDescribe01.setText("适用于" + degreeBean.start_age + "-" + degreeBean.end_age + "岁");
                    textDescribe02.setText("每关" + degreeBean.price + "课点");
                    layoutDifficulty.addView(view);
                }
            }else {
                findViewById(R.id.layout_difficulty_hs).setVisibility(View.GONE);
                findViewById(R.id.layout_difficulty_text).setVisibility(View.GONE);
            }

            // Builds one ImageView per desc_img url, in list order.
            layoutImgs.removeAllViews();
            for (String url : classBean.data.desc_img) {

                ImageView imageView = new ImageView(this);
                // Each image fills the width and is 0.277 of (screen width minus 24dp) tall. For
                // example, if 24dp is 72px on a 1080px-wide screen, (1080 - 72) * 0.277 = 279.2,
                // which the cast truncates to 279.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((Utils.getWidthPixels(this) - Utils.dpToPx(24)) * 0.277));
                params.topMargin = Utils.dpToPx(6);
                params.bottomMargin = Utils.dpToPx(6);
                imageView.setLayoutParams(params);
                // The image is requested at screen width by a third of screen width. This is
                // independent of the view height set above.
                ImageLoad.loadImage(this, imageView, url, Utils.getWidthPixels(this), Utils.getWidthPixels(this) / 3);
                layoutImgs.addView(imageView);
            }
        }


    }

    /**
     * Single handler for the four clickable views bound in the view binding.
     */
    @OnClick({R.id.img_back, R.id.text_add, R.id.text_share, R.id.layout_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_add:
                // Adding needs both the task bean and loaded course info, and is skipped when the
                // course is already marked used.
                if(taskInfoBean!=null&&classBean!=null){
                    if(classBean.data.used!=1){
                        // The save result returns to onActivityResult under
                        // TASK_SAVE_REQUEST_CODE.
                        startActivityForResult(new Intent(this, TaskSaveActivity.class).
                                putExtra("bean", taskInfoBean).putExtra("isAddAgain",isAddAgain).
                                putExtra("child_id", PersistentData.getChildId()), TaskSaveConfigActivity.TASK_SAVE_REQUEST_CODE);
                    }
                }
                break;
            case R.id.text_share:
                startActivity(new Intent(this, InvitationActivity.class));
                break;
            case R.id.layout_pay:
                // Whatever result the payment sheet dismisses with, the balance is queried again
                // so textBalance reflects any purchase.
                PayOrderDialog.getInstance("1")
                        .setDismissListener(new BaseBSDialogFragment.DismissListener() {
                            @Override
                            public void dismissDialog(Object result) {
                                mPresenter.queryPayGetClass();
                            }
                        })
                        .show(getSupportFragmentManager(), "PayOrderDialog");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results leave the course state and labels unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TaskSaveConfigActivity.TASK_SAVE_REQUEST_CODE:
                // Updates the cached bean instead of re-querying, so the used check in
                // onViewClicked blocks a second add.
                classBean.data.used=1;
                textAdd.setText("已添加");
                if(isAddAgain){
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Presenter callback for the base-info query made in onCreate.
     */
    @Override
    public void getDataClassBaseInfoBean(ClassBaseInfoBean bean) {
        classBean = bean;
        InitView();
    }

    /**
     * Rank, knowledge and child info are not shown on this screen, so these callbacks are left
     * empty.
     */
    @Override
    public void getDataClassGetRank(ClassRankBean bean) {

    }

    @Override
    public void getDataClassGetKnowledge(ClassKnowledgeBean bean) {

    }

    @Override
    public void getDataClassGetChildInfo(ClassChildInfoBean bean) {

    }

    @Override
    public void getDataPayGetClass(ClassBalanceBean bean) {
        // Shows the class_count field of the balance response after the balance label.
        textBalance.setText("余额：" + bean.data.class_count);
    }
}
