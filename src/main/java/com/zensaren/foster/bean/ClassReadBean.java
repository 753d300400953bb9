/*
 * Carries a reading lesson: a title and a list of pages, each pairing an image URL with its audio
 * URL, in the same class_info and chapter_data layout as ClassQuestionBean.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

public class ClassReadBean extends BaseBean {

    public DataBean data;


    public static class DataBean implements Serializable {

        public ClassInfoBean class_info;
        public List<ChapterDataBean> chapter_data;

        public static class ClassInfoBean implements Serializable {
            public String title;
        }

        public static class ChapterDataBean implements Serializable {
            public String imgurl;
            public String soundurl;
        }
    }
}
