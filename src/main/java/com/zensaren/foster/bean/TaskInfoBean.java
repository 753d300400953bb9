/*
 * One habit's details and completion history. The only constructor fills data from a catalogue
 * habit in TaskConfigBean, leaving the fields the catalogue lacks, such as child_habit_id, sound,
 * created_at, the day counts, status and complete, at their defaults.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskInfoBean extends BaseBean {

    /**
     * Copies fourteen fields one by one and needs a non-null bean, otherwise it throws
     * NullPointerException. rate is assigned by reference, so both beans then share one list.
     * Because this is the only constructor, every instance must start from a catalogue habit.
     */
    public TaskInfoBean(TaskConfigBean.DataBean.ListBeanX.ListBean bean) {
        data.habit_id = bean.habit_id;
        data.name = bean.name;
        data.star_count = bean.star_count;
        data.icon = bean.icon;
        data.dimension_id = bean.dimension_id;
        data.habit_type = bean.habit_type;
        data.color = bean.color;
        data.target_day_count = bean.target_day_count;
        data.left_day_count = bean.left_day_count;
        data.habit_time = bean.habit_time;
        data.encourage = bean.encourage;
        data.issystem = bean.issystem;
        data.rate = bean.rate;
        data.used = bean.used;
    }

    /**
     * Declared after the constructor, but Java runs field initialisers before the constructor
     * body, so data is already set when the copying starts.
     */
    public DataBean data = new DataBean();

    public static class DataBean implements Serializable {
        public String child_habit_id;
        public String name;
        public String sound;
        public String icon;
        public String created_at;
        public int star_count;
        public int continuity_day_count;
        public int month_day_count;
        public int status;


        public int issystem;    //1系统 0用户自定义
        public String dimension_id;
        public String habit_id;
        public String habit_type;   //1每天  2每周  3每月
        /**
         * Replaced by the source habit's list when the constructor runs.
         */
        public List<Integer> rate = new ArrayList<>();
        public String color ;
        public int used;
        public int target_day_count;
        public int left_day_count;
        public int habit_time;
        public String encourage;
        public List<CompleteBean> complete = new ArrayList<>();

        public static class CompleteBean implements Serializable {
            /**
             * status : 0    1已完成 2未完成
             */

            public String day;
            public int status;
        }
    }
}
