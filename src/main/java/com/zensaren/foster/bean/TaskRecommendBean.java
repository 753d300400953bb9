/*
 * Recommended habits, each with id, name, image, system flag, class id and usage flag; data starts
 * as an empty list.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskRecommendBean extends BaseBean {
    public List<DataBean> data = new ArrayList<>();

    public static class DataBean implements Serializable {
        /**
         * habit_id : 4
         * name : 坚持表达
         * imgurl : /isme/images/task3.png
         * issystem : 0
         * class_id : 17
         * used : 0
         */

        public String habit_id;
        public String name;
        public String imgurl;
        /**
         * issystem and used are ints while the ids are strings.
         */
        public int issystem;
        public String class_id;
        public int used;
    }
}
