/*
 * Shows a month calendar that pages through 24 months ending at the current one, with arrow
 * buttons and a month title that follow the pager. The adapter builds each page on demand as a
 * CalendarView, deriving its month by counting back from today's month by the page position. A
 * tapped date is stored in selectYear, selectMonth and selectDay, and then every page is rebuilt
 * so the selection and the shared tags set are applied again. The tap is also forwarded to the
 * listener given through setOnClickDate. Every constructor calls init, which inflates and binds
 * the views before anything touches them.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class CalendarControlView extends LinearLayout {


    /**
     * Titles indexed by a zero-based month, so every index derived below must fall in 0..11.
     */
    String[] MONTH_TITLE = {"JAN 一月", "FEB 二月", "MAR 三月", "APR 四月", "MAY 五月", "JUNE 六月", "JULY 七月",
                            "AUG 八月", "SEPT 九月", "OCT 十月", "NOV 十一月", "DEC 十二月"};

    @BindView(R.id.img_up)
    ClickImageView imgUp;
    @BindView(R.id.text_month)
    TextView textMonth;
    @BindView(R.id.img_next)
    ClickImageView imgNext;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Receives forwarded date taps; it may stay null, in which case taps only update the stored
     * selection.
     */
    CalendarView.OnClickListener listener;

    /**
     * Date markers handed to each page when it is created; replacing them through setTags rebuilds
     * all pages.
     */
    HashSet<Long> tags = new HashSet<>();

    /**
     * A year of 0 means nothing is selected yet; instantiateItem passes a selection to a page only
     * once selectYear is positive.
     */
    int selectYear = 0;
    int selectMonth = 0;
    int selectDay =  0;


    public void setOnClickDate(CalendarView.OnClickListener listener){
        this.listener = listener;
    }

    public CalendarControlView(Context context) {
        super(context);
        init();
    }

    public CalendarControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }


    private void init(){
        // The layout must be inflated into this view before binding, since ButterKnife looks up
        // the ids under it.
        inflate(getContext(), R.layout.layout_calendar,this);


        ButterKnife.bind(this);


        textMonth.setText(MONTH_TITLE[DateUtils.getMonth()]);


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int year = DateUtils.getYear();
                // Maps the page back to a month offset: the last page (23) gives the current
                // month, and each earlier page gives one month less, so the value can fall below
                // 0.
                int month = DateUtils.getMonth() + position + 1 - viewpager.getAdapter().getCount();


                // Wraps negative offsets into earlier years; with current month index 3, position
                // 12 gives -8, so the year drops by one and the month becomes (-8 % 12 + 12) % 12
                // = 4.
                if(month < 0){
                    year = DateUtils.getYear() + (month + 1 )/ 12 - 1;
                    month = (month % 12 + 12) % 12;
                }


                textMonth.setText(MONTH_TITLE[month]);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setAdapter(pagerAdapter);
        // Starts on the last of the 24 pages, the current month.
        viewpager.setCurrentItem(23);
    }


    /**
     * Keeps the caller's set by reference and rebuilds every page so the new markers are drawn.
     */
    public void setTags(HashSet<Long> tags){
        this.tags = tags;

        pagerAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.img_up, R.id.img_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_up:
                // Steps back one page, never below page 0.
                viewpager.setCurrentItem((viewpager.getCurrentItem() -1 ) > 0? (viewpager.getCurrentItem() -1 ) : 0);
                break;
            case R.id.img_next:
                // Steps forward one page and stays put when already on the last page.
                viewpager.setCurrentItem((viewpager.getCurrentItem() + 1) < pagerAdapter.getCount()? (viewpager.getCurrentItem() + 1) : viewpager.getCurrentItem());
                break;
        }
    }


    ArrayList<CalendarView> views = new ArrayList<>();
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return 12 * 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all live pages,
            // which is how selection and tag changes reach them.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // the last page is the current month, earlier pages go back one month each
            int year = DateUtils.getYear();
            // Uses the same mapping as onPageSelected, so each page agrees with the title shown
            // for it.
            int month = DateUtils.getMonth() + position + 1 - getCount();

            if(month < 0){
                year = DateUtils.getYear() + (month + 1 ) / 12 - 1;
                month = (month % 12 + 12) % 12;
            }


            CalendarView calendarView = new CalendarView(getContext());
            calendarView.setData(year,  month);
            if(selectYear > 0) {
                // The selection is passed as an unpadded year-month-day string.
                calendarView.setSelectDay(selectYear + "-" + selectMonth + "-" + selectDay);
            }
            calendarView.setOnClickDate(new CalendarView.OnClickListener() {
                @Override
                public void onClickDateListener(int year, int month, int day) {

                    selectYear = year;
                    selectMonth = month;
                    selectDay = day;

                    // Rebuilds all pages so the new selection shows on each of them, not only on
                    // the one tapped.
                    pagerAdapter.notifyDataSetChanged();

                    if (listener != null) {
                        listener.onClickDateListener(year, month, day);
                    }

                }
            });
            calendarView.setTags(tags);
            container.addView(calendarView);
            return calendarView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            views.remove(view);
        }
    };
}
