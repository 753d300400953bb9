/*
 * Declares two parameterless POSTs for user configuration and the about page, taken from
 * `BaseModel`'s cached proxy; with no fields, neither call is form-encoded.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.AboutBean;
import com.zensaren.foster.bean.ConfigBean;

import retrofit2.http.POST;
import rx.Observable;

/**
 * 应用配置：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface ConfigModel {

    static ConfigModel getInstance() {
        return BaseModel.service(ConfigModel.class);
    }

    @POST("user/config")
    Observable<ConfigBean> userConfig();

    @POST("app/about")
    Observable<AboutBean> appAbout();
}
