/*
 * Gathers what is needed to create a child record and a wish. It loads the province and city list,
 * the child and wish option configs and the user profile, uploads an image, and submits the new
 * child and wish. Each call gets its request from a model singleton and passes it to the inherited
 * invoke. The three option lookups share a cache-then-network sequence: a bean stored by
 * PersistentData is shown at once, then a server reply with errcode 0 replaces the stored copy and
 * is shown again. Replies with another errcode are toasted, except in queryChildAdd, which hands
 * every reply to the view.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.ChildConfigBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.bean.WishConfigBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.ChildModel;
import com.zensaren.foster.mode.UploadModel;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.mode.WishModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class GuidePresenter extends BasePresenter<GuidePresenter.GuideInterface> {

    public GuidePresenter(Context mContext) {
        super(mContext);
    }

    /**********************getProAndCity**********************/
    public void queryProAndCity(){
        // The stored province and city data is not keyed by any id, so one saved copy serves every
        // caller of this method.
        CityBean cityBean = PersistentData.getProAndCity();
        if(cityBean!=null){
            getView().getDataCity(cityBean);
        }
        // The request goes out even after a cache hit, so getDataCity may run twice: first with
        // stored data, then with the server's.
        invoke("queryProAndCity",true, UserModel.getInstance().userGetProAndCity(), new Subscriber<CityBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(CityBean cityBean) {
                if(cityBean.errcode==0){
                    PersistentData.saveProAndCity(cityBean);
                    getView().getDataCity(cityBean);
                }else{
                    ToastUtils.makeText(cityBean.errmsg);
                }
            }
        });
    }
    /**********************childAdd**********************/
    public void queryChildAdd(String child_name,String gender,String birthday,String introduction,String head_img,String live_disability,String type_disability){
        // All seven fields are Strings forwarded in this order to ChildModel.childAdd. Swapping
        // two of them, such as gender and birthday, would still compile and would send the wrong
        // values.
        invoke("queryChildAdd",false, ChildModel.getInstance().childAdd(child_name,gender,birthday,introduction,head_img,live_disability,type_disability), new Subscriber<ChildBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(ChildBean childBean) {
                // There is no errcode check here, unlike every other method. The view receives the
                // ChildBean for failures too and must test errcode itself, and errmsg is toasted
                // in either case.
                getView().getDataChildAdd(childBean);
                ToastUtils.makeText(childBean.errmsg);
            }
        });
    }
    /**********************childConfig**********************/
    public void queryChildConfig(){
        // Same stored-then-fetched sequence as queryProAndCity, with no key. getDataChildConfig
        // may therefore be called twice for one query.
        ChildConfigBean childConfigBean = PersistentData.getChildConfig();
        if(childConfigBean!=null){
            getView().getDataChildConfig(childConfigBean);
        }
        invoke("queryChildConfig",true, ChildModel.getInstance().childConfig(), new Subscriber<ChildConfigBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(ChildConfigBean childConfigBean) {
                if(childConfigBean.errcode==0){
                    PersistentData.saveChildConfig(childConfigBean);
                    getView().getDataChildConfig(childConfigBean);
                }else{
                    ToastUtils.makeText(childConfigBean.errmsg);
                }
            }
        });
    }
    /**********************wishAdd**********************/
    public void queryWishAdd(String child_id,String wish_type,String wish_content,String wish_img){
        invoke("queryWishAdd",false, WishModel.getInstance().wishAdd(child_id,wish_type,wish_content,wish_img), new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(BaseBean baseBean) {
                // Both branches toast errmsg; only a reply with errcode 0 also reaches
                // getDataWishAdd.
                if (baseBean.errcode == 0) {
                    getView().getDataWishAdd(baseBean);
                    ToastUtils.makeText(baseBean.errmsg);
                } else {
                    ToastUtils.makeText(baseBean.errmsg);
                }
            }
        });
    }
    /**********************wishConfig**********************/
    public void queryWishConfig(){
        // Same stored-then-fetched sequence as the other two option lookups, so getDataWishConfig
        // may fire twice.
        WishConfigBean wishConfigBean = PersistentData.getWishConfig();
        if(wishConfigBean!=null){
            getView().getDataWishConfig(wishConfigBean);
        }
        invoke("queryWishConfig",true, WishModel.getInstance().wishConfig(), new Subscriber<WishConfigBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(WishConfigBean wishConfigBean) {
                if(wishConfigBean.errcode==0){
                    PersistentData.saveWishConfig(wishConfigBean);
                    getView().getDataWishConfig(wishConfigBean);
                }else{
                    ToastUtils.makeText(wishConfigBean.errmsg);
                }
            }
        });
    }
    /**********************userInfo**********************/
    public void queryUserInfo(){
        // The profile is never read from storage here; it is always fetched. On success it is
        // written to PersistentData and to MainApplication's userInfoBean field, so both hold this
        // bean. Unlike LoginPresenter.queryUserInfo, this method does not also save the token.
        invoke("queryUserInfo",false, UserModel.getInstance().userInfo(), new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                if (userInfoBean.errcode == 0) {
                    PersistentData.saveUserInfo(userInfoBean);
                    MainApplication.getInstance().userInfoBean=userInfoBean;
                    getView().getDataUserInfo(userInfoBean);
                } else {
                    ToastUtils.makeText(userInfoBean.errmsg);
                }
            }
        });
    }

    /**********************uploadImg**********************/
    public void queryUploadImg(String fileType,String fileData){
        // fileType and fileData go unchanged to UploadModel.uploadImg. On success the reply is
        // delivered to getDataUploadHeadimg, the only upload callback in GuideInterface.
        invoke("queryUploadImg",false, UploadModel.getInstance().uploadImg(fileType,fileData), new Subscriber<UploadBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(UploadBean uploadBean) {
                if(uploadBean.errcode==0){
                    getView().getDataUploadHeadimg(uploadBean);
                }else{
                    ToastUtils.makeText(uploadBean.errmsg);
                }
            }
        });
    }

    /**
     * getDataChildAdd is the only callback here that can receive a reply with a nonzero errcode.
     * The callbacks for the three option lookups may fire twice per query.
     */
    public interface GuideInterface extends BaseView {
        void getDataCity(CityBean cityBean);
        void getDataChildAdd(ChildBean childBean);
        void getDataChildConfig(ChildConfigBean childConfigBean);
        void getDataWishAdd(BaseBean baseBean);
        void getDataWishConfig(WishConfigBean wishConfigBean);
        void getDataUserInfo(UserInfoBean userInfoBean);
        void getDataUploadHeadimg(UploadBean uploadBean);
    }

}
