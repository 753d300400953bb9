/*
 * Shows one course's chapter levels as ViewPager pages, with a row of tappable level labels, a
 * banner for today's chapter progress and the class balance. onCreate reads the child-course info
 * and class_id from the intent, asks the presenter for the course's base info and for the balance,
 * and sets up the views. The presenter's callbacks getDataClassBaseInfoBean and getDataPayGetClass
 * later fill classBean and the balance text. The pager reports no pages until classBean arrives,
 * and initPoint rebuilds the labels whenever the page changes. Broadcasts either re-query the
 * balance or raise today's count, and scrolling inside a page's list shifts the tall background
 * image by a fraction of that scroll.
 */
package com.zensaren.foster.ui.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ClassBalanceBean;
import com.zensaren.foster.bean.ClassBaseInfoBean;
import com.zensaren.foster.bean.ClassChapterListBean;
import com.zensaren.foster.bean.ClassChildInfoBean;
import com.zensaren.foster.bean.ClassFriendInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassChallengePresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.parent.InvitationActivity;
import com.zensaren.foster.ui.fragment.CourseChapterListFragment;
import com.zensaren.foster.ui.fragment.dialog.BaseBSDialogFragment;
import com.zensaren.foster.ui.fragment.dialog.PayOrderDialog;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.Utils;

public class CourseChapterListActivity extends BaseActivity<ClassChallengePresenter, ClassChallengePresenter.ClassChallengeInterface> implements ClassChallengePresenter.ClassChallengeInterface {
    @BindView(R.id.layout_bg)
    LinearLayout layoutBg;
    @BindView(R.id.img_back)
    ClickImageView imgBack;
    @BindView(R.id.layout_point)
    LinearLayout layoutPoint;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.text_learn_num)
    TextView textLearnNum;
    @BindView(R.id.text_hint)
    TextView textHint;
    @BindView(R.id.text_share)
    TextView textShare;
    @BindView(R.id.text_balance)
    TextView textBalance;
    @BindView(R.id.layout_pay)
    LinearLayout layoutPay;
    /**
     * Holds today's completed-chapter count and the daily limit; the completion broadcast
     * increments the count in place.
     */
    ClassChildInfoBean classChildInfoBean;
    String class_id;
    /**
     * Null until the presenter delivers the base info; getCount and initPoint's size check treat
     * null as zero levels.
     */
    ClassBaseInfoBean classBean;
    /**
     * Previous dy reported by a page's list; while it is 0 the background is not moved, so the
     * first scroll event after a rest is ignored.
     */
    int dyLast;

    @Override
    protected ClassChallengePresenter createPresenter() {
        return new ClassChallengePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_chapter_list);
        ButterKnife.bind(this);
        // InitView reads this extra's data without a null check, so the caller must always supply
        // it.
        classChildInfoBean = (ClassChildInfoBean) getIntent().getSerializableExtra("classBean");
        class_id = getIntent().getStringExtra("class_id");
        // Both queries return through the presenter callbacks below rather than as return values.
        mPresenter.queryClassGetBaseInfo(PersistentData.getChildId(), class_id);
        //获取余额
        mPresenter.queryPayGetClass();
        // Runs before any base info has arrived, so the adapter starts out with zero pages.
        InitView();
        addReceiverAction("BROADCAST_PAY_BALANCE");//刷新余额
        addReceiverAction("BROADCAST_CLASS_COMPLETE");//完成一个课程
    }

    private void InitView() {
        // For example, with 2 done and a limit of 3 the banner gets the first background and the
        // progress text "2/3"; at 3/3 it gets the second background and the limit-reached text.
        if (classChildInfoBean.data.today_learn_chapter_count < classChildInfoBean.data.limit_learn_chapter_count) {
            textLearnNum.setBackgroundColor(0x909FD546);
            textLearnNum.setText("当前课程今日完成进度   " + classChildInfoBean.data.today_learn_chapter_count + "/" + classChildInfoBean.data.limit_learn_chapter_count);
        } else {
            textLearnNum.setBackgroundColor(0x90CE3330);
            textLearnNum.setText("当前课程今日完成已达上限   " + classChildInfoBean.data.today_learn_chapter_count + "/" + classChildInfoBean.data.limit_learn_chapter_count);
        }
        // The flag is written as either true or false, so an earlier stored restriction is cleared
        // when the count is below the limit again.
        if (classChildInfoBean.data.today_learn_chapter_count >= classChildInfoBean.data.limit_learn_chapter_count) {
            PersistentData.saveRestrictedLearning(PersistentData.getChildId(), class_id, true);
        } else {
            PersistentData.saveRestrictedLearning(PersistentData.getChildId(), class_id, false);
        }
        // Sizes the background to the width times 1280/360, matching a 360 by 1280 image; a
        // 1080-pixel-wide screen gives 3840.
        imgBg.getLayoutParams().height = Utils.getWidthPixels(this) * 1280 / 360;
        // Starts scrolled to the bottom of the image: with a 3840 image and a 1920-pixel-high
        // screen the scroll offset is 1920.
        layoutBg.scrollTo(0, Utils.getWidthPixels(this) * 1280 / 360 - Utils.getHeightPixels(getBaseContext()));
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initPoint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Page i is a chapter-list fragment for the degree at index i of classBean, using that
     * degree's id and price.
     */
    FragmentPagerAdapter viewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            CourseChapterListFragment fragment = CourseChapterListFragment.getInstance(class_id, classBean.data.degree.get(position).degree_id,classBean.data.degree.get(position).price);
            fragment.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Moves the background by about a thirtieth of the list's movement, always at
                    // least one pixel: dy 60 gives 3, dy -60 gives -3, dy 10 gives 1. A dy of 0
                    // after a nonzero dy falls into the else branch and gives -1.
                    if (dyLast != 0) {
                        if (dy > 0) {
                            layoutBg.scrollBy(0, (int) (dy / 30.f + 1));
                        } else {
                            layoutBg.scrollBy(0, (int) (dy / 30.f - 1));
                        }
                    }
                    // Clamps the scroll to the range from 0 to the image height minus the screen
                    // height, so the image never scrolls past either end.
                    if (layoutBg.getScrollY() < 0) {
                        layoutBg.scrollTo(0, 0);
                    } else if (layoutBg.getScrollY() > imgBg.getHeight() - Utils.getHeightPixels(getBaseContext())) {
                        layoutBg.scrollTo(0, imgBg.getHeight() - Utils.getHeightPixels(getBaseContext()));
                    }
                    // Saved after the move, so the next event is compared against this one.
                    dyLast = dy;
                }
            });
            return fragment;
        }

        @Override
        public int getCount() {
            // Zero until classBean is set, so no fragment is created before the degree list
            // exists.
            return classBean == null ? 0 : classBean.data.degree.size();
        }
    };

    @Override
    protected void onReceiveBase(Intent intent) {
        super.onReceiveBase(intent);
        // Both actions were registered in onCreate; any other action only gets the base class
        // handling.
        if ("BROADCAST_PAY_BALANCE".equals(intent.getAction())) {
            //更新余额
            mPresenter.queryPayGetClass();
        } else if ("BROADCAST_CLASS_COMPLETE".equals(intent.getAction())) {
            //完成一个课程
            classChildInfoBean.data.today_learn_chapter_count++;
            // Repeats InitView's banner logic with the new count; here the restriction flag is
            // only ever set to true, never cleared.
            if (classChildInfoBean.data.today_learn_chapter_count < classChildInfoBean.data.limit_learn_chapter_count) {
                textLearnNum.setBackgroundColor(0x909FD546);
                textLearnNum.setText("当前课程今日完成进度   " + classChildInfoBean.data.today_learn_chapter_count + "/" + classChildInfoBean.data.limit_learn_chapter_count);
            } else {
                textLearnNum.setBackgroundColor(0x90CE3330);
                textLearnNum.setText("当前课程今日完成已达上限   " + classChildInfoBean.data.today_learn_chapter_count + "/" + classChildInfoBean.data.limit_learn_chapter_count);
            }
            if (classChildInfoBean.data.today_learn_chapter_count >= classChildInfoBean.data.limit_learn_chapter_count) {
                PersistentData.saveRestrictedLearning(PersistentData.getChildId(), class_id, true);
            }
        }
    }

    /**
     * The three ids match the views given click listeners by the view binding, which is what
     * delivers these clicks.
     */
    @OnClick({R.id.img_back, R.id.layout_pay, R.id.text_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_share:
                //分享
                startActivity(new Intent(CourseChapterListActivity.this, InvitationActivity.class));
                break;
            case R.id.layout_pay:
                //余额
                PayOrderDialog.getInstance("1").setDismissListener(new BaseBSDialogFragment.DismissListener() {
                    @Override
                    public void dismissDialog(Object data) {
                        mPresenter.queryPayGetClass();
                    }
                }).show(getSupportFragmentManager(), "PayOrderDialog");
                break;
        }
    }

    /**
     * Rebuilds one label per degree, marks the current page with the primary icon and updates the
     * hint; it is called from the base-info callback and on every page selection, and it expects
     * classBean to be loaded.
     */
    public void initPoint() {
        layoutPoint.removeAllViews();
        int size = classBean == null ? 0 : classBean.data.degree.size();
        int current = viewpager.getCurrentItem();
        for (int i = 0; i < size; i++) {
            CustomFontTextView textView = new CustomFontTextView(getBaseContext());
            if (i == current) {
                textView.setBackgroundResource(R.mipmap.pass_through_icon_primary);
            } else {
                textView.setBackgroundResource(R.mipmap.pass_through_icon_intermediate);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFFFFFFFF);
            textView.setText(classBean.data.degree.get(i).name);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Utils.dpToPx(6);
            lp.rightMargin = Utils.dpToPx(6);
            textView.setLayoutParams(lp);
            // A final copy of the loop index is needed for the anonymous listener to capture.
            final int postion = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewpager.setCurrentItem(postion, true);
                }
            });
            layoutPoint.addView(textView);
        }
        ClassBaseInfoBean.DataBean.DegreeBean bean = classBean.data.degree.get(current);
        // For example, a degree named "L1" with ages 3 to 5 shows "L1.适合3-5岁", meaning suited to
        // ages 3 to 5.
        textHint.setText(bean.name + ".适合" + bean.start_age + "-" + bean.end_age + "岁");
    }


    @Override
    public void getDataClassBaseInfoBean(ClassBaseInfoBean classBaseInfoBean) {
        this.classBean = classBaseInfoBean;
        viewPagerAdapter.notifyDataSetChanged();
        viewpager.setOffscreenPageLimit(this.classBean.data.degree.size());
        initPoint();
    }

    @Override
    public void getDataPayGetClass(ClassBalanceBean classBalanceBean) {
        // Shows the class count from the response after the "余额：" (balance) label.
        textBalance.setText("余额：" + classBalanceBean.data.class_count);
    }

    /**
     * These interface callbacks are not used by this screen and are left empty.
     */
    @Override
    public void getDataClassBuyChapter(BaseBean baseBean) {

    }

    @Override
    public void getDataClassCompleteChapter(BadgeResultBean baseBean) {

    }

    @Override
    public void getDataClassFriendInfoBean(ClassFriendInfoBean classBaseInfoBean) {

    }

    @Override
    public void getDataClassChapterList(ClassChapterListBean classChapterListBean) {

    }
}
