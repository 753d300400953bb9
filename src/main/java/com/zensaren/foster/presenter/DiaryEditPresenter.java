/*
 * Supports editing a baby diary entry: loading diary templates, saving the entry, uploading sound
 * and image files, and loading province/city and child data. Each method wraps a model observable
 * in a subscriber and passes it to the inherited invoke. DiaryInterface callbacks receive only
 * beans whose errcode is 0, and any other code is shown as a toast of errmsg. Province/city and
 * child info load cache-first: a bean found in PersistentData is shown at once, then the fresh
 * response is saved and shown again.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.DiaryResourceBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.ChildModel;
import com.zensaren.foster.mode.DiaryModel;
import com.zensaren.foster.mode.UploadModel;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

/**
 * 保贝日记
 */

public class DiaryEditPresenter extends BasePresenter<DiaryEditPresenter.DiaryInterface> {

    public DiaryEditPresenter(Context context) {
        super(context);
    }

    /**
     * 获取保贝日记模版列表
     */
    public void queryDiaryResource(String type) {
        // type is forwarded to DiaryModel.diaryResource unchanged; DiaryListPresenter has the same
        // query.
        invoke(
                "queryDiaryResource",
                true,
                DiaryModel.getInstance().diaryResource(type),
                new Subscriber<DiaryResourceBean>() {
                    @Override
                    public void onNext(DiaryResourceBean diaryResourceBean) {
                        if (diaryResourceBean.errcode == 0) {
                            getView().getDataDiaryResource(diaryResourceBean);
                        }else {
                            ToastUtils.makeText(diaryResourceBean.errmsg);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }
        );
    }

    /**
     * 新建保贝日记
     */
    public void queryDiarySave(String child_id, String title, String content, String sound_url,String image_url, String diary_id, String date, String scene,int shared) {
        // All nine arguments go to diarySave in the order of the parameter list, with shared kept
        // as an int and diary_id passed as the caller supplies it.
        invoke(
                "queryDiarySave",
                false,
                DiaryModel.getInstance().diarySave(child_id, title, content, sound_url, image_url,diary_id,date,scene,shared),
                new Subscriber<BadgeResultBean>() {
                    @Override
                    public void onNext(BadgeResultBean badgeResultBean) {
                        if (badgeResultBean.errcode == 0) {
                            // On success the view is notified first and then the server's errmsg
                            // is toasted, so errmsg appears on both branches, whether it holds a
                            // success or an error message.
                            getView().getDataDiarySave(badgeResultBean);
                            ToastUtils.makeText(badgeResultBean.errmsg);
                        }else {
                            ToastUtils.makeText(badgeResultBean.errmsg);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }
        );
    }


    /**
     * 上传语音
     */
    public void queryUploadSound(String mFile, String token,int linked) {
        // mFile is a string passed as is to UploadModel.uploadSound along with token and the int
        // linked; this class does not read or check the file.
        invoke(
                "queryUploadSound",
                false,
                UploadModel.getInstance().uploadSound(mFile, token,linked),
                new Subscriber<UploadBean>() {
                    @Override
                    public void onNext(UploadBean uploadBean) {
                        if (uploadBean.errcode == 0) {
                            getView().getDataUploadSound(uploadBean);
                        }else {
                            ToastUtils.makeText(uploadBean.errmsg);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }
        );
    }

    /**
     * 上传图片
     */
    public void queryUploadImg(String mFile, String token) {
        invoke(
                "queryUploadImg",
                false,
                UploadModel.getInstance().uploadImg(mFile, token),
                new Subscriber<UploadBean>() {
                    @Override
                    public void onNext(UploadBean uploadBean) {
                        if (uploadBean.errcode == 0) {
                            // Image upload results go to getDataUploadHeadimg, the only
                            // image-upload callback DiaryInterface declares.
                            getView().getDataUploadHeadimg(uploadBean);
                        }else {
                            ToastUtils.makeText(uploadBean.errmsg);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }
        );
    }

    /**
     * user_getProAndCity
     * 获取省市
     */
    public void queryProAndCity() {
        // Unlike the class presenters there is no isCache flag: a cached province/city bean is
        // always shown first when present, then refreshed from the network.
        CityBean cityBean = PersistentData.getProAndCity();
        if (cityBean != null) {
            this.getView().getDataCity(cityBean);
        }
        invoke(
                "queryProAndCity",
                true,
                UserModel.getInstance().userGetProAndCity(),
                new Subscriber<CityBean>() {
                    @Override
                    public void onNext(CityBean cityBean) {
                        if (cityBean.errcode == 0) {
                            // Only a response with errcode 0 replaces the cached copy, so a failed
                            // refresh leaves the old data in place.
                            PersistentData.saveProAndCity(cityBean);
                            getView().getDataCity(cityBean);
                        }else {
                            ToastUtils.makeText(cityBean.errmsg);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }
        );
    }

    /**
     * 宝贝信息
     */
    public void queryChildInfo(String token) {
        //缓存
        ChildBean childBean = PersistentData.getChildInfo(token);
        // The cached read is keyed by token, but saveChildInfo below takes only the bean, so how
        // the stored copy is keyed is decided inside PersistentData.
        if (childBean != null) {
            this.getView().getDataChildInfo(childBean);
        }

        invoke(
                "queryChildInfo",
                true,
                ChildModel.getInstance().childInfo(token),
                new Subscriber<ChildBean>() {
                    @Override
                    public void onNext(ChildBean childBean) {
                        if (childBean.errcode == 0) {
                            // Saved before the view callback, matching the order used for
                            // province/city data.
                            PersistentData.saveChildInfo(childBean);
                            getView().getDataChildInfo(childBean);
                        }else {
                            ToastUtils.makeText(childBean.errmsg);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }
        );
    }

    /**
     * Screen-side callbacks; getDataCity and getDataChildInfo can each fire twice per query, first
     * from the cache and then from the network.
     */
    public interface DiaryInterface extends BaseView {

        /**
         * 获取保贝日记模版列表
         */
        void getDataDiaryResource(DiaryResourceBean diaryResourceBean);

        /**
         * 新建保贝日记
         */
        void getDataDiarySave(BadgeResultBean badgeResultBean);


        /**
         * Receives the sound upload result only when errcode is 0.
         */
        void getDataUploadSound(UploadBean uploadBean);

        void getDataUploadHeadimg(UploadBean uploadBean);

        void getDataCity(CityBean cityBean);

        void getDataChildInfo(ChildBean childBean);


    }


}
