// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves: the
// MonthPager's adapter. It keeps three Calendar pages (the shown month and its neighbours), reused as
// the user pages; page MonthPager.CURRENT_DAY_INDEX shows this month. Day cells are copies of the
// given renderer, made with the booking days and user type set by setTimeList. A tap on a day selects
// it on every page and is passed to the OnSelectDateListener. The app asks for month pages with
// Monday first, which is all this stand-in draws.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.NormalTimeEntity;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.List;

public class CalendarViewAdapter extends PagerAdapter {

    private static final int PAGE_COUNT = MonthPager.CURRENT_DAY_INDEX * 2;

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final int[] positions = new int[3];
    private final OnSelectDateListener onSelectDateListener;
    private final IDayRenderer dayRenderer;
    private List<NormalTimeEntity.ListBean> timeList;
    private int userType = 1;
    private final CalendarDate seedDate = new CalendarDate();

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.CalendarType calendarType, CalendarAttr.WeekArrayType weekArrayType,
                               IDayRenderer dayView) {
        this.onSelectDateListener = onSelectDateListener;
        this.dayRenderer = dayView;
        OnSelectDateListener pageListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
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
            calendars.add(new Calendar(context, pageListener));
        }
        // Until the pager asks, the pages stand for this month and its two neighbours.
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
     * Redraws every cell with these booking days and this user type (passed to the renderer's copy).
     */
    public void setTimeList(List<NormalTimeEntity.ListBean> list, int userType) {
        this.timeList = list;
        this.userType = userType;
        for (Calendar calendar : calendars) {
            calendar.setDayRenderer(dayRenderer, timeList, userType);
        }
    }

    private CalendarDate dateForPosition(int position) {
        return seedDate.modifyMonth(position - MonthPager.CURRENT_DAY_INDEX);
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
