/*
 * Loads a child's task configuration, saves a task, and uploads a sound recording, each for a view
 * implementing TaskSaveInterface. queryTaskConfig shows any stored configuration for that child at
 * once, then asks the server, stores a successful reply and passes it to the view, so
 * getDataConfig can run twice per call. Every request goes through invoke and, on a nonzero
 * errcode, shows errmsg instead of calling the view.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.TaskConfigBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.TaskModel;
import com.zensaren.foster.mode.UploadModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class TaskSavePresenter extends BasePresenter<TaskSavePresenter.TaskSaveInterface> {
    public TaskSavePresenter(Context context) {
        super(context);
    }

    //查询配置数据
    public void queryTaskConfig(final String child_id) {
        // If nothing is stored for child_id yet, the view waits for the network reply. A stored
        // copy is shown with no check on how old it is.
        TaskConfigBean taskConfigBean = PersistentData.getTaskConfig(child_id);
        if (taskConfigBean != null) {
            getView().getDataConfig(taskConfigBean);
        }
        invoke("queryTaskConfig", true, TaskModel.getInstance().taskConfig(child_id),
                new Subscriber<TaskConfigBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TaskConfigBean data) {
                        if (data.errcode == 0) {
                            // Saving before the view callback means the next queryTaskConfig call
                            // for this child starts from this reply.
                            PersistentData.saveTaskConfig(child_id,data);
                            getView().getDataConfig(data);
                        } else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //保存任务(添加编辑)
    public void queryTaskSave(String task_level_id, String task_sentence_id, String task_id, String task_clock_id,
                              String child_id, String plan_day, String plan_time, String limit_time, String task_zh_desc,
                              String task_en_text, String task_ph_text, String task_point_type, String different_reading_number,
                              String task_import, String task_figure) {
        // The fifteen strings are passed to taskSave in the order they arrive. No checking or
        // conversion happens here, so callers must turn numbers and flags into strings themselves.
        invoke("queryTaskSave", false, TaskModel.getInstance().taskSave(task_level_id, task_sentence_id, task_id, task_clock_id,
                child_id, plan_day, plan_time, limit_time, task_zh_desc, task_en_text, task_ph_text, task_point_type,
                different_reading_number, task_import, task_figure),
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
                            getView().getDataTaskSave(data);
                            // On success the server's errmsg is shown after the view callback, so
                            // the user sees a toast on both success and failure.
                            ToastUtils.makeText(data.errmsg);
                        } else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //上传录音
    public void queryUploadSound(String path, String Cookie, int progressId) {
        // path, Cookie and progressId go straight to UploadModel. The upload result reaches
        // getDataUploadSound only with errcode 0.
        invoke("queryUploadSound", false, UploadModel.getInstance().uploadSound(path, Cookie, progressId),
                new Subscriber<UploadBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UploadBean data) {
                        if (data.errcode == 0) {
                            getView().getDataUploadSound(data);
                        } else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    public interface TaskSaveInterface extends BaseView {
        void getDataConfig(TaskConfigBean data);

        void getDataTaskSave(BaseBean data);

        void getDataUploadSound(UploadBean data);
    }
}
