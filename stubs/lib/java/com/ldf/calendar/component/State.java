// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves: the state
// of one day cell relative to the page it is shown on.
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH,
    PAST_MONTH,
    NEXT_MONTH,
    SELECT
}
