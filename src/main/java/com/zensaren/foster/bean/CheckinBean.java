/*
 * Check-in response: a lottery coupon count, an overall status, and one entry per day with that
 * day's status and its coupon and star prize. Every nested class is Serializable, so the whole
 * object tree can be serialized along with the outer bean.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 签到体系
 */
public class CheckinBean extends BaseBean {

    /**
     * data : {"lottery_coupon_count":2,"status":1,"list":[{"status":1,"day_number":1,"prize":{"coupon_count":0,"star_count":10}},{"status":1,"day_number":2,"prize":{"coupon_count":1,"star_count":10}},{"status":1,"day_number":3,"prize":{"coupon_count":0,"star_count":10}},{"status":0,"day_number":4,"prize":{"coupon_count":0,"star_count":10}},{"status":0,"day_number":5,"prize":{"coupon_count":1,"star_count":10}},{"status":0,"day_number":6,"prize":{"coupon_count":1,"star_count":10}},{"status":0,"day_number":7,"prize":{"coupon_count":5,"star_count":10}}]}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * lottery_coupon_count : 2
         * status : 1
         * list : [{"status":1,"day_number":1,"prize":{"coupon_count":0,"star_count":10}},{"status":1,"day_number":2,"prize":{"coupon_count":1,"star_count":10}},{"status":1,"day_number":3,"prize":{"coupon_count":0,"star_count":10}},{"status":0,"day_number":4,"prize":{"coupon_count":0,"star_count":10}},{"status":0,"day_number":5,"prize":{"coupon_count":1,"star_count":10}},{"status":0,"day_number":6,"prize":{"coupon_count":1,"star_count":10}},{"status":0,"day_number":7,"prize":{"coupon_count":5,"star_count":10}}]
         */

        public int lottery_coupon_count;
        /**
         * Overall status as an int code; the sample value is 1.
         */
        public int status;
        /**
         * The sample has seven entries with day_number 1 to 7; days 1 to 3 have status 1 and days
         * 4 to 7 have status 0.
         */
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            /**
             * status : 1
             * day_number : 1
             * prize : {"coupon_count":0,"star_count":10}
             */

            public int status;
            public int day_number;
            /**
             * Prize for that day; in the sample every day gives 10 stars, while coupons range from
             * 0 to 5, with 5 on day 7.
             */
            public PrizeBean prize;

            public static class PrizeBean implements Serializable {
                /**
                 * coupon_count : 0
                 * star_count : 10
                 */

                public int coupon_count;
                /**
                 * Stars in this day's prize, next to its coupon count.
                 */
                public int star_count;
            }
        }
    }
}
