/*
 * Response for a class's chapter sequence: the class title and a list of chapters, each with a
 * title, an image file name and a sound file name.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 表格交互插曲
 */
public class ClassChapterInteractBean extends BaseBean {

    /**
     * data : {"class_info":{"title":"和谐课程"},"chapter_data":[{"title":"引言","imgurl":"13222362363445749755.jpg","soundurl":"15540428128455319387.mp3"},{"title":"1. 和谐的心态，和谐的生活","imgurl":"8769198799128947776.jpg","soundurl":"6848868189401067880.mp3"},{"title":"2.保持和谐生态的好处","imgurl":"9031116852176660778.jpg","soundurl":"3335401239501711470.mp3"},{"title":"3.在团队里和谐相处","imgurl":"7918269129115849655.png","soundurl":"17678267494193696737.mp3"},{"title":"4.不做孤岛，打造和谐系统","imgurl":"969104503920629019.png","soundurl":"3305016040667954513.mp3"}]}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * class_info : {"title":"和谐课程"}
         * chapter_data : [{"title":"引言","imgurl":"13222362363445749755.jpg","soundurl":"15540428128455319387.mp3"},{"title":"1. 和谐的心态，和谐的生活","imgurl":"8769198799128947776.jpg","soundurl":"6848868189401067880.mp3"},{"title":"2.保持和谐生态的好处","imgurl":"9031116852176660778.jpg","soundurl":"3335401239501711470.mp3"},{"title":"3.在团队里和谐相处","imgurl":"7918269129115849655.png","soundurl":"17678267494193696737.mp3"},{"title":"4.不做孤岛，打造和谐系统","imgurl":"969104503920629019.png","soundurl":"3305016040667954513.mp3"}]
         */

        public ClassInfoBean class_info;
        /**
         * Kept in the order received; the sample starts with an introduction followed by numbered
         * chapters.
         */
        public List<ChapterDataBean> chapter_data;

        /**
         * Only the class title is modeled here.
         */
        public static class ClassInfoBean implements Serializable {
            /**
             * title : 和谐课程
             */

            public String title;
        }

        /**
         * Each chapter pairs one image with one audio file, both given as file names.
         */
        public static class ChapterDataBean implements Serializable {
            /**
             * title : 引言
             * imgurl : 13222362363445749755.jpg
             * soundurl : 15540428128455319387.mp3  音频
             * 每个chapter表格
             */

            public String title;
            public String imgurl;
            public String soundurl;
        }
    }
}
