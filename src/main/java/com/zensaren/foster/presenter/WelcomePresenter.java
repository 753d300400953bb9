/*
 * Fetches the app's configuration and its about text for the start-up screen behind
 * ConfigInterface. A successful configuration reply carries a resource URL. That URL is written to
 * persistent storage and to a field on the MainApplication instance before the view is told, so
 * code running after getDataConfig can read it from either place. Both requests go through invoke
 * and show errmsg on a nonzero errcode.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.bean.AboutBean;
import com.zensaren.foster.bean.ConfigBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.ConfigModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class WelcomePresenter extends BasePresenter<WelcomePresenter.ConfigInterface> {
    public WelcomePresenter(Context context) {
        super(context);
    }

    //查询用户配置,保存资源地址
    public void queryUserConfig() {
        invoke("queryUserConfig", true, ConfigModel.getInstance().userConfig(),
                new Subscriber<ConfigBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ConfigBean data) {
                        if (data.errcode == 0) {
                            // On errcode 0, data.data must be present. A reply without it would
                            // throw here before anything is saved or the view is called.
                            PersistentData.saveResoureUrl(data.data.resource_url);
                            MainApplication.getInstance().resource_url = data.data.resource_url;
                            getView().getDataConfig(data);
                        } else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //查询app介绍
    public void queryAppAbout() {
        invoke("queryAppAbout", true, ConfigModel.getInstance().appAbout(),
                new Subscriber<AboutBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AboutBean data) {
                        if (data.errcode == 0) {
                            // The about text is passed through without being stored, so every call
                            // fetches it again.
                            getView().getDataAppAbout(data);
                        } else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    public interface ConfigInterface extends BaseView {
        void getDataConfig(ConfigBean data);

        void getDataAppAbout(AboutBean data);
    }
}
