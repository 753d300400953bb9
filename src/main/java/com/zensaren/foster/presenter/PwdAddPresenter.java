/*
 * Loads the signed-in user's profile and submits a new password for that user, for a view
 * implementing PwdAddInterface. Both requests go through invoke with a UserModel Observable and
 * report a nonzero errcode by showing errmsg in a toast. A successful profile fetch also updates
 * the stored copy and the application-wide copy before the view hears of it.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class PwdAddPresenter extends BasePresenter<PwdAddPresenter.PwdAddInterface> {
    public PwdAddPresenter(Context context) {
        super(context);
    }
    //查询用户信息
    public void queryUserInfo() {
        invoke("queryUserInfo", false, UserModel.getInstance().userInfo(),
                new Subscriber<UserInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(UserInfoBean data) {
                        if (data.errcode==0){
                            // Persisting first and then setting the MainApplication field means
                            // that, by the time getDataUserInfo runs, other code reading either
                            // store already sees the new profile.
                            PersistentData.saveUserInfo(data);
                            MainApplication.getInstance().userInfoBean = data;
                            getView().getDataUserInfo(data);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //用户添加密码
    public void queryUserAddPwd(String password) {
        invoke("queryUserAddPwd", false, UserModel.getInstance().userAddPwd(password),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(BaseBean data) {
                        // On success the view is told first and the server's errmsg is then shown
                        // as well. The same toast appears whether or not the request succeeded;
                        // only the view call differs.
                        if (data.errcode==0){
                            getView().getDataUserAddPwd(data);
                            ToastUtils.makeText(data.errmsg);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    public interface PwdAddInterface extends BaseView {

        /**
         * Both callbacks take Object, so an implementer must cast to BaseBean or UserInfoBean
         * itself.
         */
        void getDataUserAddPwd(Object data);

        void getDataUserInfo(Object data);

    }
}
