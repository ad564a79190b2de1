// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves: the base
// of a day cell. It inflates the given layout into itself; the page sets day before each
// refreshContent(), and a subclass fills the layout's views from it.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ldf.calendar.interf.IDayRenderer;

public abstract class DayView extends RelativeLayout implements IDayRenderer {

    protected Day day;
    protected Context context;
    protected int layoutResource;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    @Override
    public void refreshContent() {
        requestLayout();
        invalidate();
    }
}
