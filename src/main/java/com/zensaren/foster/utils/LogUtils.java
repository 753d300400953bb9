/*
 * Writes debug and error logs under the tag "Foster" only when the build flag IS_SHOW_LOG is set;
 * String.valueOf turns a null message into "null" instead of passing null to Log.
 */
package com.zensaren.foster.utils;

import android.util.Log;

import com.zensaren.foster.BuildConfig;

/**
 * 日志，BuildConfig.IS_SHOW_LOG 为 true 时输出
 */
public class LogUtils {
    private static final String TAG = "Foster";

    public static void d(String msg) {
        if (BuildConfig.IS_SHOW_LOG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (BuildConfig.IS_SHOW_LOG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
