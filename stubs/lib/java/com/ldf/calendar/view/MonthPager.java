// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves: the
// ViewPager that pages through the calendar's months. Page CURRENT_DAY_INDEX shows the
// adapter's seed date; the pages before and after it show the months before and after.
package com.ldf.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ldf.calendar.component.CalendarViewAdapter;

public class MonthPager extends ViewPager {

    public static final int CURRENT_DAY_INDEX = 1000;

    /**
     * The pager's page listener; a ViewPager.OnPageChangeListener under the calendar's name.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With a CalendarViewAdapter the pager opens on CURRENT_DAY_INDEX, the seed date's page.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof CalendarViewAdapter) {
            setCurrentItem(CURRENT_DAY_INDEX, false);
        }
    }

    /**
     * Moves offset pages: -1 to the previous month, 1 to the next.
     */
    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    /**
     * Without an exact height the pager is as tall as its grid: square cells, seven to a row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int height = width / 7 * Calendar.MONTH_ROWS + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
