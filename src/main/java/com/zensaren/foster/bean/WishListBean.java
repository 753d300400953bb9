/*
 * A child's wishes, split into open wishes and exchanged ones. data and both lists start non-null.
 * ExchangedBean adds updated_at but otherwise has the same fields as WishBean, yet the two are
 * separate types, so moving a wish between lists means copying its fields.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WishListBean extends BaseBean {


    public DataBean data = new DataBean();

    public static class DataBean implements Serializable {
        public List<WishBean> wish = new ArrayList<>();
        public List<ExchangedBean> exchanged = new ArrayList<>();

        public static class WishBean implements Serializable {
            /**
             * name : 游泳
             * star_count : 10
             * wish_id : 2
             */

            public String name;
            public int star_count;
            public String wish_id;
        }

        public static class ExchangedBean implements Serializable {
            /**
             * name : 游泳
             * star_count : 10
             */

            public String name;
            public int star_count;
            public String updated_at;
            public String wish_id;
        }
    }

}
