/*
 * Date helpers built on SimpleDateFormat and Calendar, plus an SMS resend countdown driven by an
 * RxJava interval. The countdown keeps its start in the static starturrentTime, so a new countdown
 * within 60 seconds of the last one resumes from the seconds left. String and millisecond
 * conversions go through stringToTime and timeToString, and each call creates its own formatter.
 * Month arguments and results use Calendar's 0-11 numbering.
 */
package com.zensaren.foster.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 日期工具
 */
public class DateUtils {
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final int SMS_SECONDS = 60;

    /**
     * 短信倒计时开始的时间（毫秒）
     */
    public static long starturrentTime;

    /**
     * 短信重发倒计时，60 秒内再次调用时接着剩余时间继续
     */
    public static Subscription smsountDown(final TextView textView) {
        // The start is reset only once a full 60 s has passed. A call 25 s after the last start
        // keeps that start, so the label shows 35s.
        if (System.currentTimeMillis() - starturrentTime >= SMS_SECONDS * 1000) {
            starturrentTime = System.currentTimeMillis();
        }
        textView.setEnabled(false);
        // Ticks start at once (delay 0) and repeat every second, and observeOn moves each tick to
        // the main thread so the TextView can be updated. The caller should unsubscribe the
        // returned Subscription when the view goes away.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // left counts whole seconds remaining. At 59.4 s elapsed, 59400 / 1000 =
                        // 59 leaves 1; at 60.0 s it leaves 0 and the button is enabled again.
                        long left = SMS_SECONDS - (System.currentTimeMillis() - starturrentTime) / 1000;
                        if (left > 0) {
                            textView.setText(left + "s后重新获取");
                        } else {
                            textView.setEnabled(true);
                            textView.setText("重新获取");
                            // Unsubscribing from inside onNext ends the interval once the final
                            // text is shown.
                            unsubscribe();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the button is enabled again, but its text is left as it was.
                        textView.setEnabled(true);
                    }
                });
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getCurrentDayOfALL() {
        return timeToString(System.currentTimeMillis(), DAY_PATTERN);
    }

    /**
     * 解析 yyyy-MM-dd（月、日可不补零）
     */
    public static Date strToDate(String str) {
        try {
            // A new SimpleDateFormat per call avoids sharing one formatter, which is not
            // thread-safe. Parse failures become an unchecked IllegalArgumentException, so callers
            // need not catch ParseException.
            return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String dateToStr(Date date) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(date);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份 0-11
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某月的天数，month 为 0-11
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so that only the given year, month and day 1 are
        // set; for month 1 of a leap year, getActualMaximum returns 29.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某月第一天是星期几（Calendar.DAY_OF_WEEK，1 为周日）
     */
    public static int getFirstDayWeek(int year, int month) {
        return getDayWeek(year, month, 1);
    }

    /**
     * 某天是星期几（Calendar.DAY_OF_WEEK，1 为周日）
     */
    public static int getDayWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(String date, String pattern) {
        long time = stringToTime(date, pattern);
        // Both sides are formatted with the same pattern, so only the fields in that pattern are
        // compared, and "yyyy-MM-dd" ignores the time of day. A time of 0 means null input or a
        // failed parse, and it is never treated as today.
        return time != 0 && timeToString(time, pattern).equals(timeToString(System.currentTimeMillis(), pattern));
    }

    /**
     * 字符串转毫秒，失败返回 0
     */
    public static long stringToTime(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String timeToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
