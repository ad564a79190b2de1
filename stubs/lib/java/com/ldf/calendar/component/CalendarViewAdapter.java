// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves: the
// MonthPager's adapter. It keeps three Calendar pages (the shown page and its neighbours), reused as
// the user pages; page MonthPager.CURRENT_DAY_INDEX shows the seed date (today at first). Day cells are
// copies of the given renderer, made with the booking days and user type set by setTimeList. A tap on
// a day selects it on every page and is passed to the OnSelectDateListener.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.NormalTimeEntity;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CalendarViewAdapter extends PagerAdapter {

    private static final int PAGE_COUNT = MonthPager.CURRENT_DAY_INDEX * 2;

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final int[] positions = new int[3];
    private final CalendarAttr.CalendarType calendarType;
    private final OnSelectDateListener onSelectDateListener;
    private IDayRenderer dayRenderer;
    private List<NormalTimeEntity.ListBean> timeList;
    private int userType = 1;
    private CalendarDate seedDate = new CalendarDate();
    private CalendarDate selectedDate;

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.CalendarType calendarType, CalendarAttr.WeekArrayType weekArrayType,
                               IDayRenderer dayView) {
        this.onSelectDateListener = onSelectDateListener;
        this.calendarType = calendarType;
        this.dayRenderer = dayView;
        OnSelectDateListener pageListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                selectedDate = date;
                for (Calendar calendar : calendars) {
                    calendar.setSelectedDate(date);
                }
                if (CalendarViewAdapter.this.onSelectDateListener != null) {
                    CalendarViewAdapter.this.onSelectDateListener.onSelectDate(date);
                }
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                if (CalendarViewAdapter.this.onSelectDateListener != null) {
                    CalendarViewAdapter.this.onSelectDateListener.onSelectOtherMonth(offset);
                }
            }
        };
        for (int i = 0; i < 3; i++) {
            calendars.add(new Calendar(context, pageListener, calendarType, weekArrayType));
        }
        // Until the pager asks, the pages stand for the seed page and its two neighbours.
        for (int offset = -1; offset <= 1; offset++) {
            int position = MonthPager.CURRENT_DAY_INDEX + offset;
            positions[position % 3] = position;
        }
        for (int i = 0; i < 3; i++) {
            Calendar calendar = calendars.get(i);
            calendar.setDayRenderer(dayRenderer, timeList, userType);
            calendar.showDate(dateForPosition(positions[i]));
        }
    }

    /**
     * The three pages; the one showing pager position p is getPagers().get(p % 3).
     */
    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    public CalendarAttr.CalendarType getCalendarType() {
        return calendarType;
    }

    public int getRows() {
        return calendars.get(0).getRows();
    }

    /**
     * Redraws every cell with these booking days and this user type (passed to the renderer's copy).
     */
    public void setTimeList(List<NormalTimeEntity.ListBean> list, int userType) {
        this.timeList = list;
        this.userType = userType;
        rebuildCells();
    }

    public void setDayRenderer(IDayRenderer dayRenderer) {
        this.dayRenderer = dayRenderer;
        rebuildCells();
    }

    /**
     * Day marks read by the renderers through Utils.loadMarkData().
     */
    public void setMarkData(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
        notifyDataChanged();
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    /**
     * Makes date the seed (shown on page CURRENT_DAY_INDEX) and the selected day.
     */
    public void notifyDataChanged(CalendarDate date) {
        seedDate = date;
        selectedDate = date;
        for (int i = 0; i < 3; i++) {
            Calendar calendar = calendars.get(i);
            calendar.setSelectedDate(date);
            calendar.showDate(dateForPosition(positions[i]));
        }
    }

    /**
     * Redraws every cell, e.g. after the mark data changed.
     */
    public void notifyDataChanged() {
        for (Calendar calendar : calendars) {
            calendar.update();
        }
    }

    private void rebuildCells() {
        for (Calendar calendar : calendars) {
            calendar.setDayRenderer(dayRenderer, timeList, userType);
        }
    }

    private CalendarDate dateForPosition(int position) {
        int offset = position - MonthPager.CURRENT_DAY_INDEX;
        if (calendarType == CalendarAttr.CalendarType.WEEK) {
            return seedDate.modifyDay(offset * 7);
        }
        return seedDate.modifyMonth(offset);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % 3;
        Calendar calendar = calendars.get(index);
        if (calendar.getParent() != null) {
            // The page still stands for a position the pager has not destroyed yet (after a jump).
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        positions[index] = position;
        calendar.showDate(dateForPosition(position));
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (positions[position % 3] == position) {
            container.removeView((View) object);
        }
    }
}
