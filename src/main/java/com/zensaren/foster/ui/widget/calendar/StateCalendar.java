/*
 * Holds one calendar day, split from a millisecond timestamp in the default time zone, with a flag
 * marking it selected or completed.
 */
package com.zensaren.foster.ui.widget.calendar;

import java.util.Calendar;
import java.util.Date;

public class StateCalendar {

    public static final int STATE_SELECT = 0;
    public static final int STATE_COMPLETE = 1;

    public int year;
    public int month;
    public int day;
    public int state = STATE_SELECT;

    public StateCalendar(long currentTimeInMillis, int state) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(currentTimeInMillis));
        year = calendar.get(Calendar.YEAR);
        // Month is 0-11, as Calendar.MONTH gives it.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        this.state = state;
    }
}
