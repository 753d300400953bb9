/*
 * Drives a wish list screen: listing a child's wishes, adding one, deleting one, and exchanging
 * one. queryWishList shows the list stored for that child in PersistentData at once, then requests
 * a fresh list, stores a successful reply and passes it to the view, so getDataWishList may run
 * twice per call. The add, delete and exchange requests each go through invoke once and reach the
 * view only when errcode is 0; a nonzero code shows errmsg. Adding a wish also shows errmsg after
 * success, while deleting and exchanging do not.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.WishListBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.WishModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class WishListPresenter extends BasePresenter<WishListPresenter.WishListInterface> {
    public WishListPresenter(Context context) {
        super(context);
    }

    //许愿交换功能
    public void queryWishExchange(final String child_id, final String wish_id) {
        // Same request and handling as WishExchangePresenter.queryWishExchange, so the two screens
        // behave alike only while both stay in step.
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
                        if (data.errcode==0){
                            getView().getDataWishExchange(data);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //我的许愿列表
    public void queryWishList(final String child_id) {
        // A stored list for child_id is shown before the network call starts. When none is stored,
        // the view sees nothing until the reply arrives.
        WishListBean wishListBean=PersistentData.getWishList(child_id);
        if (wishListBean!=null){
            getView().getDataWishList(wishListBean);
        }
        invoke("queryWishList", true, WishModel.getInstance().wishList(child_id),
                new Subscriber<WishListBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(WishListBean data) {
                        if (data.errcode==0){
                            // The fresh list replaces the stored one before the view gets it, so
                            // the next call's early display shows this reply.
                            PersistentData.saveWishList(child_id,data);
                            getView().getDataWishList(data);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //许愿添加
    public void queryWishAdd(String child_id, String task_level_id, String title, String description) {
        invoke("queryWishAdd",false,WishModel.getInstance().wishAdd(child_id, task_level_id, title, description),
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
                            // The server's errmsg is shown after the view callback on success as
                            // well as on failure.
                            getView().getDataWishAdd(data);
                            ToastUtils.makeText(data.errmsg);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }

    //许愿删除
    public void queryWishDel(String child_id, String task_level_id) {
        // A wish is removed by child_id and task_level_id, the same pair queryWishAdd sends along
        // with title and description.
        invoke("queryWishDel",false,WishModel.getInstance().wishDel(child_id, task_level_id),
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
                            getView().getDataWishDel(data);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }

                    }
                });
    }


    /**
     * getDataWishList may be called with a cached list and then with a fresh one, so an
     * implementation should replace its contents rather than append to them.
     */
    public interface WishListInterface extends BaseView {
        void getDataWishList(WishListBean data);

        void getDataWishAdd(BaseBean data);

        void getDataWishDel(BaseBean data);

        void getDataWishExchange(BadgeResultBean data);
    }
}
