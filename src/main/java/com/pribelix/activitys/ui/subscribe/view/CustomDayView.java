/*
 * Renders one day cell of a calendar. Each refresh reads the cell's date and state, then sets the
 * number or the "今" label, the today and selection backgrounds, a marker icon and the text colour.
 * For userType 1, days from now up to 30 days ahead are coloured by the listTime entries whose
 * cdate matches the cell's "yyyy-MM-dd" string, and other days are greyed. The render steps run in
 * a fixed order, so a later step can replace the colour an earlier one chose. differentDays gives
 * the day distance that decides whether a date falls inside that window.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.NormalTimeEntity;
import com.ldf.calendar.view.DayView;
import com.pribelix.activitys.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomDayView extends DayView {
    /**
     * Time entries matched against each cell by cdate. When the list is null or empty, in-window
     * days get colour c_33 instead of green, yellow or red.
     */
    private List<NormalTimeEntity.ListBean> listTime;
    /**
     * Only the value 1 turns on the availability colouring; any other value uses fixed greys and
     * near-black. The constructor always replaces this default.
     */
    private int userType = 1;
    /**
     * Captured once when the view is built and used to show "今" and to hide the marker, while the
     * colour window builds a fresh CalendarDate on every render.
     */
    private final CalendarDate today = new CalendarDate();
    private TextView dateTv;
    private ImageView marker;
    private View selectedBackground, todayBackground;


    /**
     * Child views are looked up inside the inflated layoutResource, so that layout must contain
     * the ids date, maker, selected_background and today_background.
     */
    public CustomDayView(Context context, int layoutResource, List<NormalTimeEntity.ListBean> listTime,int userType) {
        super(context, layoutResource);
        this.userType = userType;
        this.listTime = listTime;
        dateTv = findViewById(R.id.date);
        marker = findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);
    }

    @Override
    public void refreshContent() {
        CalendarDate date = day.getDate();
        State state = day.getState();
        // Order matters: renderToday sets the text and a colour first, and renderSelect may then
        // replace the colour (white for the selected cell, window colours for adjacent-month
        // cells). The marker is decided last, using the same state.
        renderToday(date);
        renderSelect(state,date);
        renderMarker(date, state);
        super.refreshContent();
    }

    /**
     * 显示标记（选中日和今天不显示）
     *
     * @param date
     * @param state
     */
    private void renderMarker(CalendarDate date, State state) {
        // Marks come from a map keyed by the date's toString(). A value of "0" enables the marker
        // view and any other value disables it, and the marker is hidden on the selected cell and
        // on today.
        if (Utils.loadMarkData().containsKey(date.toString())) {
            if (state != State.SELECT && !date.toString().equals(today.toString())) {
                marker.setVisibility(VISIBLE);
                if (Utils.loadMarkData().get(date.toString()).equals("0")) {
                    marker.setEnabled(true);
                } else {
                    marker.setEnabled(false);
                }
            } else {
                marker.setVisibility(GONE);
            }
        } else {
            marker.setVisibility(GONE);
        }
    }
    //月份补足两位
    private String getStringMonth(int month){
        // Zero-pads to two digits so the built string matches "yyyy-MM-dd": 3 gives "03" and 12
        // gives "12".
        String text = "";
        if (month < 10){
            text = "0" + month ;
        }else{
            text = String.valueOf(month);
        }
        return text;
    }
    //日期补足两位
    private String getStringDay(int day){
        // Same padding for the day, so 7 gives "07" and 25 stays "25"; the padded form is what
        // gets compared with listBean.cdate.
        String text = "";
        if (day < 10){
            text = "0" + day ;
        }else{
            text = String.valueOf(day);
        }
        return text;
    }
    /**
     * 根据选中状态和可预约时间设置日期颜色
     *
     * @param state
     * @param date
     */
    private void renderSelect(State state,CalendarDate date) {
        // A selected cell always gets the selected background and white text, replacing any colour
        // renderToday set.
        if (state == State.SELECT) {
            selectedBackground.setVisibility(VISIBLE);
            dateTv.setTextColor(Color.WHITE);
        }  else if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
            // Cells spilling in from the previous or next month are simply greyed for other user
            // types.
            if (userType != 1){
                selectedBackground.setVisibility(GONE);
                dateTv.setTextColor(context.getResources().getColor(R.color.c_99));
            }else {
                selectedBackground.setVisibility(GONE);
                // For userType 1, an adjacent-month day is coloured by the same rules as in
                // renderToday, except that the window starts 1 day ahead, so an offset of 0 never
                // qualifies here.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateTv.setText(date.day+"");
                CalendarDate now = new CalendarDate();
                String nowDay = now.getYear()+"-"+getStringMonth(now.getMonth())+"-"+getStringDay(now.getDay());
                String cellDay = date.getYear()+"-"+getStringMonth(date.getMonth())+"-"+getStringDay(date.getDay());
                try {
                    // Worked case: a cell 5 days ahead whose matching listTime entry has a
                    // non-empty ctime turns green, the same entry with an empty ctime gives
                    // yellow, and no entry gives red. A cell more than 30 days ahead or in the
                    // past gives c_99.
                    if (differentDays(simpleDateFormat.parse(nowDay),simpleDateFormat.parse(cellDay)) <= 30 && differentDays(simpleDateFormat.parse(nowDay),simpleDateFormat.parse(cellDay)) >= 1){
                        int updateColor = 0;
                        if (listTime != null && listTime.size() > 0){
                            for (NormalTimeEntity.ListBean listBean:listTime) {
                                if (cellDay.equals(listBean.cdate)){
                                    updateColor = 1;
                                    if (listBean.ctime != null && listBean.ctime.size() != 0){
                                        dateTv.setTextColor(context.getResources().getColor(R.color.green));
                                    }else {
                                        dateTv.setTextColor(context.getResources().getColor(R.color.yellow));
                                    }
                                    // Only the first entry with a matching cdate counts.
                                    break;
                                }
                            }
                            if (updateColor == 0){
                                dateTv.setTextColor(Color.RED);
                            }
                            // Returning here skips the c_33 fallback below, which applies only
                            // when listTime is null or empty.
                            return;
                        }
                        dateTv.setTextColor(context.getResources().getColor(R.color.c_33));
                    }else {
                        //超出30天范围
                        dateTv.setTextColor(context.getResources().getColor(R.color.c_99));
                    }
                } catch (ParseException e) {
                    // On a parse failure the colour is left as it was.
                    e.printStackTrace();
                }
            }
        } else {
            // Current-month cells that are not selected: for userType 1 the colour from
            // renderToday is kept.
            selectedBackground.setVisibility(GONE);
            if (userType != 1){
                dateTv.setTextColor(Color.parseColor("#111111"));
            }
        }
    }

    /**
     * 显示今天并设置日期颜色
     *
     * @param date
     */
    private void renderToday(CalendarDate date) {
        // A null date leaves the text, background and colour unchanged.
        if (date != null) {
            // Equality with the stored today shows the "今" label and its background instead of the
            // day number.
            if (date.equals(today)) {
                dateTv.setText("今");
                todayBackground.setVisibility(VISIBLE);
            } else {
                dateTv.setText(date.day + "");
                todayBackground.setVisibility(GONE);
            }
            // Other user types keep their current text colour until renderSelect sets one.
            if (userType != 1){
                return;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            CalendarDate now = new CalendarDate();
            String nowDay = now.getYear()+"-"+getStringMonth(now.getMonth())+"-"+getStringDay(now.getDay());
            String cellDay = date.getYear()+"-"+getStringMonth(date.getMonth())+"-"+getStringDay(date.getDay());
            try {
                // The window runs from 0 to 30 days ahead inclusive, so today itself is coloured
                // by availability.
                if (differentDays(simpleDateFormat.parse(nowDay),simpleDateFormat.parse(cellDay)) <= 30 && differentDays(simpleDateFormat.parse(nowDay),simpleDateFormat.parse(cellDay)) >= 0){
                        int updateColor = 0;
                        if (listTime != null && listTime.size() > 0){
                            for (NormalTimeEntity.ListBean listBean:listTime) {
                                if (cellDay.equals(listBean.cdate)){
                                    updateColor = 1;
                                    if (listBean.ctime != null && listBean.ctime.size() != 0){
                                        dateTv.setTextColor(context.getResources().getColor(R.color.green));
                                    }else {
                                        dateTv.setTextColor(context.getResources().getColor(R.color.yellow));
                                    }
                                    break;
                                }
                            }
                            if (updateColor == 0){
                                dateTv.setTextColor(Color.RED);
                            }
                            return;
                        }
                    // Reached only when listTime is null or empty.
                    dateTv.setTextColor(context.getResources().getColor(R.color.c_33));
                }else {
                    //超出30天范围
                    dateTv.setTextColor(context.getResources().getColor(R.color.c_99));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IDayRenderer copy(List<NormalTimeEntity.ListBean> list,int userType) {
        // Builds a fresh cell with the same context and layout but with the given list and
        // userType; this view's own listTime and userType are not carried over.
        return new CustomDayView(context, layoutResource,list,userType);
    }

    // 计算两个日期相差的天数
    public static int differentDays(Date date1, Date date2)
    {
        // Counts calendar days from date1 to date2 without regard to the time of day. When the
        // years differ, it adds 366 or 365 for each year from year1 up to but not including year2,
        // then adds the day-of-year difference. For example, date1 on day 365 of a common year and
        // date2 on day 2 of the next year give 365 + (2 - 365) = 2.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1= cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if(year1 != year2)   //不同年
        {
            int timeDistance = 0 ;
            for(int i = year1 ; i < year2 ; i ++)
            {
                // A leap year is divisible by 4 but not by 100, or is divisible by 400.
                if(i%4==0 && i%100!=0 || i%400==0)    //闰年
                {
                    timeDistance += 366;
                }
                else    //平年
                {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2-day1) ;
        }
        else    //同一年
        {
            System.out.println("判断day2 - day1 : " + (day2-day1));
            // Within the same year the result is just the day-of-year difference, and it is
            // negative when date2 is earlier.
            return day2-day1;
        }
    }
}
