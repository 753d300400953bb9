/*
 * Declares the two invite calls through `BaseModel`'s cached proxy: one is form-encoded with a
 * child id, the other is a bare POST.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.InviteInfoBean;
import com.zensaren.foster.bean.InviteListBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 邀请：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface InviteModel {

    static InviteModel getInstance() {
        return BaseModel.service(InviteModel.class);
    }

    @FormUrlEncoded
    @POST("invite/getInfo")
    Observable<InviteInfoBean> inviteGetInfo(@Field("child_id") String childId);

    /**
     * Has no fields, so it is not form-encoded.
     */
    @POST("invite/getList")
    Observable<InviteListBean> inviteGetList();
}
