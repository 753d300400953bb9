/*
 * Shows a child's habit-analysis report: first a scripted progress animation, then a score panel,
 * or a notice when too few tasks have been recorded. On each show, startAnimation asks the
 * presenter for the child report and for task recommendations, then ticks a 0–100 progress
 * animation on the shared handler. The report and recommendations come back through the getData*
 * callbacks. The report panel appears only once both the animation has finished and the report has
 * arrived, whichever happens last. Tapping a recommendation fetches its habit info, and the reply
 * opens either the habit-save screen or a course screen.
 */
package com.zensaren.foster.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.ChildReportBean;
import com.zensaren.foster.bean.TaskInfoBean;
import com.zensaren.foster.bean.TaskRecommendBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ParentManageAnalysisPresenter;
import com.zensaren.foster.ui.activity.course.CourseInfoActivity;
import com.zensaren.foster.ui.activity.task.TaskSaveActivity;
import com.zensaren.foster.ui.widget.CircleProgressView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;
import com.zhy.android.percent.support.PercentFrameLayout;

/**
 * Acts as its own presenter view, so the presenter calls the getData* methods below with its
 * results.
 */
public class ParentManageAnalysisFragment extends BaseFragment<ParentManageAnalysisPresenter, ParentManageAnalysisPresenter.ParentManageAnalysisInterface> implements ParentManageAnalysisPresenter.ParentManageAnalysisInterface {
    /**
     * Request code for TaskSaveActivity; onActivityResult reloads recommendations only for this
     * code with RESULT_OK.
     */
    private static final int INTENT_SAVE_HABIT = 3000;

    @BindView(R.id.circle_progress_view)
    CircleProgressView circleProgressView;
    @BindView(R.id.text_progress)
    CustomFontTextView textProgress;
    @BindView(R.id.layout_percent)
    PercentFrameLayout layoutPercent;
    @BindView(R.id.item_01)
    LinearLayout item01;
    @BindView(R.id.item_02)
    LinearLayout item02;
    @BindView(R.id.item_03)
    LinearLayout item03;
    @BindView(R.id.item_04)
    LinearLayout item04;
    @BindView(R.id.img_01)
    ImageView img01;
    @BindView(R.id.img_02)
    ImageView img02;
    @BindView(R.id.img_03)
    ImageView img03;
    @BindView(R.id.img_04)
    ImageView img04;
    @BindView(R.id.layout_animation)
    LinearLayout layoutAnimation;
    @BindView(R.id.layout_dimension)
    LinearLayout layoutDimension;
    @BindView(R.id.progress_fraction)
    CircleProgressView progressFraction;
    @BindView(R.id.text_fraction)
    TextView textFraction;
    @BindView(R.id.text_fraction_describe)
    TextView textFractionDescribe;
    @BindView(R.id.text_historical_task)
    TextView textHistoricalTask;
    @BindView(R.id.text_completed)
    TextView textCompleted;
    @BindView(R.id.text_nfinished)
    TextView textNfinished;
    @BindView(R.id.text_penalties_number)
    TextView textPenaltiesNumber;
    @BindView(R.id.layout_recommend)
    LinearLayout layoutRecommend;
    @BindView(R.id.layout_content)
    ScrollView layoutContent;
    @BindView(R.id.text_empty_title)
    CustomFontTextView textEmptyTitle;
    @BindView(R.id.layout_progress)
    RelativeLayout layoutProgress;
    @BindView(R.id.layout_item)
    LinearLayout layoutItem;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.text_empty_des)
    TextView textEmptyDes;
    @BindView(R.id.text_use_days)
    TextView textUseDays;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    /**
     * Runs both the intro animation and the score animation. removeCallbacksAndMessages(null)
     * cancels both at once.
     */
    Handler handler=new Handler();
    /**
     * Intro animation step. 0 means not started, 1–100 means running, and 101 means finished. Only
     * onCreateView resets it, so onShow replays the intro and re-queries only after the view is
     * recreated.
     */
    int progress = 0;
    /**
     * Score the fraction ring animates toward, taken from the selected info entry.
     */
    int target=0;
    /**
     * Index into crb.data.info of the selected dimension tab. Index 0 is the synthetic "all" entry
     * added in getDataChildReport.
     */
    int selectDescribe=0;

    /**
     * Null until getDataChildReport runs; InitView and showEmpty do nothing but set the ring
     * colour while it is null.
     */
    ChildReportBean crb;
    /**
     * Recommendation the user last tapped. getDataTaskConfigHabitInfo reads it, so it must be set
     * before that reply arrives.
     */
    TaskRecommendBean.DataBean taskRecommendBean;
    Unbinder unbinder;

    public static ParentManageAnalysisFragment getInstance() {
        ParentManageAnalysisFragment fragment = new ParentManageAnalysisFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ParentManageAnalysisPresenter createPresenter() {
        return new ParentManageAnalysisPresenter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Clears leftover callbacks and state because the fragment object can outlive its view. A
        // previous view's runnables would otherwise keep driving the new views.
        View view = inflater.inflate(R.layout.fragment_pm_analysis, container, false);
        unbinder = ButterKnife.bind(this, view);
        handler.removeCallbacksAndMessages(null);
        progress=0;
        target=0;
        selectDescribe=0;
        crb=null;
        // With crb just cleared, this only sets the ring background until the report arrives.
        InitView();
        return view;
    }

    /**
     * Fills the score panel from crb for the selected dimension. It runs again on every tab tap,
     * so it must rebuild rather than append.
     */
    private void InitView() {
        progressFraction.setBgColor(0xFFF1F3F6);
        if(crb!=null){
            // Throws if info has no entry at selectDescribe. After getDataChildReport, index 0
            // always exists.
            target=crb.data.info.get(selectDescribe).score;
            // Removing before posting keeps repeated tab taps from running two step chains at
            // once, which would move the ring twice per frame.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
            textHistoricalTask.setText(crb.data.history_task_count);
            textCompleted.setText(crb.data.complete_task_count);
            textNfinished.setText(crb.data.uncomplete_task_count);
            textPenaltiesNumber.setText(crb.data.punishment_count);
            // Tabs are recreated on each call so the selected styling follows selectDescribe.
            layoutDimension.removeAllViews();
            for(int i=0;i<crb.data.info.size();i++){
                ChildReportBean.DataBean.InfoBean bean=crb.data.info.get(i);
                TextView textView=new TextView(getContext());
                textView.setText(bean.name);
                textView.setGravity(Gravity.CENTER);
                // Fixed 46dp height with 8dp side margins and 12dp horizontal padding; the width
                // follows the label.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,Utils.dpToPx(46));
                params.leftMargin=Utils.dpToPx(8);
                params.rightMargin=Utils.dpToPx(8);
                textView.setLayoutParams(params);
                textView.setPadding(Utils.dpToPx(12),0,Utils.dpToPx(12),0);
                if(selectDescribe==i){
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.selector_rec_round_blue);
                }else {
                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textView.setBackgroundResource(R.drawable.selector_rec_round_stroke_blue);
                }
                // Each listener needs its own final copy of the loop index.
                final int index=i;
                textView.setOnClickListener(new AloneClickListener() {
                    @Override
                    public void onClick() {
                        // Re-running InitView retargets the ring from its current value rather
                        // than from zero, and restyles all tabs.
                        selectDescribe=index;
                        InitView();
                    }
                });
                layoutDimension.addView(textView);
            }
        }
    }

    /**
     * Replaces the progress area, items and button with the not-enough-data notice. It runs only
     * when task_count is below report_task_count.
     */
    private void showEmpty(){
        if(crb!=null){
            layoutProgress.setVisibility(View.INVISIBLE);
            layoutItem.setVisibility(View.INVISIBLE);
            btnOk.setVisibility(View.INVISIBLE);
            textEmptyTitle.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.VISIBLE);
            textEmptyDes.setText(Html.fromHtml("为了给您的孩子提供更加<font color='#49a9f1'>准确</font>、<font color='#49a9f1'>详细</font>的分析结果，" +
                    "积蓄一段时间的行为习惯可以保证分析报告更贴近孩子的当前情况。" +
                    "只有家长确认完成的习惯才能计入日常习惯数据的30条数据中。<br/><br/>" +
                    "<font color='#49a9f1'>解决方案：</font>出现当前页面，你可以通过<font color='#49a9f1'>创建更多习惯</font>，和<font color='#49a9f1'>提高日常习惯的频率</font>来达到30条日常任务的目标。"));
            // Shows recorded versus required task counts, e.g. 12 of 30 renders as "12/30".
            textUseDays.setText("已有 "+crb.data.task_count+"/"+crb.data.report_task_count+" 条");
        }
    }

    /**
     * Runs once per created view. Because progress is no longer 0 after the first run, later
     * onShow calls do nothing.
     */
    private void startAnimation(){
        if(progress==0){
            mPresenter.queryChildReport(PersistentData.getChildId());
            mPresenter.queryTaskRecommend(PersistentData.getChildId(),"1");
            // Cancels any score-ring steps already queued before the intro takes over the handler.
            handler.removeCallbacksAndMessages(null);
            // Called directly for the first frame, then reposted every 30 ms. Progress 0 to 100 is
            // 101 frames, about 3 seconds.
            new Runnable(){
                @Override
                public void run() {
                    // Images appear cumulatively at 0, 25, 50 and 75 percent and stay visible.
                    if(progress>=0){
                        img01.setVisibility(View.VISIBLE);
                    }else {
                        img01.setVisibility(View.INVISIBLE);
                    }
                    if(progress>=25){
                        img02.setVisibility(View.VISIBLE);
                    }else {
                        img02.setVisibility(View.INVISIBLE);
                    }
                    if(progress>=50){
                        img03.setVisibility(View.VISIBLE);
                    }else {
                        img03.setVisibility(View.INVISIBLE);
                    }
                    if(progress>=75){
                        img04.setVisibility(View.VISIBLE);
                    }else {
                        img04.setVisibility(View.INVISIBLE);
                    }
                    // Each item is fully opaque at its own point (25, 50, 75, 100) and fades with
                    // distance, floored at alpha 0.2. At progress 50, item01 is 1-0.5=0.5 and
                    // item04 is 1-min(1.0,0.8)=0.2.
                    item01.setAlpha(1-(Math.abs(progress/100f-0.25f)*2>0.8f?0.8f:Math.abs(progress/100f-0.25f)*2));
                    item02.setAlpha(1-(Math.abs(progress/100f-0.5f)*2>0.8f?0.8f:Math.abs(progress/100f-0.5f)*2));
                    item03.setAlpha(1-(Math.abs(progress/100f-0.75f)*2>0.8f?0.8f:Math.abs(progress/100f-0.75f)*2));
                    item04.setAlpha(1-(Math.abs(progress/100f-1f)*2>0.8f?0.8f:Math.abs(progress/100f-1f)*2));
                    textProgress.setText(progress+"%");
                    circleProgressView.setProgress(progress);
                    progress++;
                    // Progress reaches 101 here, which getDataChildReport checks to tell that the
                    // intro has ended.
                    if(progress>100){
                        // If the report has not arrived yet, nothing is shown here;
                        // getDataChildReport shows the result when it comes.
                        if(crb!=null){
                            if(crb.data.task_count<crb.data.report_task_count){
                                showEmpty();
                            }else {
                                layoutContent.setVisibility(View.VISIBLE);
                                AnimatorUtils.startAnimatorReveal(layoutContent,layoutContent.getWidth()/2,layoutContent.getHeight()/2,800);
                            }
                        }
                    }else {
                        handler.postDelayed(this,30);
                    }
                }
            }.run();
        }
    }

    /**
     * Eases the score ring toward target one step every 16 ms. InitView starts it after every data
     * or tab change.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // The label is set before stepping, so on the final run, when the value equals target,
            // it shows the exact target.
            textFraction.setText(String.valueOf(progressFraction.getProgress()));
            progressFraction.setProgress(progressFraction.getProgress());
            // Rating label by current value: below 60, below 80, and 80 or above.
            if(progressFraction.getProgress()<60){
                textFractionDescribe.setText("一般");
            }else if(progressFraction.getProgress()<80){
                textFractionDescribe.setText("良好");
            }else {
                textFractionDescribe.setText("优秀");
            }

            // Each step covers a tenth of the remaining gap plus 1, and never overshoots. From 0
            // toward 85 it goes 0, 9, 17, 24, and so on. The +1 keeps it moving when the gap is
            // under 10, where the division alone gives 0.
            if(target>progressFraction.getProgress()){
                progressFraction.setProgress(progressFraction.getProgress()+(target-progressFraction.getProgress())/10+1);
            }else if(target<progressFraction.getProgress()){
                progressFraction.setProgress(progressFraction.getProgress()-(progressFraction.getProgress()-target)/10-1);
            }else {
                // Stops rescheduling once the value equals target.
                return;
            }
            handler.postDelayed(this,16);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case INTENT_SAVE_HABIT: {
                // Dialog stays up until the recommendation reload returns; its dismissal is
                // outside this class.
                waittingDialog.show();
                mPresenter.queryTaskRecommend(PersistentData.getChildId(),"1");
                break;
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        LogUtils.d("onShow ParentManageTodayFragment");
        // Starts the intro and data queries the first time the page is shown for this view.
        startAnimation();
    }

    @Override
    public void onHide() {
        super.onHide();
        LogUtils.d("onHide ParentManageTodayFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops pending runnables so they cannot touch the view fields that unbind has just
        // nulled.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void getDataChildReport(ChildReportBean crb) {
        // Prepends an "all" tab carrying the overall score, so index 0 always exists and is the
        // default selection. The passed report object is modified in place.
        ChildReportBean.DataBean.InfoBean bean=new ChildReportBean.DataBean.InfoBean();
        bean.dimension_id="0";
        bean.name=" 全部 ";
        bean.score=crb.data.score;
        crb.data.info.add(0,bean);
        this.crb=crb;
        // The intro has already finished without a report, so this reply must choose between the
        // notice and the revealed content. Otherwise the intro's end or InitView handles it.
        if(progress>100&&layoutContent.getVisibility()!=View.VISIBLE) {
            if (crb.data.task_count<crb.data.report_task_count){
                showEmpty();
            }else {
                layoutContent.setVisibility(View.VISIBLE);
                AnimatorUtils.startAnimatorReveal(layoutContent, layoutContent.getWidth() / 2, layoutContent.getHeight() / 2, 800);
                InitView();
            }
        }else {
            InitView();
        }
    }

    @Override
    public void getDataTaskRecommend(TaskRecommendBean bean) {
        // Replaces any earlier cards, since this is called again after a habit is saved.
        layoutRecommend.removeAllViews();
        for(final TaskRecommendBean.DataBean dataBean:bean.data){
            View view=getLayoutInflater().inflate(R.layout.item_dimension_recommendation,null);
            final ImageView imgIcon=view.findViewById(R.id.img_icon);
            ImageLoad.loadImage(getContext(),imgIcon,dataBean.imgurl,Utils.dpToPx(154),Utils.dpToPx(92));
            TextView textName=view.findViewById(R.id.text_name);
            textName.setText(dataBean.name);
            imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers which card was tapped so the habit-info reply knows its flags and
                    // class_id.
                    taskRecommendBean=dataBean;
                    waittingDialog.show();
                    mPresenter.queryTaskConfigHabitInfo(PersistentData.getChildId(),dataBean.habit_id);
                }
            });
            layoutRecommend.addView(view);
        }
    }

    @Override
    public void getDataTaskConfigHabitInfo(TaskInfoBean bean) {
        // Non-system recommendations open the save screen only if not yet used, else a toast.
        // System ones open the course page with class_id.
        if(taskRecommendBean.issystem==0){
            if(taskRecommendBean.used==0){
                startActivityForResult(new Intent(getActivity(), TaskSaveActivity.class).putExtra("bean",bean).putExtra("child_id",PersistentData.getChildId()),
                        INTENT_SAVE_HABIT);
            }else {
                ToastUtils.makeText("习惯已添加");
            }
        }else {
            startActivity(new Intent(getActivity(),CourseInfoActivity.class).putExtra("class_id",taskRecommendBean.class_id).putExtra("bean",bean));
        }
    }
}
