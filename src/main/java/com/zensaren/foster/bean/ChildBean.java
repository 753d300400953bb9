/*
 * Child profile response: identity and avatar, province and city, star and honor totals, the
 * current wish, completion counts, level, and lists of tags and medals. The tag and medal lists
 * start as empty lists when the object is built, unlike wish, which starts as null.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 孩子相关信息
 */
public class ChildBean extends BaseBean {

    /**
     * data : {"child_id":"45","nickname":"","sex":0,"headimgurl":"14705603441766892913.png","bgurl":"5122883436379092946.jpg","history_star_count":160,"honor_count":19,"friend_count":1,"star_count":11,"birthday":"2004-02-04","age":13,"wish":{"wish_id":"12","star_count":100,"name":"目标"},"complete_wish_count":0,"complete_habit_count":5,"level_number":2,"tag":[{"tag_id":"5","name":"自制"},{"tag_id":"6","name":"勤于思考"},{"tag_id":"7","name":"博览群书"},{"tag_id":"8","name":"横溢才气"}]}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * The location fields do not appear in the sample data; each code and its display name are
         * kept as separate strings.
         */
        public String city_code;//城市id
        public String city_name;//城市名
        public String province_code;//省份id
        public String province_name;//省份名
        /**
         * child_id : 45
         * nickname :
         * sex : 0
         * headimgurl : 14705603441766892913.png
         * bgurl : 5122883436379092946.jpg 背景图片
         * history_star_count : 160 历史总值
         * honor_count : 19
         * friend_count : 1
         * star_count : 11 当前金星
         * birthday : 2004-02-04
         * age : 13
         * wish : {"wish_id":"12","star_count":100,"name":"目标"}
         * complete_wish_count : 0
         * complete_habit_count : 5
         * level_number : 2
         * tag : [{"tag_id":"5","name":"自制"},{"tag_id":"6","name":"勤于思考"},{"tag_id":"7","name":"博览群书"},{"tag_id":"8","name":"横溢才气"}]
         */

        public String child_id;
        public String nickname;
        public int sex;
        public String headimgurl;
        /**
         * Total of all stars ever earned, unlike star_count, which is the current balance (160 and
         * 11 in the sample).
         */
        public int history_star_count;
        public int honor_count;
        public int friend_count;
        public int star_count;
        public String birthday;
        public int age;
        /**
         * Goal the child is saving toward, with its star cost (100 in the sample).
         */
        public WishBean wish;
        public int complete_wish_count;
        public int complete_habit_count;
        public int level_number;
        /**
         * Each tag pairs a string id with a display name; the sample has four.
         */
        public List<TagBean> tag = new ArrayList<>();
        /**
         * Plain strings, unlike the tag list, which holds id and name pairs.
         */
        public List<String> medal = new ArrayList<>();//宝宝亲手获得的成就

        public static class WishBean implements Serializable {
            /**
             * wish_id : 12
             * star_count : 100
             * name : 目标
             */

            public String wish_id;
            public int star_count;
            public String name;
        }

        public static class TagBean implements Serializable {
            /**
             * tag_id : 5
             * name : 自制
             */

            public String tag_id;
            public String name;
        }
    }
}
