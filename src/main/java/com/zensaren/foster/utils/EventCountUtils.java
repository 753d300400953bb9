/*
 * Records a click as one Umeng analytics event with the fixed id "view_click" and the caller's
 * name as its label, using the application instance as context.
 */
package com.zensaren.foster.utils;

import com.umeng.analytics.MobclickAgent;
import com.zensaren.foster.MainApplication;

/**
 * 友盟统计
 */
public class EventCountUtils {
    private static final String EVENT_VIEW_CLICK = "view_click";

    /**
     * 点击事件，name 作为事件标签
     */
    public static void viewClick(String name) {
        MobclickAgent.onEvent(MainApplication.getInstance(), EVENT_VIEW_CLICK, name);
    }
}
