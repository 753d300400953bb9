/*
 * Class knowledge response: a list of categories, each with entries that have a name, a
 * preformatted date string and a description.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级知识相关
 */
public class ClassKnowledgeBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * category_name :
         * list : [{"name":"199号","created_at":"9月5日","desc":"12-114441245555455421225454545454511414"},{"name":"暗红色大哥哥咯款","created_at":"8月23日","desc":"88249992492492121245e5544221245545"},{"name":"乐动力美女需卡拉","created_at":"7月26日","desc":"化妆卡激励法lkj卡上qwq发绵阳酒厂地方85"}]
         */

        public String category_name;
        /**
         * Entries in the order received; created_at is display text, not a parseable timestamp.
         */
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            /**
             * name : 199号
             * created_at : 9月5日
             * desc : 12-114441245555455421225454545454511414
             */

            public String name;
            public String created_at;
            public String desc;
        }
    }
}
