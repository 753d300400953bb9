/*
 * Daily achievement medals, each with name, image, condition, count, state and update time.
 * position, isUnread and isAnimator are extra fields for display, not part of the medal data
 * itself.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

public class MedalDailyAchievementBean extends BaseBean {


    public List<DataBean> data;

    public static class DataBean implements Serializable{
        public String daily_achievement_id;
        public String name;
        public String imgurl;
        public String condition;
        public int count;
        public int state = 0;// 0未解锁 1已解锁 2已点亮
        public String updated_at;

        public int position;//自定义的位置 只用作页面使用

        //自定义字段 标示是否已阅读
        public boolean isUnread;

        /**
         * Starts false; like isUnread it is changed by the client while a medal is shown.
         */
        public boolean isAnimator = false;
    }
}
