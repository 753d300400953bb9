/*
 * Fetches the star list for one child and hands it to a view implementing StarListInterface, or
 * shows the server's errmsg when errcode is nonzero.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.StarListBean;
import com.zensaren.foster.mode.StarModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class StarListPresenter extends BasePresenter<StarListPresenter.StarListInterface> {
    public StarListPresenter(Context context) {
        super(context);
    }

    //展示列表
    public void queryStarList( final String child_id) {
        // child_id is only forwarded to StarModel. It is declared final, but the subscriber never
        // reads it.
        invoke("queryStarList",true,StarModel.getInstance().starList(child_id),
                new Subscriber<StarListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StarListBean data) {
                        // A failed request ends in the empty onError, and neither the view nor a
                        // toast is reached from this subscriber.
                        if (data.errcode==0){
                            getView().getDataStarList(data);
                        }else {
                            ToastUtils.makeText(data.errmsg);
                        }
                    }
                });
    }


    public interface StarListInterface extends BaseView {
        void getDataStarList(StarListBean data);

    }
}
