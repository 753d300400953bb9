/*
 * Class practice response: the class title and a list of multiple-choice questions, each with
 * optional audio, an explanation and answer options. Each question also holds the child's choice
 * and whether it was right, filled in on the device.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 孩子交互
 */
public class ClassIntercatBean extends BaseBean {

    /**
     * data : {"class_info":{"title":"和谐课程"},"training_data":[{"question":"40岁的你 女儿才10岁 有一个王子梦想现在经常被追的人和老公 到底如何处理的最好","anwserdesc":"","soundurl":"4850262254583212573.mp3","list":[{"answer":"立刻去找王子","is_true":0},{"answer":"听老公的","is_true":0},{"answer":"抓紧时间巩固自己的魅力","is_true":1},{"answer":"换个更优质的？","is_true":0}]}]}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * class_info : {"title":"和谐课程"}
         * training_data : [{"question":"40岁的你 女儿才10岁 有一个王子梦想现在经常被追的人和老公 到底如何处理的最好","anwserdesc":"","soundurl":"4850262254583212573.mp3","list":[{"answer":"立刻去找王子","is_true":0},{"answer":"听老公的","is_true":0},{"answer":"抓紧时间巩固自己的魅力","is_true":1},{"answer":"换个更优质的？","is_true":0}]}]
         */

        public ClassInfoBean class_info;
        /**
         * Questions in the order received; the sample has one, with four options.
         */
        public List<TrainingDataBean> training_data;

        public static class ClassInfoBean implements Serializable {
            /**
             * title : 和谐课程
             */

            public String title;
        }

        public static class TrainingDataBean implements Serializable {
            /**
             * question : 40岁的你 女儿才10岁 有一个王子梦想现在经常被追的人和老公 到底如何处理的最好
             * anwserdesc :
             * soundurl : 4850262254583212573.mp3
             * list : [{"answer":"立刻去找王子","is_true":0},{"answer":"听老公的","is_true":0},{"answer":"抓紧时间巩固自己的魅力","is_true":1},{"answer":"换个更优质的？","is_true":0}]
             */

            public String question;
            public String anwserdesc;
            public String soundurl;
            /**
             * Options in display order, which childAnswer indexes from 0; in the sample exactly
             * one option has is_true set to 1.
             */
            public List<ListBean> list;
            //孩子的选择，-1表示还没选择  0:第1个选项,1:第2个选项,2:第3个选项,3：第4个选项
            public int childAnswer = -1;
            /**
             * Set on the device after the child answers; false until then.
             */
            public boolean isBingo;//是否答对

            public static class ListBean implements Serializable {
                /**
                 * answer : 立刻去找王子
                 * is_true : 0
                 */

                public String answer;
                public int is_true;//-1 还没选或答错误  1 答对了
            }
        }
    }
}
