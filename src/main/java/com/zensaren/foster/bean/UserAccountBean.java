/*
 * Holds the access_user_token and did of a user account, both as strings.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;

public class UserAccountBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String access_user_token;
        public String did;
    }

}
