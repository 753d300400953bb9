/*
 * Match question response: a list of multiple-choice questions, each with audio, options, whether
 * the other player has finished, and the child's choice and result kept on the device.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

/**
 * pk问题
 */
public class ClassPkQuestionBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * question : 千年尾气从业资格参考
         * answerdesc :
         * is_player2_answer : 1    0 未答完  1 已经答完
         * soundurl :
         * list : [{"question_id":61,"answer":"49个","is_true":1},{"question_id":61,"answer":"51","is_true":0},{"question_id":61,"answer":"32h","is_true":0},{"question_id":61,"answer":"9mm","is_true":0}]
         */

        //孩子的选择，-1表示还没选择  0:第1个选项,1:第2个选项,2:第3个选项,3：第4个选项
        public int childAnswer = -1;
        /**
         * Set on the device after answering; false until then.
         */
        public boolean isBingo;//是否答对

        public String question;
        public String answerdesc;
        public String soundurl;
        /**
         * The other player's progress: 0 means not finished, 1 means finished.
         */
        public int    is_player2_answer;
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            /**
             * question_id : 61
             * answer : 49个
             * is_true : 1
             */

            public int question_id;
            public String answer;
            public int is_true;//-1 还没选或答错误  1 答对了


        }
    }
}
