/*
 * Carries a class ranking: the current child's own entry in me and the ranked entries in list.
 * Both share identity and rank fields, but me adds a win rate and learning counts.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

public class ClassRankBean extends BaseBean {
    public DataBean data;

    public static class DataBean implements Serializable {

        public MeBean me;
        public List<ListBean> list;

        public static class MeBean implements Serializable {
            public String child_id;
            public String nickname;
            public String headimgurl;
            public String rank_name;
            /**
             * rank_value is a String here but an int in ListBean, so code comparing me with list
             * entries must convert one side first.
             */
            public String rank_value;
            public String rank_iconurl;
            public int row_number;

            /**
             * A double, while the counts beside it are held as strings.
             */
            public double pk_win_probability;
            //累计学习课程数
            public String chapter_count;
            public String pk_win_count;
        }

        public static class ListBean implements Serializable {
            public String child_id;
            public String nickname;
            public String headimgurl;
            public String rank_name;
            public int rank_value;
            public String rank_iconurl;
            public int row_number;
        }
    }
}
