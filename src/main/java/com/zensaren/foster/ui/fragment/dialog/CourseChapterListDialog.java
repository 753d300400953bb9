/*
 * Shows one course chapter as a dialog with three steps (reading, answering, interaction) and lets
 * the user buy the chapter or open the activity for a step. bean.status drives every decision: 0
 * shows the price and routes taps to a purchase, 2 shows the chapter as claimed with all steps
 * open, and anything else counts as bought. While a chapter is not completed, a per-child progress
 * value from PersistentData decides which steps are unlocked. Each onResume may promote a bought
 * chapter whose progress reached 3 to completed and report that through the presenter; it then
 * redraws everything with InitView. A purchase answer from the presenter arrives in
 * getDataClassBuyChapter, which marks the chapter bought, broadcasts a balance change, redraws and
 * opens reading. If either change happened, onDestroyView tells the dismiss listener.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ClassBalanceBean;
import com.zensaren.foster.bean.ClassBaseInfoBean;
import com.zensaren.foster.bean.ClassChapterListBean;
import com.zensaren.foster.bean.ClassFriendInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassChallengePresenter;
import com.zensaren.foster.ui.activity.course.CourseAnswerActivity;
import com.zensaren.foster.ui.activity.course.CourseInteractActivity;
import com.zensaren.foster.ui.activity.course.CourseReadActivity;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.ToastUtils;

public class CourseChapterListDialog extends BaseDialogFragment<ClassChallengePresenter, ClassChallengePresenter.ClassChallengeInterface> implements ClassChallengePresenter.ClassChallengeInterface {
    @BindView(R.id.img_close)
    ClickImageView imgClose;
    @BindView(R.id.img_horn)
    ImageView imgHorn;
    @BindView(R.id.text_class_num)
    TextView textClassNum;
    @BindView(R.id.text_class_state)
    TextView textClassState;
    @BindView(R.id.text_title)
    CustomFontTextView textTitle;
    @BindView(R.id.text_content)
    CustomFontTextView textContent;
    @BindView(R.id.img_icon01)
    ClickImageView imgIcon01;
    @BindView(R.id.img_bg01)
    ImageView imgBg01;
    @BindView(R.id.img_icon02)
    ClickImageView imgIcon02;
    @BindView(R.id.img_bg02)
    ImageView imgBg02;
    @BindView(R.id.img_icon03)
    ClickImageView imgIcon03;
    @BindView(R.id.img_bg03)
    ImageView imgBg03;
    @BindView(R.id.text_hint)
    TextView textHint;
    @BindView(R.id.text_star_num)
    TextView textStarNum;
    @BindView(R.id.layout_star_num)
    LinearLayout layoutStarNum;
    Unbinder unbinder;

    /**
     * Read from the arguments and then changed in place; status moves from 0 to 1 on purchase and
     * from 1 to 2 on completion.
     */
    ClassChapterListBean.DataBean bean;
    String class_id;
    String price;
    /**
     * Set by a purchase or a completion, and read only in onDestroyView to decide whether the
     * dismiss listener is told.
     */
    boolean isDataChange;

    /**
     * Packs the chapter, class ID and price into the arguments that onCreateView unpacks under the
     * same three keys.
     */
    public static CourseChapterListDialog getInstance(ClassChapterListBean.DataBean bean, String classId, String price) {
        CourseChapterListDialog fragment = new CourseChapterListDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putString("class_id", classId);
        bundle.putString("price", price);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnimation);
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 85% of the screen width and height wraps the content; for example, 720 px
            // gives 612 px.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected ClassChallengePresenter createPresenter() {
        return new ClassChallengePresenter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // InitView, the click handlers and onResume all read bean without a null check, so the
        // arguments must carry it.
        bean = (ClassChapterListBean.DataBean) bundle.getSerializable("bean");
        class_id = bundle.getString("class_id");
        price = bundle.getString("price");

        View view = inflater.inflate(R.layout.fragment_class_chapter_dialog, container, false);
        // Nothing is drawn here; the first InitView runs in onResume, after the views are bound.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Redraws the whole dialog from bean.status and the saved progress. It runs on every resume
     * and after a purchase, and each branch sets text and colours explicitly so repeated calls
     * give the same result.
     */
    private void InitView() {
        // Status 0 shows the price followed by the course-point unit, for example "30" becomes
        // "30课点"; any other status shows the purchased label.
        if (bean.status == 0) {
            imgHorn.setImageResource(R.mipmap.challenge_window_picture_red_horn);
            textClassNum.setText(price + "课点");
        } else {
            imgHorn.setImageResource(R.mipmap.challenge_window_picture_green);
            textClassNum.setText("已购");
        }

        //关卡星星数
        if (bean.status == 2) {
            // Only a completed chapter (status 2) gets the green badge with white text. Every
            // other status shows the same star count in 0x30000000, which is black at alpha 0x30,
            // about 19% opaque.
            layoutStarNum.setBackgroundResource(R.drawable.bg_round_green);
            textHint.setTextColor(Color.WHITE);
            textStarNum.setTextColor(Color.WHITE);
            textStarNum.setText(String.valueOf(bean.star_count));
            textClassState.setTextColor(Color.WHITE);
            textClassState.setText("已领取");
        } else {
            layoutStarNum.setBackgroundResource(R.drawable.bg_round_disabled);
            textHint.setTextColor(0x30000000);
            textStarNum.setTextColor(0x30000000);
            textStarNum.setText(String.valueOf(bean.star_count));
            textClassState.setTextColor(0x30000000);
            textClassState.setText("未达成");
        }

        // For example, chapter_no 3 gives the title "第3关".
        textTitle.setText("第" + bean.chapter_no + "关");
        textContent.setText(bean.title);

        // A completed chapter opens all three steps, whatever the stored progress says.
        if (bean.status == 2) {
            imgBg01.setVisibility(View.VISIBLE);
            imgBg02.setVisibility(View.VISIBLE);
            imgBg03.setVisibility(View.VISIBLE);
            imgIcon01.setImageResource(R.mipmap.checkout_window_icon_read);
            imgIcon02.setImageResource(R.mipmap.checkout_window_icon_problem_solving);
            imgIcon03.setImageResource(R.mipmap.checkout_window_icon_interaction);
        } else {
            // Answering and interaction start greyed out and are unlocked below from the saved
            // progress.
            imgIcon01.setImageResource(R.mipmap.checkout_window_icon_read);
            imgIcon02.setImageResource(R.mipmap.checkout_window_icon_ash_solve_the_problem);
            imgIcon03.setImageResource(R.mipmap.checkout_window_icon_ash_interaction);

            // Progress 0 shows the reading background; 1 adds answering; 2 or 3 shows all three
            // steps. Any other value matches no case, so answering and interaction stay grey and
            // no background is made visible.
            switch (PersistentData.getClassChapterProgress(PersistentData.getChildId(), bean.chapter_id)) {
                case 0:
                    imgIcon01.setImageResource(R.mipmap.checkout_window_icon_read);
                    imgBg01.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    imgIcon01.setImageResource(R.mipmap.checkout_window_icon_read);
                    imgBg01.setVisibility(View.VISIBLE);
                    imgIcon02.setImageResource(R.mipmap.checkout_window_icon_problem_solving);
                    imgBg02.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 3:
                    imgIcon01.setImageResource(R.mipmap.checkout_window_icon_read);
                    imgBg01.setVisibility(View.VISIBLE);
                    imgIcon02.setImageResource(R.mipmap.checkout_window_icon_problem_solving);
                    imgBg02.setVisibility(View.VISIBLE);
                    imgIcon03.setImageResource(R.mipmap.checkout_window_icon_interaction);
                    imgBg03.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @OnClick({R.id.img_close, R.id.img_icon01, R.id.img_icon02, R.id.img_icon03})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_icon01:
                // On an unbought chapter, a tap on reading starts a purchase and shows the waiting
                // dialog. getDataClassBuyChapter later calls this handler again with status 1, so
                // the reading screen opens once the purchase succeeds.
                if (bean.status == 0) {
                    waittingDialog.show();
                    mPresenter.queryClassBuyChapter(PersistentData.getChildId(), class_id, bean.chapter_id);
                } else {
                    startActivity(new Intent(getActivity(), CourseReadActivity.class)
                            .putExtra("class_id", class_id)
                            .putExtra("chapter_id", bean.chapter_id));
                }
                break;
            case R.id.img_icon02:
                // Answering needs the chapter completed or progress of at least 1; for example,
                // progress 0 shows the "finish the previous step" toast and returns. If the
                // chapter is still unbought, the tap buys it, and the purchase callback then opens
                // reading, not answering.
                if (bean.status == 2) {
                    startActivity(new Intent(getActivity(), CourseAnswerActivity.class)
                            .putExtra("class_id", class_id)
                            .putExtra("chapter_id", bean.chapter_id));
                } else {
                    if (PersistentData.getClassChapterProgress(PersistentData.getChildId(), bean.chapter_id) <= 0) {
                        ToastUtils.makeText("请先完成上一关卡");
                        return;
                    }
                    if (bean.status == 0) {
                        waittingDialog.show();
                        mPresenter.queryClassBuyChapter(PersistentData.getChildId(), class_id, bean.chapter_id);
                    } else {
                        startActivity(new Intent(getActivity(), CourseAnswerActivity.class)
                                .putExtra("class_id", class_id)
                                .putExtra("chapter_id", bean.chapter_id));
                    }
                }
                break;
            case R.id.img_icon03:
                if (bean.status == 2) {
                    startActivity(new Intent(getActivity(), CourseInteractActivity.class)
                            .putExtra("class_id", class_id)
                            .putExtra("chapter_id", bean.chapter_id));
                } else {
                    // Interaction needs progress of at least 2 unless the chapter is completed;
                    // otherwise it follows the same purchase-or-open rule as answering.
                    if (PersistentData.getClassChapterProgress(PersistentData.getChildId(), bean.chapter_id) <= 1) {
                        ToastUtils.makeText("请先完成上一关卡");
                        return;
                    }
                    if (bean.status == 0) {
                        waittingDialog.show();
                        mPresenter.queryClassBuyChapter(PersistentData.getChildId(), class_id, bean.chapter_id);
                    } else {
                        startActivity(new Intent(getActivity(), CourseInteractActivity.class)
                                .putExtra("class_id", class_id)
                                .putExtra("chapter_id", bean.chapter_id));
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a bought, uncompleted chapter is checked: progress 3 means all steps are done.
        // Status is set to 2 locally before the presenter reports completion, so the InitView
        // below already draws the completed state.
        if (bean.status == 1) {
            switch (PersistentData.getClassChapterProgress(PersistentData.getChildId(), bean.chapter_id)) {
                case 3:
                    isDataChange = true;
                    bean.status = 2;

                    mPresenter.queryClassGetChapterComplete(PersistentData.getChildId(), class_id, bean.chapter_id);
                    break;
            }
        }

        // Runs on every resume, so coming back from a step activity redraws with the progress that
        // activity saved.
        InitView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The listener is told, with a null argument, only when a purchase or completion changed
        // the chapter while the dialog was open.
        if (isDataChange) {
            if (dismissListener != null) dismissListener.dismissDialog(null);
        }
    }

    @Override
    public void getDataClassBuyChapter(BaseBean bean) {
        // The parameter shadows the field, so this.bean is needed to change the chapter held by
        // the dialog rather than the presenter's result.
        this.bean.status = 1;
        isDataChange = true;

        //余额变化
        getActivity().sendBroadcast(new Intent("BROADCAST_PAY_BALANCE"));

        // Redraws with the new bought state first, so the price label and icons are current before
        // reading opens.
        InitView();

        // Replays a reading tap now that status is 1, which takes the else branch and starts the
        // reading screen.
        onViewClicked(imgIcon01);
    }

    @Override
    public void getDataClassCompleteChapter(BadgeResultBean bean) {

    }

    @Override
    public void getDataClassBaseInfoBean(ClassBaseInfoBean bean) {

    }

    @Override
    public void getDataClassChapterList(ClassChapterListBean bean) {

    }

    @Override
    public void getDataClassFriendInfoBean(ClassFriendInfoBean bean) {

    }

    @Override
    public void getDataPayGetClass(ClassBalanceBean bean) {

    }
}
