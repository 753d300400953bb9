/*
 * Provides a child's friend list and the friend actions for a FriendListInterface view. Each
 * public method builds a request through the FriendModel singleton and passes it to the inherited
 * invoke with a name tag. The reply goes to the matching view callback when errcode is 0; any
 * other errcode only shows errmsg as a toast. Only the friend list is stored, per child, through
 * PersistentData, so that view can be fed twice: once from storage and once from the server.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.FriendBean;
import com.zensaren.foster.bean.FriendListBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.FriendModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class FriendListPresenter extends BasePresenter<FriendListPresenter.FriendListInterface> {

    public FriendListPresenter(Context mContext) {
        super(mContext);
    }

    /**********************friendList**********************/
    public void queryFriendList(final String child_id){
        // Looks up the list saved by an earlier successful call for this same child_id. When
        // nothing has been stored yet this is null, and the view waits for the server reply alone.
        FriendListBean friendListBean = PersistentData.getFriendList(child_id);
        if(friendListBean!=null){
            getView().getDataFriendList(friendListBean);
        }
        // The request is sent even when a stored list was just shown, so getDataFriendList must
        // cope with a second call carrying newer data. This is the only method in this class that
        // passes true to invoke; the other four pass false.
        invoke("queryFriendList",true, FriendModel.getInstance().friendList(child_id), new Subscriber<FriendListBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(FriendListBean friendListBean) {
                // Only an errcode of 0 overwrites the stored list. An error reply leaves the old
                // copy in place, so the next call still shows that copy first.
                if(friendListBean.errcode==0){
                    PersistentData.saveFriendList(child_id,friendListBean);
                    getView().getDataFriendList(friendListBean);
                }else{
                    ToastUtils.makeText(friendListBean.errmsg);
                }
            }
        });
    }
    /**
     * Fetches one friend's details for the given child and friend ids. Nothing is stored, so every
     * call goes to the server and the view gets at most one callback.
     */
    public void queryFriendInfo(String child_id,String friender_id){
        invoke("queryFriendInfo",false, FriendModel.getInstance().friendInfo(child_id,friender_id), new Subscriber<FriendBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(FriendBean friendBean) {
                if(friendBean.errcode==0){
                    getView().getDataFriendInfo(friendBean);
                }else{
                    ToastUtils.makeText(friendBean.errmsg);
                }
            }
        });
    }
    /**
     * Sends friend_label along with both ids to friendApply. Only errcode and errmsg of the
     * returned BaseBean are read here.
     */
    public void queryFriendApply(String child_id,String friender_id,String friend_label){
        invoke("queryFriendApply",false, FriendModel.getInstance().friendApply(child_id,friender_id,friend_label), new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.errcode == 0) {
                    getView().getDataFriendApply(baseBean);
                } else {
                    ToastUtils.makeText(baseBean.errmsg);
                }
            }
        });
    }
    public void queryFriendUpdateRemarkName(String child_id,String friender_id,String remark_name){
        invoke("queryFriendUpdateRemarkName",false, FriendModel.getInstance().friendUpdateRemarkName(child_id,friender_id,remark_name), new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.errcode == 0) {
                    getView().getDataFriendUpdateRemarkName(baseBean);
                    // On success errmsg is toasted as well as the bean being passed to the view,
                    // so a message shows on both branches. queryFriendSave follows the same
                    // pattern, while queryFriendInfo and queryFriendApply stay silent on success.
                    ToastUtils.makeText(baseBean.errmsg);
                } else {
                    ToastUtils.makeText(baseBean.errmsg);
                }
            }
        });
    }
    /**
     * save_type is forwarded unchanged to FriendModel.friendSave; this method does not check its
     * value.
     */
    public void queryFriendSave(String child_id,String friender_id,String save_type){
        invoke("queryFriendSave",false, FriendModel.getInstance().friendSave(child_id,friender_id,save_type), new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.errcode == 0) {
                    getView().getDataFriendSave(baseBean);
                    ToastUtils.makeText(baseBean.errmsg);
                }else{
                    ToastUtils.makeText(baseBean.errmsg);
                }
            }
        });
    }

    /**
     * Apart from the stored list shown at the start of queryFriendList, none of these callbacks is
     * reached for a reply with a nonzero errcode; those replies are shown as toasts instead.
     */
    public interface FriendListInterface extends BaseView {
        void getDataFriendList(FriendListBean friendListBean);
        void getDataFriendInfo(FriendBean friendBean);
        void getDataFriendApply(BaseBean baseBean);
        void getDataFriendUpdateRemarkName(BaseBean baseBean);
        void getDataFriendSave(BaseBean baseBean);
    }

}
