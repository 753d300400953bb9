/*
 * Player info used before starting a match: stamina, the stamina and gold cost of posting,
 * profile, rank and points.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;

/**
 * 班级发起请求信息
 */
public class ClassPkInfoBean extends BaseBean {

    /**
     * data : {"physical_all_count":"100","physical_count":"19","consume_physical_count":"5","rank_name":"珍珠","consume_gold_count":"2","child_id":"37","headimgurl":"10638386995727468227.png","nickname":"","sex":1,"is_vip":0,"rank_iconurl":"7192673149778986385.png","gold_count":0,"upgrade_point_count":0,"rank_value":3,"rank_rule":"大于80或等于80可以发布对战"}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * physical_all_count : 100
         * physical_count : 19
         * consume_physical_count : 5
         * rank_name : 珍珠
         * consume_gold_count : 2
         * child_id : 37
         * headimgurl : 10638386995727468227.png
         * nickname :
         * sex : 1
         * is_vip : 0
         * rank_iconurl : 7192673149778986385.png
         * gold_count : 0
         * upgrade_point_count : 0
         * rank_value : 3
         * rank_rule : 大于80或等于80可以发布对战
         */

        public int physical_all_count;
        public int physical_count;
        /**
         * The cost fields are strings while the current counts are ints, so they must be parsed
         * before comparing them.
         */
        public String consume_physical_count;//发布需要扣除的体力 返回
        public String rank_name;
        public String consume_gold_count;
        public String child_id;
        public String headimgurl;
        public String nickname;
        public int sex;
        public int is_vip;//vip
        public String rank_iconurl;
        public int gold_count;//当前金币
        public int upgrade_point_count;//当前积分
        public int rank_value;//排名序号，0比较低，3最高 >=3表示可以发布
        /**
         * Display text for the rule, not a number that can be compared.
         */
        public String rank_rule;//发送需要的最低积分
    }
}
