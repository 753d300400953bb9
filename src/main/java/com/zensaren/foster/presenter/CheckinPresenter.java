/*
 * Loads and submits check-ins through CheckinModel; a result with errcode 0 goes to the matching
 * view callback and any other code toasts errmsg.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.CheckinBean;
import com.zensaren.foster.mode.CheckinModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class CheckinPresenter extends BasePresenter<CheckinPresenter.CheckinViewInterface> {

    public CheckinPresenter(Context context) {
        super(context);
    }

    /**
     * 获取签到内容
     */
    public void queryCheckinGet(String userId) {
        // Retrying with a fixed tag, so a call made while an earlier fetch is still pending is
        // dropped with no callback.
        invoke("queryCheckinGet", true, CheckinModel.getInstance().checkinGet(userId), new Subscriber<CheckinBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CheckinBean result) {
                if (result.errcode == 0) {
                    getView().getDataCheckinGet(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * 签到
     */
    public void queryCheckinAdd(String userId) {
        // Submitting is not retrying, so each call sends a request, even while another is pending.
        invoke("queryCheckinAdd", false, CheckinModel.getInstance().checkinAdd(userId), new Subscriber<BadgeResultBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BadgeResultBean result) {
                if (result.errcode == 0) {
                    getView().getDataCheckinAdd(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    public interface CheckinViewInterface extends BaseView {
        void getDataCheckinGet(CheckinBean result);

        /**
         * Receives the BadgeResultBean returned by a successful check-in.
         */
        void getDataCheckinAdd(BadgeResultBean result);
    }
}
