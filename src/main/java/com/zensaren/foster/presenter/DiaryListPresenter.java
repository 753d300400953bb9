/*
 * Drives the baby diary list: templates, timeline and ranged list pages, liking, deleting, privacy
 * changes and single-entry details. Each method hands a model observable and a subscriber to the
 * inherited invoke. Every subscriber forwards the response to its DiaryInterface callback only
 * when errcode is 0, and toasts errmsg otherwise. The two paged queries copy one request argument
 * into the response bean's requestParameters, so the view gets the argument that produced each
 * result. Nothing is cached here.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.DiaryGetBean;
import com.zensaren.foster.bean.DiaryListBean;
import com.zensaren.foster.bean.DiaryResourceBean;
import com.zensaren.foster.mode.DiaryModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

/**
 * 保贝日记
 */

public class DiaryListPresenter extends BasePresenter<DiaryListPresenter.DiaryInterface> {

    public DiaryListPresenter(Context context) {
        super(context);
    }

    /**
     * 获取保贝日记模版列表
     */
    public void queryDiaryResource(String type) {
        // Same template query as in DiaryEditPresenter, delivered to this interface's
        // getDataDiaryResource.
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
     * 获取保贝日记时间轴
     */
    public void queryDiaryTimeLine(String child_id, String start) {
        // start is read inside the subscriber, so it must stay effectively final for the anonymous
        // class to compile.
        invoke(
                "queryDiaryTimeLine",
                false,
                DiaryModel.getInstance().diaryTimeLine(child_id, start),
                new Subscriber<DiaryListBean>() {
                    @Override
                    public void onNext(DiaryListBean diaryListBean) {
                        if (diaryListBean.errcode == 0) {
                            // Tagging the bean with start ties each page to its request; for
                            // example, calls with start "0" and "20" give beans tagged "0" and
                            // "20" even if they return out of order.
                            diaryListBean.requestParameters = start;
                            getView().getDataDiaryTimeLine(diaryListBean);
                        }else {
                            ToastUtils.makeText(diaryListBean.errmsg);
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
     * 获取保贝日记列表
     */
    public void queryDiaryGetList(String child_id, String starttime, String endtime) {
        invoke(
                "queryDiaryGetList",
                false,
                DiaryModel.getInstance().diaryGetList(child_id, starttime, endtime),
                new Subscriber<DiaryListBean>() {
                    @Override
                    public void onNext(DiaryListBean diaryListBean) {
                        if (diaryListBean.errcode == 0) {
                            // Here endtime, not starttime, is copied into requestParameters, so
                            // the view sees only the upper bound of the requested range.
                            diaryListBean.requestParameters = endtime;
                            getView().getDataDiaryGetList(diaryListBean);
                        }else {
                            ToastUtils.makeText(diaryListBean.errmsg);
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
     * 保贝日记：点赞
     */
    public void queryDiaryZan(String diary_id, String auth_cert) {
        // auth_cert is forwarded to diaryZan unchanged, and only errcode and errmsg of the
        // BaseBean are read here.
        invoke(
                "queryDiaryZan",
                false,
                DiaryModel.getInstance().diaryZan(diary_id, auth_cert),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onNext(BaseBean base) {
                        if (base.errcode == 0) {
                            getView().getDataDiaryZan(base);
                        }else {
                            ToastUtils.makeText(base.errmsg);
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
     * 删除日记
     */
    public void queryDiaryDel(String diary_id, String auth_cert) {
        // Delete, like and privacy share the same BaseBean handling; only the model call and the
        // view callback differ.
        invoke(
                "queryDiaryDel",
                false,
                DiaryModel.getInstance().diaryDel(diary_id, auth_cert),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onNext(BaseBean base) {
                        if (base.errcode == 0) {
                            getView().getDataDiaryDel(base);
                        }else {
                            ToastUtils.makeText(base.errmsg);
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
     * 保贝日记：隐藏
     */
    public void queryDiaryPrivacy(String diary_id, String auth_cert, int privacy) {
        // privacy is an int passed straight to diaryPrivacy; this class puts no limit on its
        // range.
        invoke(
                "queryDiaryPrivacy",
                false,
                DiaryModel.getInstance().diaryPrivacy(diary_id, auth_cert, privacy),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onNext(BaseBean base) {
                        if (base.errcode == 0) {
                            getView().getDataDiaryPrivacy(base);
                        }else {
                            ToastUtils.makeText(base.errmsg);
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
     * 获取保贝日记详情
     */
    public void queryDiaryGet(String token, String diary_id) {
        // The argument order is token then diary_id, the reverse of the like and delete calls,
        // which take diary_id first.
        invoke(
                "queryDiaryGet",
                false,
                DiaryModel.getInstance().diaryGet(token, diary_id),
                new Subscriber<DiaryGetBean>() {
                    @Override
                    public void onNext(DiaryGetBean diaryGetBean) {
                        if (diaryGetBean.errcode == 0) {
                            getView().getDataDiaryGet(diaryGetBean);
                        }else {
                            ToastUtils.makeText(diaryGetBean.errmsg);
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
     * View contract for the list screen; both DiaryListBean callbacks receive a bean whose
     * requestParameters has already been set.
     */
    public interface DiaryInterface extends BaseView {

        /**
         * 获取保贝日记模版列表
         */
        void getDataDiaryResource(DiaryResourceBean diaryResourceBean);

        /**
         * 获取保贝日记时间轴
         */
        void getDataDiaryTimeLine(DiaryListBean diaryListBean);

        /**
         * 获取保贝日记列表
         */
        void getDataDiaryGetList(DiaryListBean diaryListBean);

        /**
         * 保贝日记：点赞
         */
        void getDataDiaryZan(BaseBean base);

        /**
         * 删除日记
         */
        void getDataDiaryDel(BaseBean base);

        /**
         * 保贝日记：隐藏
         */
        void getDataDiaryPrivacy(BaseBean base);

        /**
         * 保贝日记：获取保贝日记详情
         */
        void getDataDiaryGet(DiaryGetBean diaryGetBean);
    }


}
