/*
 * Supplies the parent's analysis screen with a child's daily report, recommended tasks for an age
 * range, and the habit settings for one habit. Each method sends a request through ChildModel or
 * TaskModel via the inherited invoke. Its subscriber calls the matching
 * ParentManageAnalysisInterface method when errcode is 0, or shows errmsg as a toast otherwise.
 * Nothing is cached, and an empty onError leaves failed requests with no callback.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.ChildReportBean;
import com.zensaren.foster.bean.TaskInfoBean;
import com.zensaren.foster.bean.TaskRecommendBean;
import com.zensaren.foster.mode.ChildModel;
import com.zensaren.foster.mode.TaskModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class ParentManageAnalysisPresenter extends BasePresenter<ParentManageAnalysisPresenter.ParentManageAnalysisInterface> {
    public ParentManageAnalysisPresenter(Context context) {
        super(context);
    }

    /**
     * 孩子每日报告
     */
    public void queryChildReport(String child_id) {
        // Only child_id is sent, so the report returned is whatever the server builds for that
        // child.
        invoke("queryChildReport", true, ChildModel.getInstance()
                        .childReport(child_id),
                new Subscriber<ChildReportBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ChildReportBean childReportBean) {
                        if (childReportBean.errcode == 0) {
                            getView().getDataChildReport(childReportBean);
                        } else {
                            ToastUtils.makeText(childReportBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 任务推荐（新手引导）
     */
    public void queryTaskRecommend(String child_id, String age_range) {
        // age_range is passed as a string unchanged. Its format is agreed between the caller and
        // TaskModel.
        invoke("queryTaskRecommend", true, TaskModel.getInstance()
                        .taskRecommend(child_id, age_range),
                new Subscriber<TaskRecommendBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TaskRecommendBean taskRecommendBean) {
                        if (taskRecommendBean.errcode == 0) {
                            getView().getDataTaskRecommend(taskRecommendBean);
                        } else {
                            ToastUtils.makeText(taskRecommendBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 配置习惯信息
     *
     * @param child_id 孩子id
     * @param habit_id 习惯id
     */
    public void queryTaskConfigHabitInfo(String child_id, String habit_id) {
        // Unlike the two reads above, this passes false as invoke's flag. It pairs a child with a
        // habit id and returns a TaskInfoBean.
        invoke("queryTaskConfigHabitInfo", false, TaskModel.getInstance().taskConfigHabitInfo(child_id, habit_id),
                new Subscriber<TaskInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TaskInfoBean taskInfoBean) {
                        if (taskInfoBean.errcode == 0) {
                            getView().getDataTaskConfigHabitInfo(taskInfoBean);
                        } else {
                            ToastUtils.makeText(taskInfoBean.errmsg);
                        }
                    }
                });
    }

    /**
     * Each callback receives a bean only after errcode is checked as 0.
     */
    public interface ParentManageAnalysisInterface extends BaseView {
        void getDataChildReport(ChildReportBean childReportBean);

        void getDataTaskRecommend(TaskRecommendBean taskRecommendBean);

        void getDataTaskConfigHabitInfo(TaskInfoBean taskInfoBean);
    }
}
