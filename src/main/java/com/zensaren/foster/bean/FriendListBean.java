/*
 * Friend screen data: pending requests in apply and current friends in friend. The two nested
 * types have identical fields but are separate classes, so one cannot be passed where the other is
 * expected.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendListBean extends BaseBean {
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * Both lists start empty rather than null.
         */
        public List<ApplyBean> apply = new ArrayList<>();
        public List<FriendBean> friend = new ArrayList<>();

        public static class ApplyBean implements Serializable {
            public String child_id;
            public String nickname;
            public String headimgurl;
            public String remarkname;
            public int level_number;
            public int star_count;
        }

        /**
         * This nested FriendBean shadows the top-level FriendBean of the same package inside this
         * class; LevelBean refers to this nested one.
         */
        public static class FriendBean implements Serializable{
            public String child_id;
            public String nickname;
            public String headimgurl;
            public String remarkname;
            public int level_number;
            public int star_count;
        }

    }
}
