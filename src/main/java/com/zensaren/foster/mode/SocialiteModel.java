/*
 * Declares third-party account binding calls against the app server, plus one QQ lookup that
 * returns raw text; the no-argument getInstance uses the default service setup, while the
 * two-argument one lets the caller choose the base URL and converter.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.SocialiteGetBean;

import retrofit2.Converter;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 第三方账号绑定：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface SocialiteModel {

    static SocialiteModel getInstance() {
        return BaseModel.service(SocialiteModel.class);
    }

    /**
     * 指定地址和转换器的实例（QQ 互联 + StringConverterFactory）
     */
    static SocialiteModel getInstance(String baseUrl, Converter.Factory factory) {
        return BaseModel.service(baseUrl, factory, SocialiteModel.class);
    }

    @FormUrlEncoded
    @POST("socialite/add")
    Observable<BaseBean> socialiteAdd(@Field("oauth_type") String oauthType, @Field("open_id") String openId);

    /**
     * Form encoding is left off because the request carries no fields, which Retrofit would
     * reject.
     */
    @POST("socialite/get")
    Observable<SocialiteGetBean> socialiteGet();

    /**
     * QQ 互联取 unionid，返回 JSONP 文本：callback( {...} );
     */
    @GET("oauth2.0/me")
    Observable<String> qqGetUnionid(@Query("access_token") String accessToken, @Query("unionid") String unionid);
}
