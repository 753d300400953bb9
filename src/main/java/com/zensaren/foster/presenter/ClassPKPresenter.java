/*
 * Drives the class PK flow: listing PKs, matching an opponent, fetching questions, submitting
 * answers, loading result details and checking course balance. Each method builds a model
 * observable, attaches a subscriber and hands both to the inherited invoke, and responses go to
 * the ClassPkInterface callback for the same purpose. Most subscribers pass data on only when
 * errcode is 0 and toast errmsg otherwise, but matching forwards every response unchecked. PK
 * result details can be shown from PersistentData before the network answer arrives, and each
 * successful detail response is stored. The code enforces no order between these calls; each
 * request stands alone.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.ClassBalanceBean;
import com.zensaren.foster.bean.ClassPkInfoBean;
import com.zensaren.foster.bean.ClassPkListBean;
import com.zensaren.foster.bean.ClassPkMatchingBean;
import com.zensaren.foster.bean.ClassPkQuestionBean;
import com.zensaren.foster.bean.ClassPkSaveBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.ClassModel;
import com.zensaren.foster.mode.PayModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

/**
 * 课堂PK
 */

public class ClassPKPresenter extends BasePresenter<ClassPKPresenter.ClassPkInterface> {

    public ClassPKPresenter(Context context) {
        super(context);
    }

    /**
     *  获取PK列表
     */
    public void queryClassGetPkList(String class_id,  String token) {
        // The token is passed through to ClassModel untouched; this presenter does not keep it.
        invoke(
                "queryClassGetPkList",
                true,
                ClassModel.getInstance().classGetPkList(class_id, token),
                new Subscriber<ClassPkListBean>() {
                    @Override
                    public void onNext(ClassPkListBean classPkListBean) {
                        if (classPkListBean.errcode == 0) {
                            getView().getDataClassGetPkList(classPkListBean);
                        }else {
                            ToastUtils.makeText(classPkListBean.errmsg);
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
     *  匹配PK，结果不论错误码都交给界面处理
     */
    public void queryClassMatching(String class_id, String child_id) {
        // The second argument to invoke is false here, unlike the list and question queries; what
        // it changes is decided in BasePresenter.
        invoke(
                "queryClassMatching",
                false,
                ClassModel.getInstance().classMatching(class_id, child_id),
                new Subscriber<ClassPkMatchingBean>() {
                    @Override
                    public void onNext(ClassPkMatchingBean classPkMatchingBean) {
                        // There is no errcode check, so a response with a non-zero errcode still
                        // reaches getDataClassMatching; the view must read errcode and errmsg
                        // itself, and no toast is shown.
                        getView().getDataClassMatching(classPkMatchingBean);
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
     * 获取PK题目
     */
    public void queryClassGetPkQuestion(String class_id, String child_id) {
        // The question request takes the same class_id and child_id pair as matching, in the same
        // order.
        invoke(
                "queryClassGetPkQuestion",
                true,
                ClassModel.getInstance().classGetPkQuestion(class_id, child_id),
                new Subscriber<ClassPkQuestionBean>() {
                    @Override
                    public void onNext(ClassPkQuestionBean classPkQuestionBean) {
                        if (classPkQuestionBean.errcode == 0) {
                            getView().getDataClassGetPkQuestion(classPkQuestionBean);
                        }else {
                            ToastUtils.makeText(classPkQuestionBean.errmsg);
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
     * PK结束后，提交自己答案
     */
    public void queryClassSavePk(String class_id, String pk_id, String child_id, String json) {
        // json carries the answers already serialized by the caller; this method forwards it to
        // classSavePk without parsing or checking it.
        invoke(
                "queryClassSavePk",
                false,
                ClassModel.getInstance().classSavePk(class_id, pk_id, child_id, json),
                new Subscriber<ClassPkSaveBean>() {
                    @Override
                    public void onNext(ClassPkSaveBean classPkSaveBean) {
                        // Only a save with errcode 0 reaches the view, so getDataClassSavePk
                        // always receives a successful response.
                        if (classPkSaveBean.errcode == 0) {
                            getView().getDataClassSavePk(classPkSaveBean);
                        }else {
                            ToastUtils.makeText(classPkSaveBean.errmsg);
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
     * 课堂PK --- PK结果获取详情
     */
    public void queryClassGetPkInfo(final String pk_id, final String user_id, boolean isCache) {
        // When isCache is true and a stored bean exists for pk_id and user_id, the view receives
        // it immediately and then again after a successful fetch.
        if (isCache) {
            ClassPkInfoBean classPkInfoBean = PersistentData.getClassPkInfoBean(pk_id, user_id);
            if (classPkInfoBean != null) {
                this.getView().getDataClassGetPkInfo(classPkInfoBean);
            }
        }
        // The request is always sent, even after cached data was shown, so the displayed result
        // gets refreshed.
        invoke(
                "queryClassGetPkInfo",
                true,
                ClassModel.getInstance().classGetPkInfo(pk_id, user_id),
                new Subscriber<ClassPkInfoBean>() {
                    @Override
                    public void onNext(ClassPkInfoBean classPkInfoBean) {
                        if (classPkInfoBean.errcode == 0) {
                            // Stored before delivery and only on errcode 0, using the same pk_id,
                            // user_id order as the read above.
                            PersistentData.saveClassPkInfoBean(classPkInfoBean, pk_id, user_id);
                            getView().getDataClassGetPkInfo(classPkInfoBean);
                        }else {
                            ToastUtils.makeText(classPkInfoBean.errmsg);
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
     * 查询课程余额
     */
    public void queryPayGetClass() {
        // Same balance query as in ClassInfoPresenter, routed to this view's getDataPayGetClass.
        invoke(
                "queryPayGetClass",
                true,
                PayModel.getInstance().payGetClass(),
                new Subscriber<ClassBalanceBean>() {
                    @Override
                    public void onNext(ClassBalanceBean classBalanceBean) {
                        if (classBalanceBean.errcode == 0) {
                            getView().getDataPayGetClass(classBalanceBean);
                        }else {
                            ToastUtils.makeText(classBalanceBean.errmsg);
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
     * View contract for the PK screens; getDataClassMatching is the only callback that may receive
     * a non-zero errcode.
     */
    public interface ClassPkInterface extends BaseView {

        /**
         * 获取PK列表
         */
        void getDataClassGetPkList(ClassPkListBean classPkListBean);

        /**
         *  匹配PK
         */
        void getDataClassMatching(ClassPkMatchingBean classPkMatchingBean);

        /**
         * 获取PK题目
         */
        void getDataClassGetPkQuestion(ClassPkQuestionBean classPkQuestionBean);

        /**
         * PK结束后，提交自己答案
         */
        void getDataClassSavePk(ClassPkSaveBean classPkSaveBean);

        /**
         * 课堂PK --- PK结果获取详情
         */
        void getDataClassGetPkInfo(ClassPkInfoBean classPkInfoBean);

        /**
         * 课程余额
         */
        void getDataPayGetClass(ClassBalanceBean classBalanceBean);

    }


}
