/*
 * Loads medal data for one child: a daily-achievement summary and a growth-task list. Each method
 * sends its request through MedalMode via the inherited invoke. Its subscriber hands a bean with
 * errcode 0 to MedalInterface and shows errmsg as a toast otherwise. Nothing is cached, and an
 * empty onError means a failed request produces no callback.
 */
package com.zensaren.foster.presenter;

import android.content.Context;

import com.zensaren.foster.bean.MedalDailyAchievementBean;
import com.zensaren.foster.bean.MedalGrowTaskBean;
import com.zensaren.foster.mode.MedalMode;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscriber;

public class MedalPresenter extends BasePresenter<MedalPresenter.MedalInterface> {
    public MedalPresenter(Context context) {
        super(context);
    }

    /**
     * 整日达标
     */
    public void queryMedalGetDailyAchievement(String child_id) {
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
                        // errcode 0 is the only case that reaches the view. Any other code ends
                        // with the server's errmsg shown as a toast.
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
                        // As above, a non-zero errcode shows errmsg and skips
                        // getDataMedalGetGrowthTask.
                        if (medalGrowTaskBean.errcode == 0) {
                            getView().getDataMedalGetGrowthTask(medalGrowTaskBean);
                        } else {
                            ToastUtils.makeText(medalGrowTaskBean.errmsg);
                        }
                    }
                });
    }

    /**
     * Each method is called at most once per matching query, and only with a bean whose errcode is
     * 0.
     */
    public interface MedalInterface extends BaseView {
        void getDataMedalGetDailyAchievement(MedalDailyAchievementBean medalDailyAchievementBean);

        void getDataMedalGetGrowthTask(MedalGrowTaskBean medalGrowTaskBean);
    }
}
