/*
 * Sends user feedback text with the user's token through UserModel and reports the outcome. On
 * errcode 0 the view callback runs and then errmsg is toasted; otherwise only errmsg is toasted,
 * so a message appears in both cases.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

/**
 * 意见反馈
 */

public class FeedbackPresenter extends BasePresenter<FeedbackPresenter.FeedbackInterface> {

    public FeedbackPresenter(Context context) {
        super(context);
    }

    /**
     *user_feedback
     */
    public void queryFeedback(String token, String info) {
        // info is forwarded without any length or emptiness check, and the false flag is passed to
        // invoke as in the other write requests.
        invoke(
                "queryFeedback",
                false,
                UserModel.getInstance().userFeedback(token,info),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.errcode == 0) {
                            getView().getDataFeedback(baseBean);
                            ToastUtils.makeText(baseBean.errmsg);
                        }else {
                            ToastUtils.makeText(baseBean.errmsg);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }
        );
    }

    public interface FeedbackInterface extends BaseView {
        /**
         * Called only after a response with errcode 0, before the toast is shown.
         */
        void getDataFeedback(BaseBean baseBean);
    }

}
