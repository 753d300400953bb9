/*
 * Match pairing response: a record id and two players with the same fields, kept in two separate
 * classes.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;

/**
 * 班级pk匹配
 */
public class ClassPkMatchingBean extends BaseBean {

    /**
     * data : {"pk_record_id":"10","player1":{"nickname":"","headimgurl":"12280101934186233369.png","rank_value":"儿","rank_name":"砖石","gold_count":0},"player2":{"nickname":"","headimgurl":"11084362451623464761.png","rank_value":"收到","rank_name":"银","gold_count":0}}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * pk_record_id : 10
         * player1 : {"nickname":"","headimgurl":"12280101934186233369.png","rank_value":"儿","rank_name":"砖石","gold_count":0}
         * player2 : {"nickname":"","headimgurl":"11084362451623464761.png","rank_value":"收到","rank_name":"银","gold_count":0}
         */

        public String pk_record_id;
        public Player1Bean player1;
        public Player2Bean player2;

        public static class Player1Bean implements Serializable {
            /**
             * nickname :
             * headimgurl : 12280101934186233369.png
             * rank_value : 儿
             * rank_name : 砖石
             * gold_count : 0
             */

            public String nickname;
            public String headimgurl;
            /**
             * A string here, unlike the int rank_value in ClassPkInfoBean.
             */
            public String rank_value;
            public String rank_name;
            public int gold_count;
        }

        public static class Player2Bean implements Serializable {
            /**
             * nickname :
             * headimgurl : 11084362451623464761.png
             * rank_value : 收到
             * rank_name : 银
             * gold_count : 0
             */

            public String nickname;
            public String headimgurl;
            public String rank_value;
            public String rank_name;
            public int gold_count;
        }
    }
}
