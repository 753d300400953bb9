/*
 * Class friends response: a list of friends, each with id, current chapter, nickname, avatar file
 * and a note.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程朋友信息
 */
public class ClassFriendInfoBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * child_id : 85
         * chapter_id : 44   在看聊天什么的了
         * nickname :
         * headimgurl : 15695872082482748866.png
         * remarkname : 备注
         */

        public String child_id;
        /**
         * Chapter the friend is on, as a string id.
         */
        public String chapter_id;
        public String nickname;
        public String headimgurl;
        public String remarkname;//备注
    }
}
