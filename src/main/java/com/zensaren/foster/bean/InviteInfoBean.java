/*
 * Invitation page data: invite and free-class counts plus three optional sections for the child,
 * the poster and the class, each with its own share info. initList flattens whichever sections are
 * non-null into listInfo for a list of mixed item types. listInfo is never reset, so initList must
 * run once after the sections are set and before listInfo is read.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InviteInfoBean extends BaseBean {

    public DataBean data;


    public static class DataBean implements Serializable {
        public int invite_count;
        public int free_class_count;

        public ChildInfoBean child_info;
        public ClassInfoBean class_info;
        public PosterInfoBean poster_info;


        /**
         * Holds sections as Object, so a reader must check each element against ChildInfoBean,
         * PosterInfoBean or ClassInfoBean before casting. Starts empty.
         */
        public ArrayList<Object> listInfo = new ArrayList<>();

        /**
         * Appends child_info, then poster_info, then class_info, which differs from their
         * declaration order, and skips any that are null. It does not clear listInfo first, so
         * with all three set two calls leave six entries; with all three null the list is
         * unchanged.
         */
        public void initList() {
            if (child_info != null)
                listInfo.add(child_info);

            if (poster_info != null)
                listInfo.add(poster_info);

            if (class_info != null)
                listInfo.add(class_info);
        }


        public static class PosterInfoBean implements Serializable {
            public String big_ad;
            public String small_ad;
            /**
             * ShareInfoBean, ShareInfoBeanX and ShareInfoBeanXX have the same four fields but are
             * distinct classes, so each section's share info needs its own handling.
             */
            public ShareInfoBeanXX share_info;


            public static class ShareInfoBeanXX implements Serializable {
                public String title;
                public String desc;
                public String link;
                public String imgurl;
            }
        }

        public static class ChildInfoBean implements Serializable {
            public String child_id;
            public String nickname;
            public String headimgurl;
            public int level_number;
            public String small_ad;
            public ShareInfoBeanX share_info;
            public int sex;
            public int age;
            public int history_star_count;
            public int complete_habit_count;
            public int complete_wish_count;
            public String province_name;
            public String city_name;
            public List<String> medal;


            public static class ShareInfoBeanX implements Serializable {
                public String title;
                public String desc;
                public String link;
                public String imgurl;
            }
        }

        public static class ClassInfoBean implements Serializable {

            /**
             * These values are held as strings here, unlike the int counts in ChildInfoBean.
             */
            public String pk_win_probability;
            public String chapter_count;
            public String class_star_count;
            public String title;
            public String des;
            public String imgurl;
            public String small_ad;
            public ShareInfoBean share_info;

            public static class ShareInfoBean implements Serializable {
                public String title;
                public String desc;
                public String link;
                public String imgurl;
            }
        }
    }
}
