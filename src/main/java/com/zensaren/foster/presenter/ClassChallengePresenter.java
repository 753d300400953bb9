/*
 * Loads a course's base info, the user's course balance from PayModel, the chapter list and friend
 * info as retrying reads, and sends chapter purchase and completion once per call. Each result
 * with errcode 0 goes to its own view callback and other codes toast errmsg. Errors reach the view
 * only through BaseView.onError from BasePresenter.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ClassBalanceBean;
import com.zensaren.foster.bean.ClassBaseInfoBean;
import com.zensaren.foster.bean.ClassChapterListBean;
import com.zensaren.foster.bean.ClassFriendInfoBean;
import com.zensaren.foster.mode.ClassModel;
import com.zensaren.foster.mode.PayModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class ClassChallengePresenter extends BasePresenter<ClassChallengePresenter.ClassChallengeInterface> {

    public ClassChallengePresenter(Context context) {
        super(context);
    }

    /**
     * 获取课程基本信息
     */
    public void queryClassGetBaseInfo(String classId, String userId) {
        // The tag ignores classId and userId, so a second load for another course is dropped while
        // the first is pending.
        invoke("queryClassGetBaseInfo", true, ClassModel.getInstance().classGetBaseInfo(classId, userId), new Subscriber<ClassBaseInfoBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ClassBaseInfoBean result) {
                if (result.errcode == 0) {
                    getView().getDataClassBaseInfoBean(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * 获取课程余额信息
     */
    public void queryPayGetClass() {
        // Takes no ids; the balance comes from PayModel, not ClassModel.
        invoke("queryPayGetClass", true, PayModel.getInstance().payGetClass(), new Subscriber<ClassBalanceBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ClassBalanceBean result) {
                if (result.errcode == 0) {
                    getView().getDataPayGetClass(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * 获取课程章节列表
     */
    public void queryClassGetChapterList(String classId, String chapterId, String userId) {
        // Fixed tag: a chapter list request for another chapter is dropped while one is in flight.
        invoke("queryClassGetChapterList", true, ClassModel.getInstance().classGetChapterList(classId, chapterId, userId), new Subscriber<ClassChapterListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ClassChapterListBean result) {
                if (result.errcode == 0) {
                    getView().getDataClassChapterList(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * 获取学习好友信息
     */
    public void queryClassGetFriendInfo(String classId, String chapterId, String userId) {
        // Friend info for the chapter goes to getDataClassFriendInfoBean only on errcode 0.
        invoke("queryClassGetFriendInfo", true, ClassModel.getInstance().classGetFriendInfo(classId, chapterId, userId), new Subscriber<ClassFriendInfoBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ClassFriendInfoBean result) {
                if (result.errcode == 0) {
                    getView().getDataClassFriendInfoBean(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * 购买章节
     */
    public void queryClassBuyChapter(String classId, String chapterId, String userId) {
        // Not retrying, so each call sends a purchase request, including while another is pending.
        invoke("queryClassBuyChapter", false, ClassModel.getInstance().classBuyChapter(classId, chapterId, userId), new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseBean result) {
                if (result.errcode == 0) {
                    getView().getDataClassBuyChapter(result);
                    // errmsg is toasted after the view callback on success too, so the server
                    // message shows on both branches.
                    ToastUtils.makeText(result.errmsg);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * 完成课程章节
     */
    public void queryClassGetChapterComplete(String classId, String chapterId, String userId) {
        // Not retrying here, so repeated calls each send a completion request.
        invoke("queryClassGetChapterComplete", false, ClassModel.getInstance().classCompleteChapter(classId, chapterId, userId), new Subscriber<BadgeResultBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BadgeResultBean result) {
                if (result.errcode == 0) {
                    getView().getDataClassCompleteChapter(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * getDataClassBuyChapter gets the plain BaseBean; getDataClassCompleteChapter gets the
     * BadgeResultBean from completion.
     */
    public interface ClassChallengeInterface extends BaseView {
        void getDataClassBaseInfoBean(ClassBaseInfoBean result);

        void getDataPayGetClass(ClassBalanceBean result);

        void getDataClassChapterList(ClassChapterListBean result);

        void getDataClassFriendInfoBean(ClassFriendInfoBean result);

        void getDataClassBuyChapter(BaseBean bean);

        void getDataClassCompleteChapter(BadgeResultBean result);
    }
}
