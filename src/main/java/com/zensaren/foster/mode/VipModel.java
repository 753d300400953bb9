/*
 * Declares two per-child VIP requests, reading VIP information and posting to vip/receive, each
 * sending only the child id as a form field and emitting its bean through an Rx Observable.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.VipInfoBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * VIP（按孩子）：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface VipModel {

    static VipModel getInstance() {
        return BaseModel.service(VipModel.class);
    }

    @FormUrlEncoded
    @POST("vip/getInfo")
    Observable<VipInfoBean> vipGetInfo(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("vip/receive")
    Observable<BaseBean> vipReceive(@Field("child_id") String childId);
}
