/*
 * Feeds the main screen with level lists, user and child profiles, friends, medals and account
 * actions. Each query sends a request through a singleton model via the inherited invoke. Its
 * subscriber forwards a bean with errcode 0 to MainInterface and shows errmsg as a toast
 * otherwise. Several queries first push a copy from PersistentData to the view, then refresh it
 * from the network and write the fresh bean back. The view may therefore see the same callback
 * twice. queryUserInfo also replaces the application-wide userInfoBean before notifying the view.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.FriendListBean;
import com.zensaren.foster.bean.LevelBean;
import com.zensaren.foster.bean.MedalDailyAchievementBean;
import com.zensaren.foster.bean.MedalGrowTaskBean;
import com.zensaren.foster.bean.UserAccountBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.ChildModel;
import com.zensaren.foster.mode.FriendModel;
import com.zensaren.foster.mode.MedalMode;
import com.zensaren.foster.mode.TaskModel;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

/**
 * Views bound to this presenter implement MainInterface, which is the type getView() returns
 * below.
 */
public class MainPresenter extends BasePresenter<MainPresenter.MainInterface> {
    public MainPresenter(Context context) {
        super(context);
    }

    /**
     * 游戏关卡列表
     */
    public void queryTaskLevelList(final String child_id, final int start_level_number, boolean showCache) {
        if (showCache) {
            LevelBean levelBean = PersistentData.getLevelList(child_id);
            // The cache holds only the first page, so it is shown only when the offset is 0. With
            // showCache true and offset 300, nothing is read from the cache.
            if (start_level_number == 0 && levelBean != null) {
                // The true flag marks this call as cached data, so the view can treat it
                // differently from the network result, which passes false.
                getView().getDataLevelList(levelBean, true);
            }
        }
        // Each request asks for up to 300 levels. The value goes out as a string, like the offset
        // converted just below.
        final String pageCount = "300";
        invoke("queryTaskLevelList", true, TaskModel.getInstance()
                        .taskGetLevelList(child_id, String.valueOf(start_level_number), pageCount),
                new Subscriber<LevelBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LevelBean levelBean) {
                        if (levelBean.errcode == 0) {
                            // Only the page starting at 0 is saved. A later page, for example
                            // offset 300, never overwrites the stored first page.
                            if (start_level_number == 0) {
                                PersistentData.saveLevelList(child_id, levelBean);
                            }
                            // Stamps the offset onto the result so the view can tell which page
                            // arrived. A call with offset 300 yields requestParameters "300".
                            levelBean.requestParameters = String.valueOf(start_level_number);
                            getView().getDataLevelList(levelBean, false);
                        } else {
                            ToastUtils.makeText(levelBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 用户信息
     */
    public void queryUserInfo() {
        invoke("queryUserInfo", true, UserModel.getInstance()
                        .userInfo(),
                new Subscriber<UserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        if (userInfoBean.errcode == 0) {
                            // Saved to storage and to the shared MainApplication field before the
                            // view callback, so anything reading either of them during
                            // getDataUserInfo sees the new profile.
                            PersistentData.saveUserInfo(userInfoBean);
                            MainApplication.getInstance().userInfoBean = userInfoBean;
                            getView().getDataUserInfo(userInfoBean);
                        } else {
                            ToastUtils.makeText(userInfoBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 孩子个人信息
     *
     * @param child_id 孩子id
     */
    public void queryChildInfo(final String child_id) {
        // Cache lookup is keyed by child_id. A hit is shown immediately, and the request below
        // still runs.
        ChildBean childBean = PersistentData.getChildInfo(child_id);
        if (childBean != null) {
            getView().getDataChildInfo(childBean);
        }
        invoke("queryChildInfo", true, ChildModel.getInstance()
                        .childInfo(child_id),
                new Subscriber<ChildBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ChildBean childBean) {
                        if (childBean.errcode == 0) {
                            // Stored with the bean alone, without passing child_id, unlike the
                            // lookup above.
                            PersistentData.saveChildInfo(childBean);
                            getView().getDataChildInfo(childBean);
                        } else {
                            ToastUtils.makeText(childBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 获取好友列表
     */
    public void queryFriendList(final String child_id) {
        // Friend lists are cached per child_id. A hit is shown first, and a successful refresh
        // calls getDataFriendList again.
        FriendListBean friendListBean = PersistentData.getFriendList(child_id);
        if (friendListBean != null) {
            getView().getDataFriendList(friendListBean);
        }
        invoke("queryFriendList", true, FriendModel.getInstance()
                        .friendList(child_id),
                new Subscriber<FriendListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FriendListBean friendListBean) {
                        if (friendListBean.errcode == 0) {
                            // The fresh list replaces the stored one under the same child_id
                            // before the view is updated.
                            PersistentData.saveFriendList(child_id, friendListBean);
                            getView().getDataFriendList(friendListBean);
                        } else {
                            ToastUtils.makeText(friendListBean.errmsg);
                        }
                    }
                });
    }


    /**
     * 验证密码
     */
    public void queryUserCheckPwd(String pwd) {
        invoke("queryUserCheckPwd", false, UserModel.getInstance()
                        .userCheckPwd(pwd),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This is the only error handler in the file that does anything. It logs
                        // the exception message, and the view still receives no callback.
                        LogUtils.e("有异常：" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.errcode == 0) {
                            getView().getDataUserCheckPwd(baseBean);
                        } else {
                            ToastUtils.makeText(baseBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 推送
     */
    public void queryUserUpdateDid(String did) {
        // Only failures are reported, through a toast. A successful update of did calls nothing on
        // the view, so MainInterface has no method for it.
        invoke("queryUserUpdateDid", true, UserModel.getInstance()
                        .userUpdateDid(did),
                new Subscriber<UserAccountBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserAccountBean userAccountBean) {
                        if (userAccountBean.errcode != 0) {
                            ToastUtils.makeText(userAccountBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 整日达标
     */
    public void queryMedalGetDailyAchievement(String child_id) {
        // Same request and handling as MedalPresenter's method of the same name, but its result
        // goes to this presenter's MainInterface.
        invoke("queryMedalGetDailyAchievement", true, MedalMode.getInstance()
                        .medalGetDailyAchievement(child_id),
                new Subscriber<MedalDailyAchievementBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MedalDailyAchievementBean medalDailyAchievementBean) {
                        if (medalDailyAchievementBean.errcode == 0) {
                            getView().getDataMedalGetDailyAchievement(medalDailyAchievementBean);
                        } else {
                            ToastUtils.makeText(medalDailyAchievementBean.errmsg);
                        }
                    }
                });
    }

    /**
     * 成长任务
     */
    public void queryMedalGetGrowthTask(String child_id) {
        // Growth tasks are fetched per child, with no cache. Success calls
        // getDataMedalGetGrowthTask once.
        invoke("queryMedalGetGrowthTask", true, MedalMode.getInstance()
                        .medalGetGrowthTask(child_id),
                new Subscriber<MedalGrowTaskBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MedalGrowTaskBean medalGrowTaskBean) {
                        if (medalGrowTaskBean.errcode == 0) {
                            getView().getDataMedalGetGrowthTask(medalGrowTaskBean);
                        } else {
                            ToastUtils.makeText(medalGrowTaskBean.errmsg);
                        }
                    }
                });
    }

    /**
     * isShowCache in getDataLevelList is true for the stored first page and false for network
     * results. getDataChildInfo and getDataFriendList may also run twice per query.
     */
    public interface MainInterface extends BaseView {
        void getDataLevelList(LevelBean levelBean, boolean isShowCache);

        void getDataUserInfo(UserInfoBean userInfoBean);

        void getDataChildInfo(ChildBean childBean);

        void getDataFriendList(FriendListBean friendListBean);

        void getDataUserCheckPwd(BaseBean baseBean);

        void getDataMedalGetDailyAchievement(MedalDailyAchievementBean medalDailyAchievementBean);

        void getDataMedalGetGrowthTask(MedalGrowTaskBean medalGrowTaskBean);
    }
}
