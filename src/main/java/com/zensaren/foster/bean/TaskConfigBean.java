/*
 * Habit catalogue: habit categories, each with its own list of habits, plus a list of dimensions
 * and a list of encouragement strings. Each habit holds its targets, schedule rate, usage flags
 * and three UI fields. TaskInfoBean's constructor copies most habit fields from the nested
 * ListBean, so renaming or retyping a field here must be matched there.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskConfigBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Serializable {

        public List<ListBeanX> list = new ArrayList<>();
        public List<DimensionBean> dimension = new ArrayList<>();
        public List<String> encourage_list = new ArrayList<>();


        public static class ListBeanX implements Serializable {
            public String habit_category_id;
            public String name;
            public int is_hot;
            public List<ListBean> list = new ArrayList<>();

            public static class ListBean implements Serializable {

                public String habit_id;
                public String name;
                public int star_count;
                public String icon;
                public String color;
                public String encourage;
                public int target_day_count;
                public int left_day_count;
                public int habit_time;
                public String habit_type;
                public String class_id;

                public String dimension_id;
                /**
                 * Starts empty; TaskInfoBean's constructor takes this same list object rather than
                 * its elements, so a change to one list shows in both.
                 */
                public List<Integer> rate = new ArrayList<>();
                public int used;
                public int issystem;
                public int is_hot;

                /**
                 * uiIsAnimator, uiIsShowMore and uiType are screen state; TaskInfoBean's
                 * constructor does not copy them, nor class_id or is_hot.
                 */
                public boolean uiIsAnimator;
                public boolean uiIsShowMore;

                public int uiType;
            }
        }

        public static class DimensionBean implements Serializable {

            public String dimension_id;
            public String name;
        }



    }
}
