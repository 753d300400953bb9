/*
 * Shows text as a short toast through the application instance, so callers need no Activity or
 * Context of their own.
 */
package com.zensaren.foster.utils;

import android.widget.Toast;

import com.zensaren.foster.MainApplication;

/**
 * Toast 提示，内容为空时不提示
 */
public class ToastUtils {

    public static void makeText(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(MainApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
