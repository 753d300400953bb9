package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级pk数据
 *       [type #1 发布对战 2是发现对战 3 向xxx发起对战]
 */
public class ClassPkListBean extends BaseBean {

    /**
     * Starts as an empty list, so it is never null unless a null is assigned.
     */
    public List<DataBean> data = new ArrayList<>();

    public static class DataBean implements Serializable {
        /**
         * created_at : 2017-12-04
         * type : #1 发布对战 2是发现对战 3 向xxx发起对战
         * gold_count : 5 类型一为发布值 类型二三为成功失败奖励
         * point_count : 10
         */

        public String created_at;
        public int type;
        /**
         * What this value means depends on type, as described in the class comment.
         */
        public int gold_count;
        public int point_count;
    }
}
