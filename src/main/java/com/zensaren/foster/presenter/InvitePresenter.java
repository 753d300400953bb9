/*
 * Fetches invitation data for an InviteInterface view: the list of invites, and the details for
 * one inviter id. Each request comes from InviteModel and is passed to the inherited invoke.
 * Neither result is stored. Only a reply with errcode 0 reaches the view; other replies are shown
 * as a toast of errmsg.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.InviteInfoBean;
import com.zensaren.foster.bean.InviteListBean;
import com.zensaren.foster.mode.InviteModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class InvitePresenter extends BasePresenter<InvitePresenter.InviteInterface> {

    public InvitePresenter(Context mContext) {
        super(mContext);
    }

    /**********************inviteGetList**********************/
    public void queryInviteGetList(){
        invoke("queryInviteGetList",true, InviteModel.getInstance().inviteGetList(), new Subscriber<InviteListBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(InviteListBean inviteListBean) {
                if(inviteListBean.errcode==0){
                    getView().getDataInviteGetList(inviteListBean);
                }else{
                    ToastUtils.makeText(inviteListBean.errmsg);
                }
            }
        });
    }
    /**********************inviteGetInfo**********************/
    public void queryInviteGetInfo(String inviter_id){
        // inviter_id is forwarded unchanged. Both methods here pass true to invoke, while the
        // uncached calls in the other presenters pass false.
        invoke("queryInviteGetInfo",true, InviteModel.getInstance().inviteGetInfo(inviter_id), new Subscriber<InviteInfoBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(InviteInfoBean inviteInfoBean) {
                if(inviteInfoBean.errcode==0){
                    getView().getDataInviteGetInfo(inviteInfoBean);
                }else{
                    ToastUtils.makeText(inviteInfoBean.errmsg);
                }
            }
        });
    }

    public interface InviteInterface extends BaseView {
        void getDataInviteGetList(InviteListBean inviteListBean);
        void getDataInviteGetInfo(InviteInfoBean inviteInfoBean);
    }

}
