/*
 * Draws a single week as a custom view: weekday names from Monday to Sunday over one row of seven
 * day cells containing the given day. Where the week crosses a month edge, the row borrows days
 * from the previous or next month. setData fills the one-row grid mDays, and onDraw and the tap
 * handler read it through getYMD, which returns a year, a 1-12 month and a day. Cells are coloured
 * by comparing their DateUtils.strToDate milliseconds with the selection, today and the tag set. A
 * short tap sets the selection, notifies the listener and redraws.
 */
package com.zensaren.foster.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.zensaren.foster.utils.DateUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

import java.util.Calendar;
import java.util.HashSet;

/**
 * 单周日历
 */
public class CalendarWeekView extends View {

    /**
     * Header plus one date row, so each takes half the view height.
     */
    private final static int NUM_ROWS = 2;// 第一行为星期
    private final static int NUM_COLUMNS = 7;

    // 默认显示月份
    private int mSelYear, mSelMonth, mSelDay;
    /**
     * Selected date as "y-m-d" with a 1-12 month; null or empty means nothing is selected.
     */
    private String selectDate;

    /**
     * One row of labels: a bare number is in the shown month, "-" marks the previous month and "+"
     * the next; setData must fill it before the first draw.
     */
    private String[][] mDays = new String[NUM_ROWS - 1][NUM_COLUMNS];

    private static final String[] mWeeks = new String[] {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private int mPadding;

    // 组件宽高
    private int mItemWidth, mItemHeight;

    private DisplayMetrics mMetrics;
    private Paint mPaint, mBgPaint;
    /**
     * Millisecond values of recorded days, matched exactly against each cell's strToDate value.
     */
    private HashSet<Long> tags = new HashSet<>();

    private int downX = 0;
    private int downY = 0;
    private long downTime;//按下时候的时间

    public CalendarWeekView(Context context) {
        super(context);
        init();
    }

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarWeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mMetrics = getResources().getDisplayMetrics();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);

        // 取当前日期
        Calendar calendar = Calendar.getInstance();
        setSelYTD(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }

    /**
     * 显示指定日期所在周的日期,外部调用
     * @param curYear
     * @param curMonth 0-11
     * @param curDay
     */
    public void setData(int curYear, int curMonth, int curDay) {
        // 设置显示
        mSelYear = curYear;
        mSelMonth = curMonth;
        mSelDay = curDay;

        // 获取该日期的星期以及月份天数
        int days = DateUtils.getMonthDays(mSelYear, mSelMonth);
        int weeks = DateUtils.getDayWeek(mSelYear, mSelMonth, mSelDay);
        // 上个月天数
        int lastmonthdays = DateUtils.getMonthDays(mSelMonth == 0 ? mSelYear - 1 : mSelYear, mSelMonth == 0 ? 11 : mSelMonth - 1);
        // After mapping 1 to 8, curDay sits in column weeks - 2, counting Monday as column 0.
        if (weeks == 1) weeks = 8;

        for (int j = 0; j < NUM_COLUMNS; j++) {
            // Column j holds curDay shifted by j - (weeks - 2): with curDay 3 and weeks 4, column
            // 0 is 1 and column 2 is 3.
            int day = curDay + (j + 2) - weeks;
            if (day <= 0) {
                // 上个月的日子
                mDays[0][j] = "-" + (day + lastmonthdays);
            } else {
                if (day > days) {
                    // 下个月
                    mDays[0][j] = "+" + (day - days);
                } else {
                    mDays[0][j] = day + "";
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell sizes follow the current view size on every draw.
        initSize();

        mPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mPaint);

        // 画顶部栏
        for (int i = 0; i < mWeeks.length; i++) {
            mPaint.setColor(0xffc7c7c7);
            mPaint.setTextSize(16 * mMetrics.scaledDensity);
            String text = mWeeks[i];
            int iTextWidth = (int) mPaint.measureText(text);
            int x = i * mItemWidth + (mItemWidth - iTextWidth) / 2 + mPadding;
            // Baseline that centres the text vertically in the header row.
            int y = (int) (mItemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2);
            canvas.drawText(mWeeks[i], x, y, mPaint);
        }

        // 当前日期
        long currentDate = DateUtils.strToDate(DateUtils.getCurrentDayOfALL()).getTime();
        // 选择日期
        long selectDateL = (StringUtils.isEmpty(selectDate) ? 0 : DateUtils.strToDate(selectDate).getTime());

        // 画日期，7 x 1
        String text;
        int x, y;
        int cx, cy;

        for (int i = 0; i < NUM_ROWS - 1; i++) {
            for (int j = 0; j < NUM_COLUMNS; j++) {
                text = mDays[i][j];
                // Only the bare number is drawn; the prefix just records the month.
                if (text.startsWith("+") || text.startsWith("-"))
                    text = text.substring(1, text.length());

                x = (int) (j * mItemWidth + (mItemWidth - mPaint.measureText(text)) / 2 + mPadding);
                // Adding mItemHeight places the date row under the header.
                y = (int) (i * mItemHeight + mItemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2) + mItemHeight;

                cx = j * mItemWidth + mItemWidth / 2 + mPadding;
                cy = i * mItemHeight + mItemHeight / 2 + mItemHeight;
                RectF rect = new RectF();
                // The background is the cell shrunk by half the padding on each side.
                rect.left = cx - mItemWidth / 2 + mPadding / 2;
                rect.top = cy - mItemHeight / 2 + mPadding / 2;
                rect.right = cx + mItemWidth / 2 - mPadding / 2;
                rect.bottom = cy + mItemHeight / 2 - mPadding / 2;

                int[] date = getYMD(i, j);
                // 格子对应的日期
                long day = DateUtils.strToDate(date[0] + "-" + date[1] + "-" + date[2]).getTime();

                // Precedence: selected, then today, then tagged, then past, then future.
                if (day == selectDateL) {
                    // 选择中
                    mPaint.setColor(0xff49a9f1);
                    mPaint.setTextSize(16 * mMetrics.scaledDensity);
                    mBgPaint.setStrokeWidth(3 * mMetrics.scaledDensity);
                    mBgPaint.setStyle(Paint.Style.STROKE);
                    mBgPaint.setColor(0xff49a9f1);
                    // Inset by half the stroke width so the outline stays inside the cell.
                    rect.left += 1.5 * mMetrics.scaledDensity;
                    rect.top += 1.5 * mMetrics.scaledDensity;
                    rect.right -= 1.5 * mMetrics.scaledDensity;
                    rect.bottom -= 1.5 * mMetrics.scaledDensity;
                } else if (day == currentDate) {
                    // 当天
                    mPaint.setColor(0xffffffff);
                    mPaint.setTextSize(14 * mMetrics.scaledDensity);
                    mBgPaint.setStyle(Paint.Style.FILL);
                    mBgPaint.setColor(0xffffc62c);
                    text = "今天";
                    // Recentred for the new label and smaller text.
                    x = (int) (j * mItemWidth + (mItemWidth - mPaint.measureText(text)) / 2 + mPadding);
                } else if (tags.contains(day)) {
                    // 已记
                    mPaint.setColor(0xffffffff);
                    mPaint.setTextSize(16 * mMetrics.scaledDensity);
                    mBgPaint.setStyle(Paint.Style.FILL);
                    mBgPaint.setColor(0xff40c356);
                } else if (day < currentDate) {
                    // 已经过去的日子（漏记）
                    mPaint.setColor(0xffffffff);
                    mPaint.setTextSize(16 * mMetrics.scaledDensity);
                    mBgPaint.setStyle(Paint.Style.FILL);
                    mBgPaint.setColor(0xffd1d1d1);
                } else {
                    mPaint.setColor(0xffc7c7c7);
                    mPaint.setTextSize(16 * mMetrics.scaledDensity);
                    mBgPaint.setStyle(Paint.Style.FILL);
                    mBgPaint.setColor(0xfff7f7f7);
                }
                // 绘制
                canvas.drawRoundRect(rect, mItemWidth / 20.0f, mItemWidth / 20.0f, mBgPaint);//绘制圆角背景
                canvas.drawText(text, x, y, mPaint);
            }
        }
    }

    /**
     * 按下与抬起位置接近且时间较短时视为点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // A tap must stay within 10 dp on both axes and last under 300 ms; the
                    // midpoint of down and up picks the cell.
                    if (Math.abs(x - downX) < Utils.dpToPx(10)
                            && Math.abs(y - downY) < Utils.dpToPx(10)
                            && System.currentTimeMillis() - downTime < 300) {
                        onClick((x + downX) / 2, (y + downY) / 2);
                    }
                    break;
                }
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    downTime = System.currentTimeMillis();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }

    private void onClick(int x, int y) {
        // The header row is subtracted, so a tap in the header gives row -1.
        int cols = (x - mPadding * 2) / mItemWidth;
        int rows = (y / mItemHeight) - 1;

        // Only row 0 holds dates.
        if (rows < 0 || rows > 1) return;

        // 设置选择的日期
        int[] date = getYMD(rows, cols);
        // Stored in the form onDraw parses, so the redraw outlines this cell.
        selectDate = date[0] + "-" + date[1] + "-" + date[2];
        if (mListener != null)
            mListener.onClickDateListener(date[0], date[1], date[2]);

        invalidate();
    }

    /**
     * 按照顺序返回指定格子的年月日（月份 1-12）
     */
    private int[] getYMD(int rows, int cols) {
        int[] date = new int[3];
        int y = 0, m = 0, d =0;

        if (mDays[rows][cols].startsWith("+")) {
            // Next-month cell: December wraps to January of the next year; otherwise mSelMonth + 2
            // gives the 1-12 month.
            y = mSelMonth == 11 ? mSelYear + 1 : mSelYear;
            m = mSelMonth == 11 ? 1 : mSelMonth + 2;
            d = Integer.parseInt(mDays[rows][cols].substring(1, mDays[rows][cols].length()));
        } else if (mDays[rows][cols].startsWith("-")) {
            // Previous-month cell: January wraps to December of the previous year; otherwise
            // mSelMonth is already the previous month counted 1-12.
            y = mSelMonth == 0 ? mSelYear - 1 : mSelYear;
            m = mSelMonth == 0 ? 12 : mSelMonth;
            d = Integer.parseInt(mDays[rows][cols].substring(1, mDays[rows][cols].length()));
        } else {
            y = mSelYear;
            m = mSelMonth + 1;
            d = Integer.parseInt(mDays[rows][cols]);
        }
        date[0] = y;
        date[1] = m;
        date[2] = d;
        return date;
    }

    private void initSize() {
        mPadding = Utils.dpToPx(3);
        // Width minus the padding at both sides, split over seven columns.
        mItemWidth = (int) ((getWidth() - mPadding * 2.0f) / NUM_COLUMNS);
        mItemHeight = getHeight() / NUM_ROWS;
    }

    private void setSelYTD(int curyear, int curmonth) {
        mSelYear = curyear;
        mSelMonth = curmonth;
    }

    /**
     * 设置选择日期
     * @param strDateC 日期，格式 "yyyy-M-d"
     */
    public void setSelectDay(String strDateC) {
        selectDate = strDateC;
        invalidate();
    }

    /**
     * 设置显示标签（已记录日期）
     * @param marks
     */
    public void setTags(HashSet<Long> marks) {
        // Keeps the caller's set object, so later changes to it show on the next redraw.
        tags = marks;
        invalidate();
    }

    private OnClickListener mListener;
    public void setOnClickDate(OnClickListener listener){
        mListener=listener;
    }

    /**
     * Receives the tapped date with a 1-12 month.
     */
    public interface OnClickListener {
        void onClickDateListener(int y, int m, int d);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
