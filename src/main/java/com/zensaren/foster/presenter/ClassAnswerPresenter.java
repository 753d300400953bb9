/*
 * Drives a chapter's reading, questions, interaction and completion, plus a course's training and
 * its completion, all through ClassModel. Each method sends one request and hands a result with
 * errcode 0 to its view callback, toasting errmsg otherwise. Every request except training
 * completion is retrying and deduplicated by tag within this presenter.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.ClassChapterInteractBean;
import com.zensaren.foster.bean.ClassIntercatBean;
import com.zensaren.foster.bean.ClassIntercatComplteBean;
import com.zensaren.foster.bean.ClassQuestionBean;
import com.zensaren.foster.bean.ClassReadBean;
import com.zensaren.foster.mode.ClassModel;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

/**
 * 课程答题
 */

public class ClassAnswerPresenter extends BasePresenter<ClassAnswerPresenter.ClassAnswerInterface> {

    public ClassAnswerPresenter(Context context) {
        super(context);
    }

    /**
     * 阅读信息
     */
    public void queryClassGetChapterRead(String classId, String chapterId, String userId) {
        // Retrying with a tag that leaves out the ids, so while it is pending any further call is
        // dropped, even for another chapter.
        invoke("queryClassGetChapterRead", true, ClassModel.getInstance().classGetChapterRead(classId, chapterId, userId), new Subscriber<ClassReadBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ClassReadBean result) {
                if (result.errcode == 0) {
                    getView().getDataClassRead(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * 获取课程答题题目
     */
    public void queryClassGetChapterQuestion(String classId, String chapterId, String userId) {
        // Same fixed-tag rule: a question fetch for another chapter is dropped while one is
        // pending.
        invoke("queryClassGetChapterQuestion", true, ClassModel.getInstance().classGetChapterQuestion(classId, chapterId, userId), new Subscriber<ClassQuestionBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ClassQuestionBean result) {
                if (result.errcode == 0) {
                    getView().getDataClassQuestion(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * 获取课程互动内容
     */
    public void queryClassGetChapterInteract(String classId, String chapterId, String userId) {
        // Interaction content goes to getDataClassInteract only when errcode is 0.
        invoke("queryClassGetChapterInteract", true, ClassModel.getInstance().classGetChapterInteract(classId, chapterId, userId), new Subscriber<ClassChapterInteractBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ClassChapterInteractBean result) {
                if (result.errcode == 0) {
                    getView().getDataClassInteract(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * 完成一个章节课程
     */
    public void queryClassGetChapterComplete(String classId, String chapterId, String userId) {
        // Completion is retrying here, unlike the same call in ClassChallengePresenter; the dedup
        // set belongs to each presenter instance, so the two never block each other.
        invoke("queryClassGetChapterComplete", true, ClassModel.getInstance().classCompleteChapter(classId, chapterId, userId), new Subscriber<BadgeResultBean>() {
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
     * 获取课程训练
     */
    public void queryClassTraining(String classId, String userId) {
        invoke("queryClassTraining", true, ClassModel.getInstance().classGetTraining(classId, userId), new Subscriber<ClassIntercatBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ClassIntercatBean result) {
                // The result reaches the view whatever its errcode, so the view must check errcode
                // itself; no toast is shown here.
                getView().getDataClassGetTraining(result);
            }
        });
    }

    /**
     * 完成课程训练
     */
    public void queryClassTrainingComplete(String classId, String userId) {
        // Not retrying, so each call to finish training sends a request.
        invoke("queryClassTrainingComplete", false, ClassModel.getInstance().classCompleteTraining(classId, userId), new Subscriber<ClassIntercatComplteBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ClassIntercatComplteBean result) {
                if (result.errcode == 0) {
                    getView().getDataClassCompleteTraining(result);
                } else {
                    ToastUtils.makeText(result.errmsg);
                }
            }
        });
    }

    /**
     * Every callback gets only results that passed the errcode 0 check, except
     * getDataClassGetTraining.
     */
    public interface ClassAnswerInterface extends BaseView {
        void getDataClassRead(ClassReadBean result);

        void getDataClassQuestion(ClassQuestionBean result);

        void getDataClassInteract(ClassChapterInteractBean result);

        void getDataClassCompleteChapter(BadgeResultBean result);

        void getDataClassGetTraining(ClassIntercatBean result);

        void getDataClassCompleteTraining(ClassIntercatComplteBean result);
    }
}
