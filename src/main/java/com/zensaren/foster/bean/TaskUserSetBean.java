/*
 * The user's chosen habits, each with star count, icon, color, name, ids, type, day counts and
 * status; data starts as an empty list.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskUserSetBean extends BaseBean {


    public List<DataBean> data = new ArrayList<>();

    public static class DataBean implements Serializable {
        public String child_habit_id;
        public int star_count;
        public String created_at;
        public String icon;
        /**
         * Defaults to #49a9f1, so a habit with no color of its own still carries a hex value
         * unless the field is set to null.
         */
        public String color = "#49a9f1";
        public String name;
        public String dimension_id;
        public String class_id;
        public int issystem;
        /**
         * An int here, but habit_type is a String in TaskConfigBean and TaskInfoBean.
         */
        public int habit_type;
        public int left_day_count;
        public int target_day_count;
        public int continuity_day_count;
        public int month_day_count;
        public int status;    //2完成 1未完成
    }
}
