/*
 * Declares the wish requests: reading the wish configuration, adding, listing and deleting a
 * child's wishes, and exchanging one. Each is a POST whose bean arrives through an Rx Observable,
 * and exchange answers with BadgeResultBean instead of BaseBean.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.WishConfigBean;
import com.zensaren.foster.bean.WishListBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 心愿：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface WishModel {

    static WishModel getInstance() {
        return BaseModel.service(WishModel.class);
    }

    /**
     * Sent without form encoding because it has no fields.
     */
    @POST("wish/config")
    Observable<WishConfigBean> wishConfig();

    /**
     * star_count is sent as text, so the caller converts the number before calling.
     */
    @FormUrlEncoded
    @POST("wish/add")
    Observable<BaseBean> wishAdd(@Field("name") String name,
                                 @Field("star_count") String starCount,
                                 @Field("child_id") String childId,
                                 @Field("icon") String icon);

    @FormUrlEncoded
    @POST("wish/list")
    Observable<WishListBean> wishList(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("wish/del")
    Observable<BaseBean> wishDel(@Field("child_id") String childId, @Field("wish_id") String wishId);

    @FormUrlEncoded
    @POST("wish/exchange")
    Observable<BadgeResultBean> wishExchange(@Field("child_id") String childId, @Field("wish_id") String wishId);
}
