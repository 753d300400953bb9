/*
 * Handles sign-in, registration, password change and reset, verification SMS and third-party
 * account linking for a UserViewInterface view. Each call builds a request from UserModel or
 * SocialiteModel and passes it to the inherited invoke with the flag false. Login and register put
 * the returned access token into MainApplication; queryUserInfo later persists that token
 * alongside the profile, so it needs one of them to have succeeded first. Replies with errcode 0
 * reach the view, and the five account calls also toast errmsg on success; other replies are only
 * toasted. queryQqGetUnionid instead targets a separate base URL and parses the reply text itself.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.zensaren.foster.MainApplication;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.QQGetUnionidBean;
import com.zensaren.foster.bean.SocialiteGetBean;
import com.zensaren.foster.bean.UserAccountBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.SocialiteModel;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.retrofit.StringConverterFactory;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter<LoginPresenter.UserViewInterface> {

    public LoginPresenter(Context mContext) {
        super(mContext);
    }

    /**********************userLogin**********************/
    public void queryUserLogin(String username,String password,String user_token,String user_type){
        invoke("queryUserLogin",false, UserModel.getInstance().userLogin(username,password,user_token,user_type), new Subscriber<UserAccountBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(UserAccountBean userAccountBean) {
                if (userAccountBean.errcode == 0) {
                    // A success reply must carry data, since its token is read without a check.
                    // The token is only held in memory at this point; queryUserInfo writes it to
                    // storage later.
                    MainApplication.getInstance().token=userAccountBean.data.access_user_token;
                    getView().getDataLogin(userAccountBean);
                    ToastUtils.makeText(userAccountBean.errmsg);
                } else {
                    ToastUtils.makeText(userAccountBean.errmsg);
                }
            }
        });
    }
    /**********************userRegister**********************/
    public void queryUserRegister(String mobile,String password,String vercode){
        invoke("queryUserRegister",false, UserModel.getInstance().userRegister(mobile,password,vercode), new Subscriber<UserAccountBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(UserAccountBean userAccountBean) {
                if (userAccountBean.errcode == 0) {
                    // Registration sets the token the same way as queryUserLogin, replacing any
                    // token already held in memory.
                    MainApplication.getInstance().token=userAccountBean.data.access_user_token;
					getView().getDataRegister(userAccountBean);
                    ToastUtils.makeText(userAccountBean.errmsg);
                } else {
                    ToastUtils.makeText(userAccountBean.errmsg);
                }
            }
        });
    }
    /**********************userUpdatePwd**********************/
    public void queryUserUpdatePwd(String oldPassword,String newPassword){
        invoke("queryUserUpdatePwd",false, UserModel.getInstance().userUpdatePwd(oldPassword,newPassword), new Subscriber<UserAccountBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(UserAccountBean userAccountBean) {
                // A changed password does not touch MainApplication.token; it keeps its current
                // value.
                if (userAccountBean.errcode == 0) {
                    getView().getDataUpdatePwd(userAccountBean);
                    ToastUtils.makeText(userAccountBean.errmsg);
                } else {
                    ToastUtils.makeText(userAccountBean.errmsg);
                }
            }
        });
    }
    /**********************userFindPwd**********************/
    public void queryUserFindPwd(String mobile,String password,String vercode){
        invoke("queryUserFindPwd",false, UserModel.getInstance().userFindPwd(mobile,password,vercode), new Subscriber<UserAccountBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(UserAccountBean userAccountBean) {
                // Resetting by mobile and vercode also leaves the in-memory token as it was.
                if (userAccountBean.errcode == 0) {
                    getView().getDataFindPwd(userAccountBean);
                    ToastUtils.makeText(userAccountBean.errmsg);
                } else {
                    ToastUtils.makeText(userAccountBean.errmsg);
                }
            }
        });
    }
    /**********************getVercode**********************/
    public void queryUserSmsSend(String mobile,String tpl_id){
        // tpl_id is forwarded unchanged to smsSend. The reply is decoded as a UserAccountBean, but
        // only errcode and errmsg are used here.
        invoke("queryUserSmsSend",false, UserModel.getInstance().smsSend(mobile,tpl_id), new Subscriber<UserAccountBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(UserAccountBean userAccountBean) {
                if (userAccountBean.errcode == 0) {
                    getView().getDataSmsSend(userAccountBean);
                    ToastUtils.makeText(userAccountBean.errmsg);
                } else {
                    ToastUtils.makeText(userAccountBean.errmsg);
                }
            }
        });
    }
    /**********************userInfo**********************/
    public void queryUserInfo(){
        invoke("queryUserInfo",false, UserModel.getInstance().userInfo(), new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                if (userInfoBean.errcode == 0) {
                    PersistentData.saveUserInfo(userInfoBean);
                    // Saves whatever token MainApplication holds at this moment. If no login or
                    // register has set it in this process, the field's earlier value is stored
                    // with the profile.
                    PersistentData.saveToken(MainApplication.getInstance().token);
                    MainApplication.getInstance().userInfoBean=userInfoBean;
                    getView().getDataUserInfo(userInfoBean);
                } else {
                    ToastUtils.makeText(userInfoBean.errmsg);
                }
            }
        });
    }
    /**********************userGetBySocialite**********************/
    public void queryUserGetBySocialite(String open_id,String oauth_type){
        // Looks up an account by a third-party open_id and oauth_type. Unlike queryUserLogin, a
        // success here does not set the token; the bean only goes to the view.
        invoke("queryUserGetBySocialite",false, UserModel.getInstance().userGetBySocialite(open_id,oauth_type), new Subscriber<UserAccountBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(UserAccountBean userAccountBean) {
                if (userAccountBean.errcode == 0) {
                    getView().getDataUserGetBySocialite(userAccountBean);
                } else {
                    ToastUtils.makeText(userAccountBean.errmsg);
                }
            }
        });
    }
    /**********************socialiteAdd**********************/
    public void querySocialiteAdd(String open_id,String oauth_type){
        // The tag given to invoke here is socialiteAdd, without the query prefix the other calls
        // use.
        invoke("socialiteAdd",false, SocialiteModel.getInstance().socialiteAdd(open_id,oauth_type), new Subscriber<BaseBean>() {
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
    /**********************socialiteGet**********************/
    public void querySocialiteGet(){
        invoke("querySocialiteGet",false, SocialiteModel.getInstance().socialiteGet(), new Subscriber<SocialiteGetBean>() {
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

    /********************qqGetUnionid*********************/
    public void queryQqGetUnionid(String access_token,String openid){
        // This getInstance overload is given UrlConfig.QQ_OAUTH_URL and StringConverterFactory. As
        // the Subscriber type shows, the result arrives as a raw String rather than a decoded
        // bean.
        invoke("queryQqGetUnionid",false, SocialiteModel.getInstance(UrlConfig.QQ_OAUTH_URL, StringConverterFactory.create()).qqGetUnionid(access_token,openid), new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(String s) {
                try {
                    // Drops the first 10 and last 3 characters, then parses the rest with Gson.
                    // For a 30-character reply that keeps characters 10 through 26. A reply
                    // shorter than 13 characters makes substring throw.
                    QQGetUnionidBean qqGetUnionidBean=new Gson().fromJson(s.substring(10,s.length()-3), QQGetUnionidBean.class);
                    LogUtils.e(qqGetUnionidBean.unionid);
                    getView().getDataQqGetUnionid(qqGetUnionidBean);
                }catch (Exception e){
                    // Any exception is caught here, whether from substring, Gson, the unionid read
                    // or the view callback, and the raw reply is toasted unchanged.
                    ToastUtils.makeText(s);
                }
            }
        });
    }

    /**
     * The first six callbacks take Object. The presenter passes a UserAccountBean to the first
     * five and a UserInfoBean to getDataUserInfo, so implementations must cast to those types.
     */
    public interface UserViewInterface extends BaseView {
        void getDataLogin(Object object);
        void getDataRegister(Object object);
        void getDataUpdatePwd(Object object);
        void getDataFindPwd(Object object);
        void getDataSmsSend(Object object);
        void getDataUserInfo(Object object);

        void getDataUserGetBySocialite(UserAccountBean object);
        void getDataSocialiteAdd(BaseBean object);
        void getDataSocialiteGet(SocialiteGetBean socialiteGetBean);

        void getDataQqGetUnionid(QQGetUnionidBean qqGetUnionidBean);
    }

}
