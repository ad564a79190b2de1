// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves: one page
// of the calendar, a month as six weeks of day cells from Monday, made by copying the day renderer.
// Tapping a cell reports its date to the listener.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.NormalTimeEntity;

import java.util.List;

public class Calendar extends ViewGroup {

    public static final int MONTH_ROWS = 6;
    private static final int COLUMNS = 7;

    private final OnSelectDateListener onSelectDateListener;
    private CalendarDate seedDate = new CalendarDate();
    private CalendarDate selectedDate;

    public Calendar(Context context, OnSelectDateListener onSelectDateListener) {
        super(context);
        this.onSelectDateListener = onSelectDateListener;
    }

    /**
     * Makes the cells anew, each a copy of renderer given the booking days and the user type.
     */
    public void setDayRenderer(IDayRenderer renderer, List<NormalTimeEntity.ListBean> list, int userType) {
        removeAllViews();
        int count = MONTH_ROWS * COLUMNS;
        for (int i = 0; i < count; i++) {
            final DayView cell = (DayView) renderer.copy(list, userType);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(cell.day);
                }
            });
            addView(cell);
        }
        update();
    }

    /**
     * Shows the month holding seedDate.
     */
    public void showDate(CalendarDate seedDate) {
        this.seedDate = seedDate;
        update();
    }

    /**
     * Marks date as selected (null for none).
     */
    public void setSelectedDate(CalendarDate selectedDate) {
        this.selectedDate = selectedDate;
        update();
    }

    /**
     * Gives every cell its day and state again and redraws it.
     */
    private void update() {
        CalendarDate first = new CalendarDate(seedDate.year, seedDate.month, 1);
        // Monday first: getDayOfWeek() is 1 for Sunday.
        CalendarDate start = first.modifyDay(-((first.getDayOfWeek() + 5) % 7));
        for (int i = 0; i < getChildCount(); i++) {
            CalendarDate date = start.modifyDay(i);
            State state;
            int monthOrder = (date.year - seedDate.year) * 12 + date.month - seedDate.month;
            if (monthOrder < 0) {
                state = State.PAST_MONTH;
            } else if (monthOrder > 0) {
                state = State.NEXT_MONTH;
            } else if (date.equals(selectedDate)) {
                state = State.SELECT;
            } else {
                state = State.CURRENT_MONTH;
            }
            DayView cell = (DayView) getChildAt(i);
            cell.day = new Day(state, date);
            cell.refreshContent();
        }
    }

    private void onCellClick(Day day) {
        if (day == null || onSelectDateListener == null) {
            return;
        }
        onSelectDateListener.onSelectDate(day.getDate());
        if (day.getState() == State.PAST_MONTH) {
            onSelectDateListener.onSelectOtherMonth(-1);
        } else if (day.getState() == State.NEXT_MONTH) {
            onSelectDateListener.onSelectOtherMonth(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / COLUMNS;
        int cellHeight = cellWidth;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            cellHeight = MeasureSpec.getSize(heightMeasureSpec) / MONTH_ROWS;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, cellHeight * MONTH_ROWS);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % COLUMNS) * child.getMeasuredWidth();
            int top = (i / COLUMNS) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
