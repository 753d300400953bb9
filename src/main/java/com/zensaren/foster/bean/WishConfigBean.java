/*
 * Preset wishes, each with name, icon, star_count and remark; data starts as an empty list.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WishConfigBean extends BaseBean {

    public List<DataBean> data = new ArrayList<>();

    public static class DataBean implements Serializable {
        /**
         * name : 游泳
         * icon : /isme/images/wish.png
         * star_count : 10
         */

        public String name;
        public String icon;
        public int star_count;
        public String remark;
    }
}
