/*
 * Response for a single achievement: the common status fields from BaseBean, plus data holding
 * diary and category ids, chapter and star counts and a medal list. hasMedalData lets callers ask
 * whether medals were returned without checking for null data first.
 */
package com.zensaren.foster.bean;

import com.zensaren.foster.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 单个成就数据返回
 */
public class BadgeResultBean extends BaseBean {

    /**
     * data : {"diary_id":"70","knowledge_category":"4","chapter_count":5,"star_count":5,"medal_data":[{"imgurl":"14255885621650550695.png","type":"1","name":"健康"},{"imgurl":"16109774234173470080.png","type":"2","name":"火眼金星"}]}
     */

    public DataBean data;

    /**
     * 是否有成就
     */
    public boolean hasMedalData() {
        // Returns false when data is missing; otherwise the result depends on Utils.isEmpty
        // applied to the medal list.
        return data != null && !Utils.isEmpty(data.medal_data);
    }

    public static class DataBean implements Serializable {
        /**
         * diary_id : 70
         * knowledge_category : 4
         * chapter_count : 5
         * star_count : 5
         * medal_data : [{"imgurl":"14255885621650550695.png","type":"1","name":"健康"},{"imgurl":"16109774234173470080.png","type":"2","name":"火眼金星"}]
         */

        public String diary_id;
        public String knowledge_category;
        public int chapter_count;
        public int star_count;
        /**
         * Medal entries, each with an image file name, a type code kept as a string, and a display
         * name.
         */
        public List<MedalDataBean> medal_data;

        public static class MedalDataBean implements Serializable {
            /**
             * imgurl : 14255885621650550695.png
             * type : 1
             * name : 健康
             */

            public String imgurl;
            public String type;
            public String name;
        }
    }
}
