/*
 * Tag setup response: a list of categories, each with its selectable tags; isChecked holds the
 * user's choice on the device.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChildConfigBean extends BaseBean {
    public List<DataBean> data = new ArrayList<>();

    public static class DataBean implements Serializable {
        /**
         * tag_category_id : 1
         * name : 基本能力
         */
        public String tag_category_id;
        public String name;

        public List<ListBean> list = new ArrayList<>();

        public static class ListBean implements Serializable {
            /**
             * tag_id : 1
             * name : 乐观
             */

            public String tag_id;
            public String name;
            /**
             * Not part of the payload; false for each tag until code sets it.
             */
            public boolean isChecked;
        }
    }
}
