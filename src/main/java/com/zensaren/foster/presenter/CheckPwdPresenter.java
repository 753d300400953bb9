/*
 * Checks the user's login password through UserModel and passes an accepted result to the view,
 * toasting the server message otherwise.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class CheckPwdPresenter extends BasePresenter<CheckPwdPresenter.CheckPwdInterface> {

    public CheckPwdPresenter(Context context) {
        super(context);
    }

    /**
     * 验证登录密码（String用户登录密码）
     */
    public void queryUserCheckPwd(String pawNum) {
        // Not a retrying request, so repeated calls are never deduplicated and each one is sent.
        invoke("queryUserCheckPwd", false, UserModel.getInstance().userCheckPwd(pawNum), new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only logs here; the view's onError is still called by the wrapper in
                // BasePresenter.
                LogUtils.e("有异常：" + e.getMessage());
            }

            @Override
            public void onNext(BaseBean result) {
                // errcode 0 is the success case; any other value shows errmsg and the view is not
                // called.
                if (result.errcode == 0) {
                    getView().getDataUserCheckPwd(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    public interface CheckPwdInterface extends BaseView {
        void getDataUserCheckPwd(BaseBean result);
    }
}
