/*
 * Sends a wish exchange for a child and passes the BadgeResultBean to a view implementing
 * WishExchangeInterface, or shows errmsg when errcode is nonzero. WishListPresenter carries the
 * same request with the same handling.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.mode.WishModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class WishExchangePresenter extends BasePresenter<WishExchangePresenter.WishExchangeInterface> {
    public WishExchangePresenter(Context context) {
        super(context);
    }
    //许愿交换功能
    public void queryWishExchange(final String child_id, final String wish_id) {
        invoke("queryWishExchange",false,WishModel.getInstance().wishExchange(child_id, wish_id),
                new Subscriber<BadgeResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BadgeResultBean data) {
                        // No toast follows a successful exchange here; only the view callback
                        // runs.
                        if (data.errcode==0){
                            getView().getDataWishExchange(data);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    public interface WishExchangeInterface extends BaseView {
        void getDataWishExchange(BadgeResultBean data);
    }
}
