/*
 * One day's tasks grouped under category titles, plus level, star count, task_day and week. data
 * and every list down to the tasks are created up front, so an empty bean can be walked without
 * null checks until a field is replaced.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskDayBean extends BaseBean {
    public DataBean data = new DataBean();

    public static class DataBean implements Serializable {
        public List<ListBeanX> list = new ArrayList<>();
        public int level_number;
        public int star_count;
        public String task_day;
        public String week;

        public static class ListBeanX implements Serializable {
            public int task_category_title_id;
            public String task_category_title;
            public List<ListBean> list = new ArrayList<>();

            public static class ListBean implements Serializable {
                public String child_task_id;
                public String child_habit_id;
                public int task_category_title_id;
                public String task_category_title;
                public String name;
                public String color;
                public String icon;
                public int issystem;
                public int habit_type;
                public String encourage;
                public String class_id;
                public int star_count;
                public int child_commit_status;
                public int parent_commit_status;
                public int last_status;    ////1完成 2未完成
                public String sound;

                /**
                 * Starts at -1 rather than 0 and is kept apart from parent_commit_status, which
                 * comes with the task data.
                 */
                public int parentCommit=-1;
            }
        }
    }

}
