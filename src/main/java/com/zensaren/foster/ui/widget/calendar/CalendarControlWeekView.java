/*
 * Shows a one-week calendar strip that pages through 60 weeks, with the last page holding today's
 * week and each earlier page starting seven days earlier. The adapter builds each page as a
 * CalendarWeekView from the page position. A date tap or a call to setSelect stores the selection
 * in three fields and rebuilds all pages, so the selection and the shared tags set are applied
 * again. Taps are forwarded to the listener from setOnClickDate. The arrow images step the pager
 * and are hidden on the first and last pages.
 */
package com.zensaren.foster.ui.widget.calendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.utils.DateUtils;

import java.util.Date;
import java.util.HashSet;

public class CalendarControlWeekView extends LinearLayout {



    @BindView(R.id.img_up)
    ClickImageView imgUp;
    @BindView(R.id.img_next)
    ClickImageView imgNext;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Optional; when it is null, taps only update the stored selection.
     */
    CalendarView.OnClickListener listener;

    HashSet<Long> tags = new HashSet<>();

    /**
     * selectYear of 0 means no selection, and pages are given a selection only once it is
     * positive.
     */
    int selectYear = 0;
    int selectMonth = 0;
    int selectDay =  0;


    public void setOnClickDate(CalendarView.OnClickListener listener){
        this.listener = listener;
    }

    public CalendarControlWeekView(Context context) {
        super(context);
        init();
    }

    public CalendarControlWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarControlWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }


    private void init(){
        inflate(getContext(), R.layout.layout_calendar_week,this);


        ButterKnife.bind(this);



        // setCurrentItem below needs the adapter attached, so the adapter is set first.
        viewpager.setAdapter(pagerAdapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Hides the back arrow on the first page and the forward arrow on the last page,
                // where the click handlers would not move anyway.
                if(position == 0) {
                    imgUp.setVisibility(View.INVISIBLE);
                } else {
                    imgUp.setVisibility(View.VISIBLE);
                }

                if(position == pagerAdapter.getCount() - 1) {
                    imgNext.setVisibility(View.INVISIBLE);
                } else {
                    imgNext.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on page 59, the week containing today.
        viewpager.setCurrentItem(pagerAdapter.getCount() - 1);
    }


    public void setTags(HashSet<Long> tags){
        // Keeps the caller's set by reference and rebuilds all pages so the markers are redrawn.
        this.tags = tags;

        pagerAdapter.notifyDataSetChanged();
    }

    public void setSelect(int year, int month, int day) {
        this.selectYear = year;
        // The month argument is stored one higher than it was passed, so the year-month-day string
        // later sent to pages carries month + 1.
        this.selectMonth = month+ 1;
        this.selectDay = day;

        pagerAdapter.notifyDataSetChanged();

        pagerAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.img_up, R.id.img_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_up:
                // Moves back a page, clamped at 0.
                viewpager.setCurrentItem((viewpager.getCurrentItem() -1 ) > 0? (viewpager.getCurrentItem() -1 ) : 0);
                break;
            case R.id.img_next:
                // Moves forward a page unless already on the last page.
                viewpager.setCurrentItem((viewpager.getCurrentItem() + 1) < pagerAdapter.getCount()? (viewpager.getCurrentItem() + 1) : viewpager.getCurrentItem());
                break;
        }
    }



    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return 60 ;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged rebuild every live page.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            int year = 0;
            int month = 0;
            int day = 0;



            // the last page holds today, earlier pages go back one week each
            long todayTime = DateUtils.strToDate(DateUtils.getCurrentDayOfALL()).getTime();
            // One day in milliseconds; because it is a long, the week-offset product below is
            // computed in long arithmetic.
            long calTime = 24 * 60 * 60 * 1000;
            // Steps back whole weeks from today: position 59 gives 0 days, and position 57 gives
            // (60 - 57 - 1) * 7 = 14 days earlier.
            Date calTime1 = new Date(todayTime - ((getCount() - position - 1) * 7 * calTime));
            String todyStr = DateUtils.dateToStr(calTime1);


            // The first three '-'-separated parts are parsed as year, month and day; fewer parts
            // or non-numeric parts throw.
            String[] split = todyStr.split("-");
            year = Integer.parseInt(split[0]);
            month = Integer.parseInt(split[1]);
            day = Integer.parseInt(split[2]);


            CalendarWeekView calendarView = new CalendarWeekView(getContext());
            // The parsed month is passed to setData one lower.
            calendarView.setData(year,  month -1, day);
            if(selectYear > 0) {
                calendarView.setSelectDay(selectYear + "-" + selectMonth + "-" + selectDay);
            }
            calendarView.setOnClickDate(new CalendarWeekView.OnClickListener() {
                @Override
                public void onClickDateListener(int year, int month, int day) {

                    selectYear = year;
                    selectMonth = month;
                    selectDay = day;

                    // Rebuilds every page so the new selection is drawn on all of them.
                    pagerAdapter.notifyDataSetChanged();


                    if(listener != null){
                        listener.onClickDateListener(selectYear, selectMonth, selectDay);
                    }

                }
            });
            calendarView.setTags(tags);
            container.addView(calendarView);
            return calendarView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view; a fresh one is built if that position is shown again.
            container.removeView((View) object);
        }
    };
}
