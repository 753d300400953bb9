/*
 * Fetches a child's VIP information and claims a VIP reward for that child, delivering results to
 * a view implementing VipInterface. Both methods build a VipModel Observable, run it through
 * invoke, and forward the bean only when errcode is 0; otherwise errmsg is shown as a toast.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.VipInfoBean;
import com.zensaren.foster.mode.VipModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class VipPresenter extends BasePresenter<VipPresenter.VipInterface> {
    public VipPresenter(Context context) {
        super(context);
    }

    //vip信息
    public void queryVipGetInfo(final String child_id) {
        invoke("queryVipGetInfo",true,VipModel.getInstance().vipGetInfo(child_id),
                new Subscriber<VipInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(VipInfoBean data) {
                        if (data.errcode==0){
                            getView().getDataVipInfo(data);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //vip领取奖励
    public void queryVipReceive(final String child_id) {
        // The claim passes false to invoke, while the info query passes true.
        invoke("queryVipReceive",false,VipModel.getInstance().vipReceive(child_id),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(BaseBean data) {
                        if (data.errcode==0){
                            // After a successful claim the view is notified and the server's
                            // errmsg is also shown, so a toast appears on both success and
                            // failure.
                            getView().getDataVipReceive(data);
                            ToastUtils.makeText(data.errmsg);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    /**
     * Callbacks for the VIP screen. Neither is called when errcode is nonzero or when the request
     * ends in onError.
     */
    public interface VipInterface extends BaseView {
        void getDataVipInfo(VipInfoBean data);

        void getDataVipReceive(BaseBean data);
    }
}
