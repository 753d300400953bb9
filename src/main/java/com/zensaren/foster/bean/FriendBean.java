/*
 * One friend's profile: identity, remark name, age and sex, star, habit and wish totals, level,
 * friendship, location and a medal list.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendBean extends BaseBean {
    public DataBean data;

    public static class DataBean implements Serializable {

        public String child_id;
        public String nickname;
        public String headimgurl;
        public String remarkname;
        public int sex;
        public int age;
        public int history_star_count;
        public int complete_habit_count;
        public int complete_wish_count;
        public int level_number;
        public int friendship;
        public String province_name;
        public String city_name;
        /**
         * Starts as an empty list, so looping over medal does not throw while the field keeps its
         * default.
         */
        public List<String> medal=new ArrayList<>();
    }
}
