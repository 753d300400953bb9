/*
 * Declares the child calls: add, delete, fetch info and report, update info, and fetch shared
 * config. `getInstance` returns `BaseModel`'s cached proxy for the current host. Each call returns
 * an Observable that is meant to be run through `BaseModel.invoke`.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.ChildConfigBean;
import com.zensaren.foster.bean.ChildReportBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 孩子：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface ChildModel {

    static ChildModel getInstance() {
        return BaseModel.service(ChildModel.class);
    }

    @FormUrlEncoded
    @POST("child/add")
    Observable<ChildBean> childAdd(@Field("headimgurl") String headimgurl,
                                   @Field("nickname") String nickname,
                                   @Field("sex") String sex,
                                   @Field("birthday") String birthday,
                                   @Field("province_code") String provinceCode,
                                   @Field("city_code") String cityCode,
                                   @Field("tag_ids") String tagIds);

    @POST("child/config")
    Observable<ChildConfigBean> childConfig();

    @FormUrlEncoded
    @POST("child/del")
    Observable<BaseBean> childDel(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("child/info")
    Observable<ChildBean> childInfo(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("child/report")
    Observable<ChildReportBean> childReport(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("child/updateInfo")
    Observable<BaseBean> childUpdateInfo(@Field("child_id") String childId, @Field("data") String data);
}
