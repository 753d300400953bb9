/*
 * Wraps View.OnClickListener so that a subclass's onClick() runs at most once per 500 ms;
 * lastClickTime belongs to each listener instance, so separate listeners never throttle each
 * other.
 */
package com.zensaren.foster.utils;

import android.view.View;

/**
 * 防重复点击：间隔小于 {@link #INTERVAL} 毫秒的点击被忽略
 */
public abstract class AloneClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        onClick();
    }

    public abstract void onClick();
}
