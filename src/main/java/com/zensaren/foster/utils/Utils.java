/*
 * Static helpers for pixel conversion and screen size, list emptiness, the build's version name,
 * manifest meta-data lookup and format checks on password and SMS code input.
 */
package com.zensaren.foster.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zensaren.foster.BuildConfig;
import com.zensaren.foster.MainApplication;

import java.util.List;

/**
 * 通用工具
 */
public class Utils {

    /**
     * dp 转 px
     */
    public static int dpToPx(float dp) {
        // Uses the application instance rather than a passed Context, and adding 0.5 before the
        // int cast rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5 is 28.0, so the
        // result is 28.
        return (int) (dp * MainApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 读取 application 的 meta-data
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing Bundle, an absent key or a key mapped to null all give null; any other
            // value is turned to text with String.valueOf, so an integer 5 gives "5".
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses the app's own package name; if the package is not found, null is
            // returned instead of the exception.
            return null;
        }
    }

    /**
     * 密码：6-16 位，不含空白
     */
    public static boolean isPassword(String password) {
        // matches needs the whole string to fit, so "abc 123" fails on the space, as does any
        // input shorter than 6 or longer than 16 characters.
        return password != null && password.matches("\\S{6,16}");
    }

    /**
     * 短信验证码：4-6 位数字
     */
    public static boolean isSMS(String sms) {
        // In Java's default mode \d accepts only ASCII 0 to 9, so "12345" passes while "123" and
        // "1234567" fail.
        return sms != null && sms.matches("\\d{4,6}");
    }
}
