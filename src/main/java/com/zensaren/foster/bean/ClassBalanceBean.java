/*
 * Response that carries only the count held in class_count.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;

/**
 * 班级金币数量
 */
public class ClassBalanceBean extends BaseBean {

    /**
     * data : {"class_count":1}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * class_count : 1
         */

        public int class_count;
    }
}
