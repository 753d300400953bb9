/*
 * Class summary for a child: profile, VIP flag, gold claiming, daily study counts, rank, stamina
 * and a progress title. Several fields pair a current value with a limit.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;

/**
 * 班级简要信息
 */
public class ClassChildInfoBean extends BaseBean {

    /**
     * data : {"child_id":"37","headimgurl":"10638386995727468227.png","sex":1,"nickname":"","bgurl":"","is_vip":0,"gold_get_status":1,"gold_count":0,"complete_class_count":1,"today_learn_chapter_count":1,"limit_learn_chapter_count":2,"rank_name":"珍珠","rank_iconurl":"7192673149778986385.png","physical_count":17,"physical_all_count":100,"user_class_title":{"name":"未来幼儿园","iconurl":"15096317328420971675.png","current_count":1,"target_count":300}}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * child_id : 37
         * headimgurl : 10638386995727468227.png
         * sex : 1  0 女 1 男  和通用头像一样
         * nickname :
         * bgurl :
         * is_vip : 0  1已经是vip
         * gold_get_status : 1  领取金币状态
         * gold_count : 0   今日可领金币数量
         * complete_class_count : 1  已经修好的班，这个没用了吧
         * today_learn_chapter_count : 1 今日已经学习的课程
         * limit_learn_chapter_count : 2 可以学习的个tag
         * rank_name : 珍珠
         * rank_iconurl : 7192673149778986385.png
         * physical_count : 17
         * physical_all_count : 100
         * user_class_title : {"name":"未来幼儿园","iconurl":"15096317328420971675.png","current_count":1,"target_count":300}
         */

        public String child_id;
        public String headimgurl;
        public int sex;
        public String nickname;
        public String bgurl;
        public int is_vip;
        /**
         * Whether today's gold can be claimed; gold_count gives the amount that can be claimed.
         */
        public int gold_get_status;
        public int gold_count;
        public int complete_class_count;//已经完成的课程 没用了
        /**
         * The sample shows 1 of a limit of 2 in limit_learn_chapter_count.
         */
        public int today_learn_chapter_count;
        public int limit_learn_chapter_count;
        public String rank_name;
        public String rank_iconurl;
        /**
         * Current stamina; the sample shows 17 out of 100.
         */
        public int physical_count;
        public int physical_all_count;//分母
        /**
         * Progress toward a named title, as current_count out of target_count (1 of 300 in the
         * sample).
         */
        public UserClassTitleBean user_class_title;

        public static class UserClassTitleBean implements Serializable {
            /**
             * name : 未来幼儿园
             * iconurl : 15096317328420971675.png
             * current_count : 1
             * target_count : 300
             */

            public String name;
            public String iconurl;
            public int current_count;
            public int target_count;
        }
    }
}
