/*
 * A page of diary summaries plus today_diary_count. Each summary carries its author's nickname,
 * avatar, sex and VIP flag alongside the entry's own weather, mood, image, like and privacy
 * fields.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

public class DiaryListBean extends BaseBean {

    public DataBean data;


    public static class DataBean implements Serializable{

        /**
         * Held apart from list, so it need not equal list.size().
         */
        public int today_diary_count;
        public List<ListBean> list;

        public static class ListBean implements Serializable{
            public String diary_id;
            public String child_id;
            public String created_at;
            public String weather;
            public String mood;
            public String imgurl;
            public int zan_count;
            public int is_zan;
            public String sound;
            public String city_name;
            public String nickname;//创建日记的用户昵称
            public String headimgurl;//创建日记的用户头像
            public int sex;//创建日记的用户性别
            public int is_vip;//用户是否会员
            public String day;
            public int privacy;//0公开可见 1私有不可见
            public int day_count;
        }
    }
}
