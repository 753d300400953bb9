/*
 * Growth task medals: each has a state, an unread flag and a list of sub-conditions that carry
 * their own count and status.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

public class MedalGrowTaskBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public String grow_task_id;
        public String name;
        public String imgurl;
        public String condition;
        public int count;
        public int state = 0;//0未解锁 1已解锁 2已点亮
        public String updated_at;

        //自定义字段 标示是否已阅读
        public boolean isUnread;

        /**
         * condition : 累计完成3天学习习惯任务
         * condition_id : 1
         * count : 0
         * status : 1
         */

        public List<ListBean> list;

        /**
         * One sub-condition; nothing here derives the medal's state from these entries, so the
         * medal state and each condition status must be updated separately.
         */
        public static class ListBean implements Serializable{
            public String condition;
            public String condition_id;
            public int count;
            public int status;
        }
    }

}
