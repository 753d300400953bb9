/*
 * A list of levels, each with a number, a level_day and a fruit_type, and room for one friend
 * record.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LevelBean extends BaseBean {
    public List<DataBean> data = new ArrayList<>();

    public static class DataBean implements Serializable {

        /**
         * level_number : 1
         * level_day :
         * fruit_type : 0
         */

        public int level_number;
        public String level_day;
        public int fruit_type;

        /**
         * Reuses FriendListBean's nested friend type and stays null unless assigned.
         */
        public FriendListBean.DataBean.FriendBean friend_bean;
    }
}
