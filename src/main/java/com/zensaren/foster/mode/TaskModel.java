/*
 * Declares the habit and daily-task requests: reading a child's habit configuration, one
 * configured habit or one task (both parsed into TaskInfoBean), recommendations by age range,
 * saving a habit, user settings, changing a task's status, paging levels, listing tasks for a day
 * and committing tasks. Every call is a form-encoded POST keyed mostly by child_id, and results
 * come back as Rx Observables of beans; taskCommit answers with a BadgeResultBean rather than a
 * BaseBean.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.LevelBean;
import com.zensaren.foster.bean.TaskConfigBean;
import com.zensaren.foster.bean.TaskDayBean;
import com.zensaren.foster.bean.TaskInfoBean;
import com.zensaren.foster.bean.TaskRecommendBean;
import com.zensaren.foster.bean.TaskUserSetBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 习惯、每日任务、关卡：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface TaskModel {

    static TaskModel getInstance() {
        return BaseModel.service(TaskModel.class);
    }

    @FormUrlEncoded
    @POST("task/config")
    Observable<TaskConfigBean> taskConfig(@Field("child_id") String childId);

    /**
     * Returns the same TaskInfoBean shape as taskInfo, but the item is looked up by habit_id
     * instead of task_id.
     */
    @FormUrlEncoded
    @POST("task/configHabitInfo")
    Observable<TaskInfoBean> taskConfigHabitInfo(@Field("child_id") String childId, @Field("habit_id") String habitId);

    @FormUrlEncoded
    @POST("task/recommend")
    Observable<TaskRecommendBean> taskRecommend(@Field("child_id") String childId, @Field("age_range") String ageRange);

    @FormUrlEncoded
    @POST("task/save")
    Observable<BaseBean> taskSave(@Field("child_habit_id") String childHabitId,
                                  @Field("child_id") String childId,
                                  @Field("habit_id") String habitId,
                                  @Field("icon") String icon,
                                  @Field("color") String color,
                                  @Field("name") String name,
                                  @Field("dimension_id") String dimensionId,
                                  @Field("star_count") String starCount,
                                  @Field("habit_type") String habitType,
                                  @Field("target_day_count") String targetDayCount,
                                  @Field("rate") String rate,
                                  @Field("habit_time") String habitTime,
                                  @Field("encourage") String encourage,
                                  @Field("sound") String sound,
                                  @Field("issystem") String issystem);

    @FormUrlEncoded
    @POST("task/getUserSet")
    Observable<TaskUserSetBean> taskGetUserSet(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("task/info")
    Observable<TaskInfoBean> taskInfo(@Field("task_id") String taskId, @Field("child_id") String childId);

    /**
     * status travels as a plain string with no checking here, so the caller must supply a value
     * the endpoint accepts.
     */
    @FormUrlEncoded
    @POST("task/updateStatus")
    Observable<BaseBean> taskUpdateStatus(@Field("task_id") String taskId,
                                          @Field("child_id") String childId,
                                          @Field("status") String status);

    /**
     * Levels are fetched a page at a time: start_level_number names where the page begins and
     * page_count how many to return, both sent as strings.
     */
    @FormUrlEncoded
    @POST("task/getLevelList")
    Observable<LevelBean> taskGetLevelList(@Field("child_id") String childId,
                                           @Field("start_level_number") String startLevelNumber,
                                           @Field("page_count") String pageCount);

    @FormUrlEncoded
    @POST("task/getByDay")
    Observable<TaskDayBean> taskGetByDay(@Field("child_id") String childId, @Field("task_day") String taskDay);

    /**
     * child_task_ids carries all selected tasks in one field, so the caller must join them into a
     * single string before the call.
     */
    @FormUrlEncoded
    @POST("task/commit")
    Observable<BadgeResultBean> taskCommit(@Field("child_id") String childId,
                                           @Field("commit_type") String commitType,
                                           @Field("status") String status,
                                           @Field("child_task_ids") String childTaskIds,
                                           @Field("task_day") String taskDay);
}
