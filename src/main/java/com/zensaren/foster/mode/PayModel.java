/*
 * Declares the payment calls: listing products by type, creating an order for a child and product
 * with a pay type, reporting completion of an order, and reading the class balance; each response
 * arrives as an Rx Observable of a bean.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ClassBalanceBean;
import com.zensaren.foster.bean.PayOrderBean;
import com.zensaren.foster.bean.PayProductBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 支付：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface PayModel {

    static PayModel getInstance() {
        return BaseModel.service(PayModel.class);
    }

    @FormUrlEncoded
    @POST("pay/product")
    Observable<PayProductBean> payProduct(@Field("type") String type);

    @FormUrlEncoded
    @POST("pay/order")
    Observable<PayOrderBean> payOrder(@Field("child_id") String childId,
                                      @Field("product_id") String productId,
                                      @Field("pay_type") String payType);

    @FormUrlEncoded
    @POST("pay/complete")
    Observable<BaseBean> payComplete(@Field("order_id") String orderId, @Field("pay_type") String payType);

    @POST("pay/getClass")
    Observable<ClassBalanceBean> payGetClass();
}
