/*
 * Runs the payment requests for a screen that implements PayInterface: placing an order, checking
 * the result of a payment, and listing the products on sale. Each method hands an Observable from
 * the PayModel singleton to the inherited invoke together with a Subscriber, under a string name.
 * When the reply's errcode is 0 the bean goes to the matching view callback. Any other errcode
 * shows the server's errmsg through ToastUtils, and the view is not called.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.PayOrderBean;
import com.zensaren.foster.bean.PayProductBean;
import com.zensaren.foster.mode.PayModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class PayPresenter extends BasePresenter<PayPresenter.PayInterface> {
    public PayPresenter(Context context) {
        super(context);
    }
    //支付下单
    public void queryPayOrder(String product_id, String source_type, String ios_receipt) {
        // The ios_receipt argument is forwarded unchanged with the product and source type. This
        // is the only call in the class that passes false as invoke's second argument; the other
        // two pass true.
        invoke("queryPayOrder",false,PayModel.getInstance().payOrder(product_id, source_type,ios_receipt),
                new Subscriber<PayOrderBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(PayOrderBean data) {
                        // errcode 0 is the success code throughout this class. A nonzero code, say
                        // 1, skips the view and only shows errmsg.
                        if (data.errcode==0){
                            getView().getDataPayOrder(data);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //查询支付结果
    public void queryPayComplete(String user_pay_id, String source_type) {
        // The bean passed to getDataPayComplete carries nothing added here to say which
        // user_pay_id it answers.
        invoke("queryPayComplete",true,PayModel.getInstance().payComplete(user_pay_id, source_type),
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
                            getView().getDataPayComplete(data);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //查询支付产品
    public void queryPayProduct(String source_type) {
        invoke("queryPayProduct",true,PayModel.getInstance().payProduct(source_type),
                new Subscriber<PayProductBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(PayProductBean data) {
                        if (data.errcode==0){
                            getView().getDataPayProduct(data);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    /**
     * Callbacks a pay screen implements. Each receives the parsed bean only after a zero errcode,
     * and none is called when a request fails in onError.
     */
    public interface PayInterface extends BaseView {
        void getDataPayOrder(PayOrderBean data);

        void getDataPayComplete(BaseBean data);

        void getDataPayProduct(PayProductBean data);
    }
}
