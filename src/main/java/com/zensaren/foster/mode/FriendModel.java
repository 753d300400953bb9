/*
 * Declares the calls between a child and another child: list, info, apply, save and remark name.
 * `getInstance` returns `BaseModel`'s cached proxy for the current host. Each method is a
 * form-encoded POST with `child_id` first.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.FriendBean;
import com.zensaren.foster.bean.FriendListBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 好友（孩子之间）：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface FriendModel {

    static FriendModel getInstance() {
        return BaseModel.service(FriendModel.class);
    }

    @FormUrlEncoded
    @POST("friend/list")
    Observable<FriendListBean> friendList(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("friend/info")
    Observable<FriendBean> friendInfo(@Field("child_id") String childId, @Field("friender_id") String frienderId);

    @FormUrlEncoded
    @POST("friend/apply")
    Observable<BaseBean> friendApply(@Field("child_id") String childId,
                                     @Field("friender_id") String frienderId,
                                     @Field("friend_label") String friendLabel);

    @FormUrlEncoded
    @POST("friend/save")
    Observable<BaseBean> friendSave(@Field("child_id") String childId,
                                    @Field("friender_id") String frienderId,
                                    @Field("save_type") String saveType);

    @FormUrlEncoded
    @POST("friend/updateRemarkName")
    Observable<BaseBean> friendUpdateRemarkName(@Field("child_id") String childId,
                                                @Field("friender_id") String frienderId,
                                                @Field("remark_name") String remarkName);
}
