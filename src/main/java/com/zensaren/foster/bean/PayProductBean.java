/*
 * Purchasable products with price, product_id and product_name all held as strings, so price must
 * be parsed before any arithmetic, for example "1" to 1.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

public class PayProductBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Serializable{
        /**
         * price : 1
         * product_name : 5折优惠
         */

        public String price;
        public String product_id;
        public String product_name;
    }

}
