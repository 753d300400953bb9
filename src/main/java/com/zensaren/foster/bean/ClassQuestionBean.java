/*
 * Models a class quiz: a title plus a list of chapters, each holding a question, an explanation,
 * an audio URL and its answer options. Besides the fields taken from data, each chapter carries
 * isBingo and childAnswer, which start as false and null and are set on the client.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

public class ClassQuestionBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Serializable{

        public ClassInfoBean class_info;
        public List<ChapterDataBean> chapter_data;

        public static class ClassInfoBean implements Serializable{
            public String title;
        }

        public static class ChapterDataBean implements Serializable{
            public String question;
            public String answerdesc;
            public String soundurl;
            /**
             * question_id : 13
             * answer : 1
             * is_true : 1
             */

            public List<ListBean> list;

            //临时数据
            public boolean isBingo;
            public String childAnswer;

            /**
             * One answer option; question_id ties it back to its question, and is_true is held as
             * an int while the fields beside it are strings.
             */
            public static class ListBean implements Serializable{
                public String question_id;
                public String answer;
                public int is_true;
            }
        }
    }
}
