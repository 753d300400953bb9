/*
 * Declares the lottery calls: the prize list, a draw, a child's prize, all winners and the
 * winner's delivery address. `getInstance` returns `BaseModel`'s cached proxy for the current
 * host. The two calls with no fields are plain POSTs, and the rest are form-encoded.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.LotteryAddBean;
import com.zensaren.foster.bean.LotteryPrizeBean;
import com.zensaren.foster.bean.LotteryWinnerBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 抽奖：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface LotteryModel {

    static LotteryModel getInstance() {
        return BaseModel.service(LotteryModel.class);
    }

    @POST("lottery/getPrize")
    Observable<LotteryPrizeBean> lotteryGetPrize();

    @FormUrlEncoded
    @POST("lottery/add")
    Observable<LotteryAddBean> lotteryAdd(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("lottery/get")
    Observable<LotteryPrizeBean> lotteryGet(@Field("child_id") String childId);

    @POST("lottery/getAllWinner")
    Observable<LotteryWinnerBean> lotteryGetAllWinner();

    @FormUrlEncoded
    @POST("lottery/updateAddress")
    Observable<BaseBean> lotteryUpdateAddress(@Field("child_id") String childId,
                                              @Field("username") String username,
                                              @Field("usertel") String usertel,
                                              @Field("province_code") String provinceCode,
                                              @Field("city_code") String cityCode,
                                              @Field("address") String address,
                                              @Field("lottery_winner_id") String lotteryWinnerId);
}
