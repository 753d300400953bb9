/*
 * Declares two medal requests, daily achievements and growth tasks, each posting the child id as a
 * form field and emitting the parsed bean through an Rx Observable; getInstance hands the
 * interface to BaseModel.service to get a callable implementation.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.MedalDailyAchievementBean;
import com.zensaren.foster.bean.MedalGrowTaskBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 勋章：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface MedalMode {

    static MedalMode getInstance() {
        return BaseModel.service(MedalMode.class);
    }

    @FormUrlEncoded
    @POST("medal/getDailyAchievement")
    Observable<MedalDailyAchievementBean> medalGetDailyAchievement(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("medal/getGrowthTask")
    Observable<MedalGrowTaskBean> medalGetGrowthTask(@Field("child_id") String childId);
}
