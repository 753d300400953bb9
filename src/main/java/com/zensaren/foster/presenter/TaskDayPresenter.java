/*
 * Backs a screen that shows a child's levels, the tasks for a chosen day, task submission and the
 * child's details. queryTaskLevelList serves a first page from PersistentData before the network
 * reply arrives, so the view may receive the level list twice: first marked local, then remote.
 * The other three methods each send one request through invoke and forward the bean to the view
 * only when errcode is 0; otherwise they show errmsg. Day and commit results also carry context
 * from the call into the view: the requested day, and a toast for one status value.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.LevelBean;
import com.zensaren.foster.bean.TaskDayBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.ChildModel;
import com.zensaren.foster.mode.TaskModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class TaskDayPresenter extends BasePresenter<TaskDayPresenter.TaskDayInterface> {
    public TaskDayPresenter(Context context) {
        super(context);
    }

    //展示列表
    public void queryTaskLevelList(final String child_id, final String start_level_number, final String refresh_type) {
        // The cache is read on every call but only used when start_level_number is "0".
        // start_level_number must be non-null, or equals throws. Example: start "0" with a stored
        // list gives getDataLevelList(stored, true) at once and later getDataLevelList(fresh,
        // false) on a zero errcode. Start "20" gives only the fresh call.
        LevelBean individualBean = PersistentData.getLevelList(child_id);
        if (start_level_number.equals("0") && individualBean != null) {
            getView().getDataLevelList(individualBean, true);
        }
        invoke("queryTaskLevelList", true, TaskModel.getInstance().taskGetLevelList(child_id, start_level_number, refresh_type),
                new Subscriber<LevelBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LevelBean data) {
                        if (data.errcode == 0) {
                            // Only the first page is saved here, so a later page fetched from this
                            // method never overwrites the stored list.
                            if (start_level_number.equals("0")) {
                                PersistentData.saveLevelList(child_id, data);
                            }
                            getView().getDataLevelList(data, false);
                        } else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //根据星期展示具体任务
    public void queryTaskDay(String child_id, final String task_day) {
        invoke("queryTaskDay", false, TaskModel.getInstance().taskGetByDay(child_id, task_day),
                new Subscriber<TaskDayBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TaskDayBean data) {
                        if (data.errcode == 0) {
                            // The requested day is stored on the bean before the view sees it. A
                            // view that fires requests for several days can then match each reply
                            // to its day.
                            data.requestParameters = task_day;
                            getView().getDataTaskDay(data);
                        } else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //此接口用于做任务
    public void queryTaskCommit(String task_clock_id, final String status, String answer_text, String answer_audio_href, String answer_audio_second) {
        invoke("queryTaskCommit", false, TaskModel.getInstance().taskCommit(task_clock_id, status, answer_text, answer_audio_href, answer_audio_second),
                new Subscriber<BadgeResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BadgeResultBean data) {
                        if (data.errcode == 0) {
                            getView().getDataTaskCommit(data);
                            // A success toast is shown only when status is "2". For any other
                            // status, a successful commit reaches the view without a toast.
                            if (status.equals("2")) {
                                ToastUtils.makeText(data.errmsg);
                            }
                        } else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //查询孩子信息
    public void queryChildInfo(final String child_id) {
        invoke("queryChildInfo", true, ChildModel.getInstance().childInfo(child_id),
                new Subscriber<ChildBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(ChildBean data) {
                        if (data.errcode==0){
                            getView().getDataChildInfo(data);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    /**
     * The isLocal argument of getDataLevelList is true for the cached copy and false for a server
     * reply.
     */
    public interface TaskDayInterface extends BaseView {
        void getDataLevelList(LevelBean data, boolean isLocal);

        void getDataTaskDay(TaskDayBean data);

        void getDataTaskCommit(BadgeResultBean data);

        void getDataChildInfo(ChildBean data);
    }
}
