// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves: the
// calendar's page kind and the first day of the week, as the app names them: a month, from Monday.
package com.ldf.calendar.component;

public class CalendarAttr {

    public enum CalendarType {
        MONTH
    }

    public enum WeekArrayType {
        Monday
    }
}
