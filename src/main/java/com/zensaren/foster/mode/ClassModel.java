/*
 * Declares the course calls: base and child info, chapter lists and purchase, the reading,
 * question and interaction content of a chapter, chapter and training completion, knowledge, rank,
 * and the PK info, list, matching, questions and saving. `getInstance` returns the proxy cached by
 * `BaseModel` for the current host, and each method maps to one form-encoded POST. The order of
 * `child_id` and `class_id` in the parameter list differs from method to method, so callers must
 * follow each signature.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ClassBaseInfoBean;
import com.zensaren.foster.bean.ClassChapterInteractBean;
import com.zensaren.foster.bean.ClassChapterListBean;
import com.zensaren.foster.bean.ClassChildInfoBean;
import com.zensaren.foster.bean.ClassFriendInfoBean;
import com.zensaren.foster.bean.ClassIntercatBean;
import com.zensaren.foster.bean.ClassIntercatComplteBean;
import com.zensaren.foster.bean.ClassKnowledgeBean;
import com.zensaren.foster.bean.ClassPkInfoBean;
import com.zensaren.foster.bean.ClassPkListBean;
import com.zensaren.foster.bean.ClassPkMatchingBean;
import com.zensaren.foster.bean.ClassPkQuestionBean;
import com.zensaren.foster.bean.ClassPkSaveBean;
import com.zensaren.foster.bean.ClassQuestionBean;
import com.zensaren.foster.bean.ClassRankBean;
import com.zensaren.foster.bean.ClassReadBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 课程、训练、PK：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface ClassModel {

    static ClassModel getInstance() {
        return BaseModel.service(ClassModel.class);
    }

    @FormUrlEncoded
    @POST("class/getBaseInfo")
    Observable<ClassBaseInfoBean> classGetBaseInfo(@Field("child_id") String childId,
                                                   @Field("class_id") String classId);

    @FormUrlEncoded
    @POST("class/getChildInfo")
    Observable<ClassChildInfoBean> classGetChildInfo(@Field("class_id") String classId,
                                                     @Field("child_id") String childId);

    @FormUrlEncoded
    @POST("class/getChapterList")
    Observable<ClassChapterListBean> classGetChapterList(@Field("child_id") String childId,
                                                         @Field("class_id") String classId,
                                                         @Field("degree_id") String degreeId);

    @FormUrlEncoded
    @POST("class/getFriendInfo")
    Observable<ClassFriendInfoBean> classGetFriendInfo(@Field("child_id") String childId,
                                                       @Field("class_id") String classId,
                                                       @Field("degree_id") String degreeId);

    @FormUrlEncoded
    @POST("class/buyChapter")
    Observable<BaseBean> classBuyChapter(@Field("child_id") String childId,
                                         @Field("class_id") String classId,
                                         @Field("chapter_id") String chapterId);

    @FormUrlEncoded
    @POST("class/getChapterRead")
    Observable<ClassReadBean> classGetChapterRead(@Field("child_id") String childId,
                                                  @Field("class_id") String classId,
                                                  @Field("chapter_id") String chapterId);

    @FormUrlEncoded
    @POST("class/getChapterQuestion")
    Observable<ClassQuestionBean> classGetChapterQuestion(@Field("child_id") String childId,
                                                          @Field("class_id") String classId,
                                                          @Field("chapter_id") String chapterId);

    @FormUrlEncoded
    @POST("class/getChapterInteract")
    Observable<ClassChapterInteractBean> classGetChapterInteract(@Field("child_id") String childId,
                                                                 @Field("class_id") String classId,
                                                                 @Field("chapter_id") String chapterId);

    @FormUrlEncoded
    @POST("class/completeChapter")
    Observable<BadgeResultBean> classCompleteChapter(@Field("child_id") String childId,
                                                     @Field("class_id") String classId,
                                                     @Field("chapter_id") String chapterId);

    @FormUrlEncoded
    @POST("class/getTraining")
    Observable<ClassIntercatBean> classGetTraining(@Field("child_id") String childId,
                                                   @Field("class_id") String classId);

    @FormUrlEncoded
    @POST("class/completeTraining")
    Observable<ClassIntercatComplteBean> classCompleteTraining(@Field("child_id") String childId,
                                                               @Field("class_id") String classId);

    @FormUrlEncoded
    @POST("class/getKnowledge")
    Observable<ClassKnowledgeBean> classGetKnowledge(@Field("class_id") String classId,
                                                     @Field("child_id") String childId);

    @FormUrlEncoded
    @POST("class/getRank")
    Observable<ClassRankBean> classGetRank(@Field("class_id") String classId, @Field("child_id") String childId);

    @FormUrlEncoded
    @POST("class/getPkInfo")
    Observable<ClassPkInfoBean> classGetPkInfo(@Field("child_id") String childId, @Field("class_id") String classId);

    @FormUrlEncoded
    @POST("class/getPkList")
    Observable<ClassPkListBean> classGetPkList(@Field("child_id") String childId, @Field("class_id") String classId);

    @FormUrlEncoded
    @POST("class/matching")
    Observable<ClassPkMatchingBean> classMatching(@Field("child_id") String childId, @Field("class_id") String classId);

    @FormUrlEncoded
    @POST("class/getPkQuestion")
    Observable<ClassPkQuestionBean> classGetPkQuestion(@Field("class_id") String classId,
                                                       @Field("child_id") String childId);

    @FormUrlEncoded
    @POST("class/savePk")
    Observable<ClassPkSaveBean> classSavePk(@Field("class_id") String classId,
                                            @Field("pk_id") String pkId,
                                            @Field("child_id") String childId,
                                            @Field("json") String json);
}
