/*
 * Growth report response: an overall score, task counts and one score per ability dimension. Some
 * counts are strings and some are ints.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 孩子成长报告
 */

public class ChildReportBean extends BaseBean {

    /**
     * data : {"score":89,"punishment_count":"-1","task_count":1,"complete_task_count":"1","uncomplete_task_count":"0","history_task_count":"3","info":[{"dimension_id":"1","name":"学习能力","score":100},{"dimension_id":"2","name":"认识能力","score":0},{"dimension_id":"3","name":"个性培养","score":100},{"dimension_id":"4","name":"节奏掌握","score":60},{"dimension_id":"5","name":"兴趣培养","score":100},{"dimension_id":"6","name":"素质教育","score":90},{"dimension_id":"7","name":"创意能力","score":100}]}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * score : 89
         * punishment_count : -1
         * task_count : 1  任务总数
         * complete_task_count : 1
         * uncomplete_task_count : 0
         * history_task_count : 3  历史任务数量
         * info : [{"dimension_id":"1","name":"学习能力","score":100},{"dimension_id":"2","name":"认识能力","score":0},{"dimension_id":"3","name":"个性培养","score":100},{"dimension_id":"4","name":"节奏掌握","score":60},{"dimension_id":"5","name":"兴趣培养","score":100},{"dimension_id":"6","name":"素质教育","score":90},{"dimension_id":"7","name":"创意能力","score":100}]
         */

        public int score;
        /**
         * These counts arrive as strings (the sample punishment_count is "-1"), so they must be
         * parsed before any arithmetic.
         */
        public String punishment_count;
        public int task_count;
        /**
         * Not in the sample payload; an int, unlike the string task counts below it.
         */
        public int report_task_count;//报告任务总数
        public String complete_task_count;
        public String uncomplete_task_count;
        public String history_task_count;
        /**
         * The sample lists seven dimensions, each with a string id, a name and an int score from 0
         * to 100.
         */
        public List<InfoBean> info = new ArrayList<>();

        public static class InfoBean implements Serializable {
            /**
             * dimension_id : 1
             * name : 学习能力
             * score : 100
             */

            public String dimension_id;
            public String name;
            public int score;
        }
    }
}
