/*
 * Lists linked third-party login accounts, one entry per driver with its socialite_id.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

public class SocialiteGetBean extends BaseBean {

    /**
     * data : [{"driver":"wechat","socialite_id":"1"},{"driver":"weixin","socialite_id":"1"},{"driver":"qq","socialite_id":"1"},{"driver":"weibo","socialite_id":"1"}]
     * code : 200
     */

    public List<DataBean> data;

    public static class DataBean implements Serializable{
        /**
         * driver : wechat
         * socialite_id : 1
         */

        public String driver;
        /**
         * Both fields are strings, so a driver check must use equals rather than ==.
         */
        public String socialite_id;
    }
}
