/*
 * Declares the check-in calls for a child as form-encoded POSTs. `getInstance` returns the proxy
 * cached by `BaseModel` for the current host, so these calls carry the user token header.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.CheckinBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 签到（按孩子）：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface CheckinModel {

    static CheckinModel getInstance() {
        return BaseModel.service(CheckinModel.class);
    }

    @FormUrlEncoded
    @POST("checkin/get")
    Observable<CheckinBean> checkinGet(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("checkin/add")
    Observable<BadgeResultBean> checkinAdd(@Field("child_id") String childId);
}
