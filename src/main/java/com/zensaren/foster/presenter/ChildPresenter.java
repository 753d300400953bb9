/*
 * Serves child editing: child details, the config and the province and city list each come from
 * the PersistentData cache first, then are refreshed from the network and written back. Update,
 * delete and image upload go straight to the server. Reads are retrying requests deduplicated by
 * tag; writes are not. Every success needs errcode 0; other codes toast errmsg and skip the view.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.ChildConfigBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.ChildModel;
import com.zensaren.foster.mode.UploadModel;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class ChildPresenter extends BasePresenter<ChildPresenter.ChildInterface> {

    public ChildPresenter(Context context) {
        super(context);
    }


    /**
     * 宝宝信息获取
     */
    public void queryChildInfo(final String childId) {
        // 读取缓存信息
        ChildBean childBean = PersistentData.getChildInfo(childId);

        if (childBean != null) {
            // The second argument tells the view this copy came from the cache; the network result
            // below passes false.
            getView().getDataChildInfo(childBean, true);
        }

        // 重新获取信息，提供给调用者后会覆盖缓存信息
        invoke("queryChildInfo", true, ChildModel.getInstance().childInfo(childId), new Subscriber<ChildBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ChildBean result) {
                if (result.errcode == 0) {
                    PersistentData.saveChildInfo(result);
                    getView().getDataChildInfo(result, false);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }


    /**
     * 宝宝信息更新
     */
    public void queryChildUpdateInfo(String childId, String birth) {

        // Not retrying, so each update is sent even when another is pending.
        invoke("queryChildUpdateInfo", false, ChildModel.getInstance().childUpdateInfo(childId, birth), new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseBean result) {
                if (result.errcode == 0) {
                    getView().getDataChildUpdateInfo(result);
                    // On success errmsg is toasted too, after the view callback, so both branches
                    // show the server message.
                    ToastUtils.makeText(result.errmsg);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * 宝宝信息删除
     */
    public void queryChildDel(String childId) {
        invoke("queryChildDel", false, ChildModel.getInstance().childDel(childId), new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseBean result) {
                if (result.errcode == 0) {
                    // Same pattern as the update: the view is told first, then errmsg is toasted
                    // on either branch.
                    getView().getDataChildDel(result);
                    ToastUtils.makeText(result.errmsg);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * 获取配置信息
     */
    public void queryChildConfig() {
        // 读取缓存信息
        ChildConfigBean configBean = PersistentData.getChildConfig();
        // With no cached config the view waits for the network result.
        if (configBean != null) {
            getView().getDataChildConfig(configBean);
        }

        // 重新获取信息，提供给调用者后会覆盖缓存信息
        invoke("queryChildConfig", true, ChildModel.getInstance().childConfig(), new Subscriber<ChildConfigBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ChildConfigBean result) {
                if (result.errcode == 0) {
                    // Only successful results replace the cached config.
                    PersistentData.saveChildConfig(result);
                    getView().getDataChildConfig(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }


    /**
     * 获取省份城市列表
     */
    public void queryProAndCity() {
        // 读取缓存信息
        CityBean cityBean = PersistentData.getProAndCity();

        // The city list follows the same cache-then-network order, but is fetched from UserModel
        // rather than ChildModel.
        if (null != cityBean) {
            getView().getDataCity(cityBean);
        }

        // 重新获取信息，提供给调用者后会覆盖缓存信息
        invoke("queryProAndCity", true, UserModel.getInstance().userGetProAndCity(), new Subscriber<CityBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CityBean result) {
                if (result.errcode == 0) {
                    PersistentData.saveProAndCity(result);
                    getView().getDataCity(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * 照片上传
     */
    public void queryUploadImg(String imgPath, String result) {
        // The String parameter result is passed to uploadImg as given; inside onNext the name
        // result means the UploadBean instead, which shadows it.
        invoke("queryUploadImg", false, UploadModel.getInstance().uploadImg(imgPath, result), new Subscriber<UploadBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(UploadBean result) {
                if (result.errcode == 0) {
                    // The upload result goes to getDataUploadHeadimg and, unlike the reads, is not
                    // cached.
                    getView().getDataUploadHeadimg(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    public interface ChildInterface extends BaseView {
        /**
         * cached is true when the data came from PersistentData and false when it came from the
         * server.
         */
        void getDataChildInfo(ChildBean result, boolean cached);

        void getDataChildUpdateInfo(Object result);

        void getDataChildDel(Object result);

        void getDataChildConfig(ChildConfigBean result);

        void getDataUploadHeadimg(UploadBean result);

        void getDataCity(CityBean result);
    }

}
