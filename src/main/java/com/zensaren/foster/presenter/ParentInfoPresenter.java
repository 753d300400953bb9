/*
 * Handles the parent profile screen. It loads and edits user info, uploads an image, and links a
 * QQ account. Most methods send a request through a singleton model via invoke and forward a bean
 * with errcode 0 to ParentInfoInterface, or toast errmsg otherwise. queryQqGetUnionid differs. It
 * builds a SocialiteModel for the QQ OAuth base URL with a string converter, receives raw text,
 * and parses that text itself with Gson. queryUserInfo updates both PersistentData and the
 * application-wide userInfoBean before notifying the view.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.zensaren.foster.MainApplication;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.QQGetUnionidBean;
import com.zensaren.foster.bean.SocialiteGetBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.SocialiteModel;
import com.zensaren.foster.mode.UploadModel;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.retrofit.StringConverterFactory;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class ParentInfoPresenter extends BasePresenter<ParentInfoPresenter.ParentInfoInterface> {
    public ParentInfoPresenter(Context context) {
        super(context);
    }

    /**
     * 用户信息
     */
    public void queryUserInfo() {
        invoke("queryUserInfo", true, UserModel.getInstance()
                        .userInfo(),
                new Subscriber<UserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        if (userInfoBean.errcode == 0) {
                            // Persisted and shared before the view callback, so the view and other
                            // readers agree on the newest profile.
                            PersistentData.saveUserInfo(userInfoBean);
                            MainApplication.getInstance().userInfoBean = userInfoBean;
                            getView().getDataUserInfo(userInfoBean);
                        } else {
                            ToastUtils.makeText(userInfoBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 修改用户信息
     */
    public void queryUserUpdateinfo(String data) {
        // data is sent as a single string. Its format is set by whoever calls this, and it is not
        // built or checked here.
        invoke("queryUserUpdateinfo", false, UserModel.getInstance()
                        .userUpdateinfo(data),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.errcode == 0) {
                            getView().getDataUserpdateinfo(baseBean);
                            // The server's errmsg is shown on success too, so the user sees a
                            // message in both branches.
                            ToastUtils.makeText(baseBean.errmsg);
                        } else {
                            ToastUtils.makeText(baseBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 上传图片
     */
    public void queryUploadImg(String file_url, String scene) {
        // file_url and scene go to UploadModel unchanged. The result goes to getDataUploadHeadimg
        // whatever scene is passed.
        invoke("queryUploadImg", false, UploadModel.getInstance()
                        .uploadImg(file_url, scene),
                new Subscriber<UploadBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UploadBean uploadBean) {
                        if (uploadBean.errcode == 0) {
                            getView().getDataUploadHeadimg(uploadBean);
                        } else {
                            ToastUtils.makeText(uploadBean.errmsg);
                        }
                    }
                });
    }

    /**
     * qq登录
     */
    public void querySocialiteGet() {
        // Takes no arguments. The returned SocialiteGetBean is passed to the view only when
        // errcode is 0.
        invoke("querySocialiteGet", false, SocialiteModel.getInstance()
                        .socialiteGet(),
                new Subscriber<SocialiteGetBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SocialiteGetBean socialiteGetBean) {
                        if (socialiteGetBean.errcode == 0) {
                            getView().getDataSocialiteGet(socialiteGetBean);
                        } else {
                            ToastUtils.makeText(socialiteGetBean.errmsg);
                        }
                    }
                });
    }

    public void querySocialiteAdd(String account, String avatar_url) {
        // The tag string here is "socialiteAdd" rather than the method's own name, which the other
        // queries use.
        invoke("socialiteAdd", false, SocialiteModel.getInstance()
                        .socialiteAdd(account, avatar_url),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.errcode == 0) {
                            getView().getDataSocialiteAdd(baseBean);
                        } else {
                            ToastUtils.makeText(baseBean.errmsg);
                        }
                    }
                });
    }

    public void queryQqGetUnionid(String access_token, String oauth_consumer_key) {
        // This getInstance overload takes a base URL and a converter factory. With
        // StringConverterFactory, the subscriber gets the response as a String instead of a parsed
        // bean.
        invoke("queryQqGetUnionid", false, SocialiteModel.getInstance(UrlConfig.QQ_OAUTH_URL, StringConverterFactory.create())
                        .qqGetUnionid(access_token, oauth_consumer_key),
                new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // strip the JSONP callback wrapper around the JSON body
                            QQGetUnionidBean qqGetUnionidBean = new Gson().fromJson(s.substring(10, s.length() - 3), QQGetUnionidBean.class);
                            LogUtils.e(qqGetUnionidBean.unionid);
                            getView().getDataQqGetUnionid(qqGetUnionidBean);
                        } catch (Exception e) {
                            // A throw while cutting, parsing, logging or in the view callback
                            // lands here. The unparsed response text is then shown as the toast.
                            ToastUtils.makeText(s);
                        }
                    }
                });
    }

    /**
     * getDataQqGetUnionid is the only method whose bean carries no errcode check. It is called
     * whenever the QQ response parses.
     */
    public interface ParentInfoInterface extends BaseView {
        void getDataSocialiteGet(SocialiteGetBean socialiteGetBean);

        void getDataSocialiteAdd(BaseBean baseBean);

        void getDataQqGetUnionid(QQGetUnionidBean qqGetUnionidBean);

        void getDataUserInfo(UserInfoBean userInfoBean);

        void getDataUserpdateinfo(BaseBean baseBean);

        void getDataUploadHeadimg(UploadBean uploadBean);
    }
}
