package com.zensaren.foster.bean;

import java.io.Serializable;

/**
 * A child's VIP status: end_day, child_id, nickname, sex and the is_vip and is_receive flags.
 */
public class VipInfoBean extends BaseBean {


    /**
     * data : {"end_day":"","child_id":"4","nickname":"","sex":0,"is_vip":0,"is_receive":0}
     */

    public DataBean data;

    public static class DataBean implements Serializable{
        /**
         * end_day :
         * child_id : 4
         * nickname :
         * sex : 0
         * is_vip : 0
         * is_receive : 0 //是否领取过钜惠卡 0未领过 0 1 .已领取过
         */

        public String end_day;
        public String child_id;
        public String nickname;
        public int sex;
        /**
         * The flags are ints, and the sample above shows 0 for both.
         */
        public int is_vip;
        public int is_receive;
    }
}
