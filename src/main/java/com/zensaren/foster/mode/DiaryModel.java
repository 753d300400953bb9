/*
 * Declares the diary calls: fetch resources, save, the timeline and a friend's list, like, delete,
 * change privacy and fetch one diary. `getInstance` returns `BaseModel`'s cached proxy for the
 * current host. Each method is one form-encoded POST.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.DiaryGetBean;
import com.zensaren.foster.bean.DiaryListBean;
import com.zensaren.foster.bean.DiaryResourceBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 日记：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface DiaryModel {

    static DiaryModel getInstance() {
        return BaseModel.service(DiaryModel.class);
    }

    @FormUrlEncoded
    @POST("diary/resource")
    Observable<DiaryResourceBean> diaryResource(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("diary/save")
    Observable<BadgeResultBean> diarySave(@Field("child_id") String childId,
                                          @Field("content") String content,
                                          @Field("sound") String sound,
                                          @Field("weather") String weather,
                                          @Field("mood") String mood,
                                          @Field("imgurl") String imgurl,
                                          @Field("province_code") String provinceCode,
                                          @Field("city_code") String cityCode,
                                          @Field("privacy") int privacy);

    @FormUrlEncoded
    @POST("diary/timeLine")
    Observable<DiaryListBean> diaryTimeLine(@Field("child_id") String childId, @Field("start") String start);

    @FormUrlEncoded
    @POST("diary/getList")
    Observable<DiaryListBean> diaryGetList(@Field("child_id") String childId,
                                           @Field("friend_id") String friendId,
                                           @Field("start") String start);

    @FormUrlEncoded
    @POST("diary/zan")
    Observable<BaseBean> diaryZan(@Field("diary_id") String diaryId, @Field("child_id") String childId);

    @FormUrlEncoded
    @POST("diary/del")
    Observable<BaseBean> diaryDel(@Field("diary_id") String diaryId, @Field("child_id") String childId);

    @FormUrlEncoded
    @POST("diary/privacy")
    Observable<BaseBean> diaryPrivacy(@Field("diary_id") String diaryId,
                                      @Field("child_id") String childId,
                                      @Field("privacy") int privacy);

    @FormUrlEncoded
    @POST("diary/get")
    Observable<DiaryGetBean> diaryGet(@Field("diary_id") String diaryId, @Field("child_id") String childId);
}
