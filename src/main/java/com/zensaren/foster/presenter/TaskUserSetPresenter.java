/*
 * Lists the tasks a user has set for a child, loads one task's details, and switches a task's
 * status, reporting to a view that implements TaskUserSetInterface. Each method passes a TaskModel
 * Observable to invoke. When errcode is 0 it hands the bean to the view; otherwise it shows
 * errmsg. The status switch copies the requested status onto the reply and also shows errmsg after
 * a success.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.TaskInfoBean;
import com.zensaren.foster.bean.TaskUserSetBean;
import com.zensaren.foster.mode.TaskModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

//用户设置任务
public class TaskUserSetPresenter extends BasePresenter<TaskUserSetPresenter.TaskUserSetInterface> {
    public TaskUserSetPresenter(Context context) {
        super(context);
    }

    //查询用户设置的任务
    public void queryTaskGetUserSet(String child_id) {
        // Both read requests pass true to invoke; only queryTaskUpdateStatus passes false.
        invoke("queryTaskGetUserSet", true, TaskModel.getInstance().taskGetUserSet(child_id),
                new Subscriber<TaskUserSetBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TaskUserSetBean data) {
                        if (data.errcode == 0) {
                            getView().getDataTaskGetUserSet(data);
                        } else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //查询任务信息
    public void queryTaskInfo(String task_id, String child_id) {
        // task_id and child_id are passed to taskInfo in that order, which is the order the method
        // receives them.
        invoke("queryTaskInfo", true, TaskModel.getInstance().taskInfo(task_id, child_id),
                new Subscriber<TaskInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TaskInfoBean data) {
                        if (data.errcode == 0) {
                            getView().getDataTaskInfo(data);
                        } else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }


    //切换上线/下线
    public void queryTaskUpdateStatus(String task_id, String child_id, final String status) {
        invoke("queryTaskUpdateStatus", false, TaskModel.getInstance().taskUpdateStatus(task_id, child_id, status),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean data) {
                        if (data.errcode == 0) {
                            // requestParameters receives the status the caller asked for, not one
                            // read from the reply, so the view learns which state was requested.
                            data.requestParameters=status;
                            getView().getDataTaskUpdateStatus(data);
                            ToastUtils.makeText(data.errmsg);
                        } else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    /**
     * getDataTaskUpdateStatus receives a BaseBean whose requestParameters holds the status string
     * that was passed to queryTaskUpdateStatus.
     */
    public interface TaskUserSetInterface extends BaseView {
        void getDataTaskGetUserSet(TaskUserSetBean data);

        void getDataTaskInfo(TaskInfoBean data);

        void getDataTaskUpdateStatus(BaseBean data);
    }
}
