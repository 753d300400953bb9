/*
 * Declares the single star-detail request, posting the child id as a form field and emitting a
 * StarListBean; getInstance obtains the implementation from BaseModel.service.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.StarListBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 星星明细：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface StarModel {

    static StarModel getInstance() {
        return BaseModel.service(StarModel.class);
    }

    @FormUrlEncoded
    @POST("star/list")
    Observable<StarListBean> starList(@Field("child_id") String childId);
}
