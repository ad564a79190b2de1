// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves: the
// calendar's page kind (a month of six weeks, or one week) and the first day of the week.
package com.ldf.calendar.component;

public class CalendarAttr {

    public enum CalendarType {
        WEEK,
        MONTH
    }

    public enum WeekArrayType {
        Sunday,
        Monday
    }
}
