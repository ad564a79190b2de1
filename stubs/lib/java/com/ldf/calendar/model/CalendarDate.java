// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves: a plain
// date (month 1-12) as the calendar pages and day cells use it.
package com.ldf.calendar.model;

import java.io.Serializable;
import java.util.Calendar;

public class CalendarDate implements Serializable {

    public int year;
    public int month;
    public int day;

    /**
     * Today.
     */
    public CalendarDate() {
        this(Calendar.getInstance());
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    private CalendarDate(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * The same day offset months later (earlier when negative), clamped to the month's length.
     */
    public CalendarDate modifyMonth(int offset) {
        Calendar calendar = toCalendar(1);
        calendar.add(Calendar.MONTH, offset);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, lastDay));
        return new CalendarDate(calendar);
    }

    /**
     * The day offset days later (earlier when negative).
     */
    public CalendarDate modifyDay(int offset) {
        Calendar calendar = toCalendar(day);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new CalendarDate(calendar);
    }

    /**
     * Day of the week, Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    public int getDayOfWeek() {
        return toCalendar(day).get(Calendar.DAY_OF_WEEK);
    }

    private Calendar toCalendar(int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    /**
     * "y-M-d" without padding, e.g. "2026-3-7".
     */
    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
