/*
 * Fetches one child's profile for the parent management screen. It sends the request through
 * ChildModel via invoke and passes a bean with errcode 0 to ParentManageInterface, or shows errmsg
 * as a toast otherwise. Unlike MainPresenter's method of the same name, it neither reads nor
 * writes PersistentData, so the view gets exactly one call per success.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.mode.ChildModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class ParentManagePresenter extends BasePresenter<ParentManagePresenter.ParentManageInterface> {
    public ParentManagePresenter(Context context) {
        super(context);
    }

    /**
     * 孩子个人信息
     *
     * @param child_id 孩子id
     */
    public void queryChildInfo(final String child_id) {
        invoke("queryChildInfo", true, ChildModel.getInstance()
                        .childInfo(child_id),
                new Subscriber<ChildBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ChildBean childBean) {
                        // No cache is written here, so the stored copy used by MainPresenter is
                        // not refreshed by this call.
                        if (childBean.errcode == 0) {
                            getView().getDataChildInfo(childBean);
                        } else {
                            ToastUtils.makeText(childBean.errmsg);
                        }
                    }
                });
    }

    public interface ParentManageInterface extends BaseView {
        void getDataChildInfo(ChildBean childBean);
    }
}
