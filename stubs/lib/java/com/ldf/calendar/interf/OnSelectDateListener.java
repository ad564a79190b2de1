// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves: told when
// the user taps a day.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {

    void onSelectDate(CalendarDate date);

    /**
     * The tapped day lies in the month before (-1) or after (1) the page shown; a listener usually
     * calls MonthPager.selectOtherMonth(offset).
     */
    void onSelectOtherMonth(int offset);
}
