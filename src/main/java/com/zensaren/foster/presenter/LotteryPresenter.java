/*
 * Connects the lottery screen and its prize-address forms to the network layer. Each public query
 * method builds a request through LotteryModel or UserModel and passes it, with a subscriber, to
 * the inherited invoke. The subscriber checks errcode. Zero forwards the bean to the matching
 * LotteryViewInterface callback, and any other value shows errmsg as a toast. Every onCompleted
 * and onError body is empty, so a failed request reaches neither the view nor a toast.
 * queryProAndCity is the only method here that also reads and writes the PersistentData cache,
 * which it uses for province and city data.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.LotteryAddBean;
import com.zensaren.foster.bean.LotteryPrizeBean;
import com.zensaren.foster.bean.LotteryWinnerBean;
import com.zensaren.foster.bean.UserAddressBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.LotteryModel;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

/**
 * The type argument binds getView() to LotteryViewInterface, so each result below must match a
 * method declared in the nested interface at the end of this class.
 */
public class LotteryPresenter extends BasePresenter<LotteryPresenter.LotteryViewInterface> {
    public LotteryPresenter(Context context) {
        super(context);
    }

    /**
     * 闯关抽奖
     *
     * @param task_id 闯过当前关卡的id
     */
    public void queryLotteryAdd(String task_id) {
        // The first argument repeats the method name as the request's tag for invoke. The second
        // is false here and in the two address writes, while the read-only queries pass true.
        invoke("queryLotteryAdd", false, LotteryModel.getInstance()
                        .lotteryAdd(task_id),
                new Subscriber<LotteryAddBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LotteryAddBean lotteryAddBean) {
                        // An errcode of 0 is the only success value. For example, errcode 0 calls
                        // getDataLotteryAdd, while errcode 1 shows errmsg and leaves the view
                        // untouched.
                        if (lotteryAddBean.errcode == 0) {
                            getView().getDataLotteryAdd(lotteryAddBean);
                        } else {
                            ToastUtils.makeText(lotteryAddBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 闯关抽奖结果
     *
     * @param lottery_id 所中奖品
     */
    public void queryLotteryGet(String lottery_id) {
        // Only lottery_id is forwarded, and it goes to lotteryGet unchanged. A prize fetched here
        // and one claimed by queryLotteryGetPrize both arrive as LotteryPrizeBean but reach
        // different view callbacks.
        invoke("queryLotteryGet", true, LotteryModel.getInstance()
                        .lotteryGet(lottery_id),
                new Subscriber<LotteryPrizeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LotteryPrizeBean lotteryPrizeBean) {
                        if (lotteryPrizeBean.errcode == 0) {
                            getView().getDataLotteryGet(lotteryPrizeBean);
                        } else {
                            ToastUtils.makeText(lotteryPrizeBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 兑奖
     */
    public void queryLotteryGetPrize() {
        // No argument is passed, so which prize is claimed is decided inside LotteryModel's
        // request, not by this presenter.
        invoke("queryLotteryGetPrize", true, LotteryModel.getInstance()
                        .lotteryGetPrize(),
                new Subscriber<LotteryPrizeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LotteryPrizeBean lotteryPrizeBean) {
                        if (lotteryPrizeBean.errcode == 0) {
                            // Goes to getDataLotteryGetPrize, not getDataLotteryGet, so the view
                            // can tell a claim result from a draw result even though both share
                            // one bean type.
                            getView().getDataLotteryGetPrize(lotteryPrizeBean);
                        } else {
                            ToastUtils.makeText(lotteryPrizeBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 更新收货地址
     *
     * @param post_code   收件人
     * @param phone       手机号
     * @param province_id 收件省份
     * @param city_id     收件市区
     * @param area        收件街道
     * @param address     详细地址
     * @param zipcode     邮编
     */
    public void queryLotteryUpdateAddress(String post_code, String phone, String province_id, String city_id, String area, String address, String zipcode) {
        // The seven strings are forwarded in the order received and are not checked for null or
        // empty here. Callers must keep the order that lotteryUpdateAddress expects.
        invoke("queryLotteryUpdateAddress", false, LotteryModel.getInstance()
                        .lotteryUpdateAddress(post_code, phone, province_id, city_id, area, address, zipcode),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.errcode == 0) {
                            // A success carries only the base fields, so the view gets a plain
                            // BaseBean and no updated address.
                            getView().getDataLotteryUpdateAddress(baseBean);
                        } else {
                            ToastUtils.makeText(baseBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 获取收货地址
     */
    public void queryUserGetAddress() {
        // Reads the saved address through UserModel rather than LotteryModel, but reports through
        // this lottery view so the form can be pre-filled.
        invoke("queryUserGetAddress", true, UserModel.getInstance()
                        .userGetAddress(),
                new Subscriber<UserAddressBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserAddressBean userAddressBean) {
                        if (userAddressBean.errcode == 0) {
                            getView().getDataUserGetAddress(userAddressBean);
                        } else {
                            ToastUtils.makeText(userAddressBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 所中奖品
     */
    public void queryLotteryGetAllWinner() {
        // Returns the winners list in one LotteryWinnerBean. No paging argument is passed, so the
        // whole list arrives in a single callback.
        invoke("queryLotteryGetAllWinner", true, LotteryModel.getInstance()
                        .lotteryGetAllWinner(),
                new Subscriber<LotteryWinnerBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LotteryWinnerBean lotteryWinnerBean) {
                        if (lotteryWinnerBean.errcode == 0) {
                            getView().getDataLotteryGetAllWinner(lotteryWinnerBean);
                        } else {
                            ToastUtils.makeText(lotteryWinnerBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 获取城市省份数据
     */
    public void queryProAndCity() {
        // A cached list is pushed to the view before any request, so the screen can fill at once.
        // When the request also succeeds, getDataCity runs a second time, so the view must accept
        // repeated calls.
        CityBean cityBean = PersistentData.getProAndCity();
        if (cityBean != null) {
            getView().getDataCity(cityBean);
        }
        // The request is sent even when the cache was hit, so cached data is always followed by a
        // refresh attempt.
        invoke("queryProAndCity", true, UserModel.getInstance()
                        .userGetProAndCity(),
                new Subscriber<CityBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CityBean cityBean) {
                        if (cityBean.errcode == 0) {
                            // The cache is written before the view callback, so it holds the
                            // newest list even if the view callback throws.
                            PersistentData.saveProAndCity(cityBean);
                            getView().getDataCity(cityBean);
                        } else {
                            ToastUtils.makeText(cityBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 添加收货地址
     */
    public void queryUserAddAddress(String post_code,
                                    String phone,
                                    String province_id,
                                    String city_id,
                                    String address) {
        // Unlike queryLotteryUpdateAddress, this sends five fields, with no area and no zipcode.
        invoke("queryUserAddAddress", false, UserModel.getInstance()
                        .userAddAddress(post_code, phone, province_id, city_id, address),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.errcode == 0) {
                            getView().getDataUserAddAddress(baseBean);
                            // The server's errmsg is shown on success as well, after the view
                            // callback, so a message appears in both branches.
                            ToastUtils.makeText(baseBean.errmsg);
                        } else {
                            ToastUtils.makeText(baseBean.errmsg);
                        }
                    }
                });
    }

    /**
     * Implemented by the lottery screen. Each method receives a bean only after its errcode has
     * been checked as 0. getDataCity may be called twice for one queryProAndCity.
     */
    public interface LotteryViewInterface extends BaseView {

        void getDataLotteryAdd(LotteryAddBean lotteryAddBean);

        void getDataLotteryGet(LotteryPrizeBean lotteryPrizeBean);

        void getDataLotteryGetPrize(LotteryPrizeBean lotteryPrizeBean);

        void getDataUserGetAddress(UserAddressBean userAddressBean);

        void getDataLotteryGetAllWinner(LotteryWinnerBean lotteryWinnerBean);

        void getDataLotteryUpdateAddress(BaseBean baseBean);

        void getDataUserAddAddress(BaseBean baseBean);

        void getDataCity(CityBean cityBean);
    }
}
