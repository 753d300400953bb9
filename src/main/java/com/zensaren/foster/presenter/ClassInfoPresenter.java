/*
 * Loads a child's class profile data: base info, recent performance, course balance, knowledge
 * statistics and class rank. Each query wraps a model observable in a subscriber and passes both
 * to the inherited invoke. A subscriber forwards a response to the matching ClassInfoInterface
 * callback only when errcode is 0, and otherwise shows errmsg in a toast. Only the
 * recent-performance query uses PersistentData: it can deliver a cached bean before the network
 * result, and it stores each successful response. The onCompleted and onError bodies are empty, so
 * a failed stream produces no view callback and no toast from this class.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.ClassBalanceBean;
import com.zensaren.foster.bean.ClassBaseInfoBean;
import com.zensaren.foster.bean.ClassChildInfoBean;
import com.zensaren.foster.bean.ClassKnowledgeBean;
import com.zensaren.foster.bean.ClassRankBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.ClassModel;
import com.zensaren.foster.mode.PayModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

/**
 * 课堂风采 --- 个人首页 --- 宝贝的详细信息 - 五大基础能力 - 课程余额
 */

public class ClassInfoPresenter extends BasePresenter<ClassInfoPresenter.ClassInfoInterface> {

    /**
     * The context is handed straight to BasePresenter; the view is reached later through
     * getView().
     */
    public ClassInfoPresenter(Context context) {
        super(context);
    }

    /**
     * 课堂风采 --- 个人首页 --- 基础信息
     */
    public void queryClassGetBaseInfo(String child_id,  String token) {
        // The first argument repeats the method name and the second is true here; both are
        // interpreted by invoke in BasePresenter.
        invoke(
                "queryClassGetBaseInfo",
                true,
                ClassModel.getInstance().classGetBaseInfo(child_id, token),
                new Subscriber<ClassBaseInfoBean>() {
                    @Override
                    public void onNext(ClassBaseInfoBean classBaseInfoBean) {
                        // errcode 0 is the only success value checked; any other code, e.g. 1,
                        // skips the view and surfaces the server message instead.
                        if (classBaseInfoBean.errcode == 0) {
                            getView().getDataClassBaseInfoBean(classBaseInfoBean);
                        }else {
                            ToastUtils.makeText(classBaseInfoBean.errmsg);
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
     *  课堂风采 --- 个人首页 ---  近期风采 --- 查询宝贝数据，可先回显缓存
     */
    public void queryClassGetChildInfo(final String class_id, final String child_id,  boolean isCache) {
        // With isCache true the view may be called twice for one request: once now with the stored
        // bean, then again from onNext when the fetch succeeds, so getDataClassGetChildInfo must
        // tolerate repeated delivery.
        if (isCache) {
            // The cache key order is child_id then class_id, the reverse of the model call below;
            // the read and the save both use this order, so keep them matched when editing.
            ClassChildInfoBean childInfoBean = PersistentData.getClassChildInfoBean(child_id, class_id);
            // A null result means nothing has been cached for this pair yet, in which case only
            // the network response reaches the view.
            if (childInfoBean != null) {
                this.getView().getDataClassGetChildInfo(childInfoBean);
            }
        }
        // The fetch runs whether or not cached data was shown, so the cache only speeds up first
        // display and never replaces the request.
        invoke(
                "queryClassGetChildInfo",
                true,
                ClassModel.getInstance().classGetChildInfo(class_id, child_id),
                new Subscriber<ClassChildInfoBean>() {
                    @Override
                    public void onNext(ClassChildInfoBean classChildInfoBean) {
                        if (classChildInfoBean.errcode == 0) {
                            // Saving happens before the view callback and only for errcode 0, so
                            // an error response never overwrites the last good cached copy.
                            PersistentData.saveClassChildInfoBean(classChildInfoBean, child_id, class_id);
                            getView().getDataClassGetChildInfo(classChildInfoBean);
                        }else {
                            ToastUtils.makeText(classChildInfoBean.errmsg);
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
        // Takes no child or class id because PayModel.payGetClass() is called with no arguments;
        // ClassPKPresenter has the same query.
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
     * 查询知识统计
     */
    public void queryClassGetKnowledge(String class_id, String child_id) {
        invoke(
                "queryClassGetKnowledge",
                true,
                ClassModel.getInstance().classGetKnowledge(class_id, child_id),
                new Subscriber<ClassKnowledgeBean>() {
                    @Override
                    public void onNext(ClassKnowledgeBean classKnowledgeBean) {
                        if (classKnowledgeBean.errcode == 0) {
                            getView().getDataClassGetKnowledge(classKnowledgeBean);
                        }else {
                            ToastUtils.makeText(classKnowledgeBean.errmsg);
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
     * 查询同班排名
     */
    public void queryClassGetRank(String class_id, String child_id) {
        invoke(
                "queryClassGetRank",
                true,
                ClassModel.getInstance().classGetRank(class_id, child_id),
                new Subscriber<ClassRankBean>() {
                    @Override
                    public void onNext(ClassRankBean classRankBean) {
                        if (classRankBean.errcode == 0) {
                            getView().getDataClassGetRank(classRankBean);
                        }else {
                            ToastUtils.makeText(classRankBean.errmsg);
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
     * Callbacks the hosting screen implements; each one receives a bean only after its errcode has
     * been checked as 0.
     */
    public interface ClassInfoInterface extends BaseView {

        /**
         *  课堂风采 --- 个人首页 --- 基础信息
         */
        void getDataClassBaseInfoBean(ClassBaseInfoBean classBaseInfoBean);

        /**
         *  课堂风采 --- 个人首页 ---  近期风采
         */
        void getDataClassGetChildInfo(ClassChildInfoBean classChildInfoBean);

        /**
         * 课程余额
         */
        void getDataPayGetClass(ClassBalanceBean classBalanceBean);

        /**
         * 知识统计
         */
        void getDataClassGetKnowledge(ClassKnowledgeBean classKnowledgeBean);

        /**
         * 查询同班排名
         */
        void getDataClassGetRank(ClassRankBean classRankBean);

    }


}
