/*
 * Declares account, verification SMS, profile and address requests: login, registration, password
 * change, reset and checks, lookup by third-party binding, device id and profile updates,
 * feedback, the province and city list, and reading or adding a postal address. Most are
 * form-encoded POSTs; the few without parameters are plain POSTs, since Retrofit rejects form
 * encoding with no @Field. Many calls share UserAccountBean as their response, so callers read
 * different parts of one bean shape.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.UserAccountBean;
import com.zensaren.foster.bean.UserAddressBean;
import com.zensaren.foster.bean.UserInfoBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 用户、短信、地址：Retrofit 接口，实例由 {@link BaseModel} 按当前接口地址构建
 */
public interface UserModel {

    static UserModel getInstance() {
        return BaseModel.service(UserModel.class);
    }

    /**
     * user_token and user_type are sent with the credentials on every login; Retrofit drops a
     * field from the form when its value is null.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<UserAccountBean> userLogin(@Field("username") String username,
                                          @Field("password") String password,
                                          @Field("user_token") String userToken,
                                          @Field("user_type") String userType);

    @FormUrlEncoded
    @POST("user/register")
    Observable<UserAccountBean> userRegister(@Field("mobile") String mobile,
                                             @Field("password") String password,
                                             @Field("vercode") String vercode);

    @FormUrlEncoded
    @POST("user/updatePwd")
    Observable<UserAccountBean> userUpdatePwd(@Field("password") String password,
                                              @Field("old_password") String oldPassword);

    @FormUrlEncoded
    @POST("user/findPwd")
    Observable<UserAccountBean> userFindPwd(@Field("mobile") String mobile,
                                            @Field("vercode") String vercode,
                                            @Field("password") String password);

    @FormUrlEncoded
    @POST("sms/send")
    Observable<UserAccountBean> smsSend(@Field("mobile") String mobile, @Field("tpl_id") String tplId);

    @POST("user/info")
    Observable<UserInfoBean> userInfo();

    /**
     * Takes the same open_id and oauth_type pair that SocialiteModel.socialiteAdd posts, and
     * answers with the UserAccountBean shape that login uses.
     */
    @FormUrlEncoded
    @POST("user/getBySocialite")
    Observable<UserAccountBean> userGetBySocialite(@Field("open_id") String openId,
                                                   @Field("oauth_type") String oauthType);

    @FormUrlEncoded
    @POST("user/checkPwd")
    Observable<BaseBean> userCheckPwd(@Field("password") String password);

    @FormUrlEncoded
    @POST("user/addPwd")
    Observable<BaseBean> userAddPwd(@Field("password") String password);

    @FormUrlEncoded
    @POST("user/updateDid")
    Observable<UserAccountBean> userUpdateDid(@Field("did") String did);

    /**
     * All profile changes travel in the single data field, so the caller must serialize them into
     * one string first.
     */
    @FormUrlEncoded
    @POST("user/updateinfo")
    Observable<BaseBean> userUpdateinfo(@Field("data") String data);

    @FormUrlEncoded
    @POST("user/feedback")
    Observable<BaseBean> userFeedback(@Field("contact") String contact, @Field("content") String content);

    @POST("user/getProAndCity")
    Observable<CityBean> userGetProAndCity();

    @POST("user/getAddress")
    Observable<UserAddressBean> userGetAddress();

    /**
     * The province and city are sent as codes, not display names.
     */
    @FormUrlEncoded
    @POST("user/addAddress")
    Observable<BaseBean> userAddAddress(@Field("username") String username,
                                        @Field("usertel") String usertel,
                                        @Field("province_code") String provinceCode,
                                        @Field("city_code") String cityCode,
                                        @Field("address") String address);
}
