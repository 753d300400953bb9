/*
 * Chapter list response for a class, one entry per chapter.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级，学习选课
 */
public class ClassChapterListBean extends BaseBean {

    public List<DataBean> data = new ArrayList<>();

    public static class DataBean implements Serializable {
        /**
         * chapter_id : 39
         * title : 引言
         * status : 0
         * chapter_no : 0
         */

        public String chapter_id;
        public String title;
        /**
         * Int code; every chapter in the sample has status 0.
         */
        public int status;
        /**
         * Chapter number; the introduction chapter in the sample is numbered 0.
         */
        public int chapter_no;
        public int star_count;//金币

    }
}
