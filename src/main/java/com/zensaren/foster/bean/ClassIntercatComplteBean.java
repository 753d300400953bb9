/*
 * Result of finishing a practice: only the gold count.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;

/**
 * 交互题完成
 */
public class ClassIntercatComplteBean extends BaseBean {
    public DataBean data;

    public static class DataBean implements Serializable {
        public int gold_count;//金币数量
    }
}
