package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 保存答案
 */
public class ClassPkSaveBean extends BaseBean {

    /**
     * data : {"gold_count":102,"pk_result":1,"upgrade_point_count":-10,"rank_name":"珍珠","rank_iconurl":"7192673149778986385.png","change_point_count":4,"rank_value":3}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * gold_count : 102
         * pk_result : 1
         * upgrade_point_count : -10
         * rank_name : 珍珠
         * rank_iconurl : 7192673149778986385.png
         * change_point_count : 4   降低的体力
         * rank_value : 3
         */

        public int gold_count;//金币等级
        public int pk_result;//1 胜利，-1失败
        /**
         * Can be negative. The sample shows -10.
         */
        public int upgrade_point_count;//积分变更
        public String rank_name;//等级说明
        public String rank_iconurl;//等级标识
        /**
         * Drop in physical strength after the match. The sample shows 4.
         */
        public int change_point_count;//体力 数量减少
        public int rank_value;//分数排名
        /**
         * Not part of the response. It starts empty and holds local per-question results.
         */
        public ArrayList<Boolean> answerList = new ArrayList<>();
    }
}
