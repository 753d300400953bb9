/*
 * A user's profile with the list of their children; data and children start non-null.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares Serializable itself, unlike the other BaseBean subclasses in this package.
 */
public class UserInfoBean extends BaseBean implements Serializable {

    public DataBean data =new DataBean();

    public static class DataBean implements Serializable {
        /**
         * has_password : 1  表示 有密码； 0：表示没有密码，如果是验证码注册的 0
         */
        public String user_id;
        public String nickname;
        public String usertel;
        public String created_at;
        public String headimgurl;
        public int has_password;
        /**
         * star_count is a String on the user but an int on each child, so totals need a
         * conversion.
         */
        public String star_count;
        public List<ChildrenBean> children = new ArrayList<>();

        public static class ChildrenBean implements Serializable {

            public String child_id;
            public String nickname;
            public int star_count;
            public String headimgurl;
        }
    }
}
