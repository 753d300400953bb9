/*
 * Shows a child's details from the local cache at once, then refreshes them from ChildModel and
 * saves the new copy. The view can therefore get the same callback twice for one call.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.ChildModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class ChildInfoPresenter extends BasePresenter<ChildInfoPresenter.ChildInfoInterface> {

    public ChildInfoPresenter(Context context) {
        super(context);
    }


    /**
     * 宝宝信息获取
     */
    public void queryChildInfo(final String childId) {

        // 读取缓存信息
        ChildBean childBean = PersistentData.getChildInfo(childId);

        // With no cached copy the view hears only the network result; with one, it hears the cache
        // first.
        if (childBean != null) {
            getView().getDataChildInfo(childBean);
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
                    // Saving before the view call means the next queryChildInfo starts from this
                    // fresh copy; a nonzero errcode leaves the cache as it was.
                    PersistentData.saveChildInfo(result);
                    getView().getDataChildInfo(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }


    public interface ChildInfoInterface extends BaseView {
        void getDataChildInfo(ChildBean result);
    }

}
