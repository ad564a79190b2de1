/*
 * Picks a shooting date and slot for a telescope and returns them to the booking screen. At start
 * it reads the mode and ids from the extras, then sets up a month calendar whose heading follows
 * the pager page. It then loads either the bookable days or the telescope's schedule, depending on
 * the mode. Picking a day rebuilds the list of slots offered for that day. In professional mode
 * this list is built from dayTi, and the pop's callback maps a chosen slot back to dayTi by index.
 * Confirming checks that both a date and a slot are set, then returns them and finishes.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Flowable;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.NormalTimeEntity;
import com.ldf.calendar.view.MonthPager;
import com.pribelix.activitys.R;
import com.pribelix.activitys.api.SubApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.TelescopeDataEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.widgets.ShowTelescopeTimeView;
import com.pribelix.activitys.widgets.pop.TimePop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择拍摄日期和时段。userType 1 (normal mode) loads the bookable days of the telescope for the body
 * (getNormalTime) and colours them in the calendar; userType 2 (professional mode) loads the
 * telescope's schedule (majortelescopeTime) and shows the chosen day's slots with their booked parts.
 * Confirm returns result code 105 with "date" (yyyy-MM-dd), "time" (date and slot, e.g.
 * "2026-12-20 20:00-21:00"), "ctime" (the chosen NormalTimeEntity.ListBean.CtimeBean; its id is the
 * view_id in normal mode) and, in professional mode, "view_duration_time" (the slot's length in
 * seconds).
 */
public class TimeSelectorActivity extends BaseActivity implements OnSelectDateListener {

    /**
     * SubActivity compares the result code with this value to recognise a time result.
     */
    public static final int RESULT_TIME = 105;

    @BindView(R.id.show_year_view)
    TextView tvYear;
    @BindView(R.id.show_month_view)
    TextView tvMonth;
    @BindView(R.id.content)
    CoordinatorLayout content;
    @BindView(R.id.calendar_view)
    MonthPager monthPager;
    @BindView(R.id.next_month)
    TextView nextMonthBtn;
    @BindView(R.id.last_month)
    TextView lastMonthBtn;
    @BindView(R.id.fl_time)
    LinearLayout flTime;
    @BindView(R.id.tv_choose_sd)
    TextView tvChooseSd;
    @BindView(R.id.ll_choose_sd)
    LinearLayout llChooseSd;

    private CalendarViewAdapter calendarAdapter;
    /**
     * 1 普通模式，2 专业模式
     */
    private int userType = 1;
    private int observatory_id = -1;
    private int telescope_id = -1;
    private int celestial_body_id = -1;

    /**
     * Normal mode: the bookable days with their slots.
     */
    private List<NormalTimeEntity.ListBean> timeList;
    /**
     * Professional mode: the telescope's schedule, one entry a day.
     */
    private List<TelescopeDataEntity.ListBean> dayList;
    /**
     * Professional mode: the slots of the selected day, in the order offered in the pop.
     */
    private List<TelescopeDataEntity.ListBean.TiBean> dayTi = new ArrayList<>();

    /**
     * The selected day as "yyyy-MM-dd", which must match the cdate strings in the loaded lists. It
     * stays null until a date is picked.
     */
    private String selectDate;
    /**
     * These two are set together by the pop's callback and cleared on every new date. In
     * professional mode, tiBean is non-null whenever ctimeBean is.
     */
    private NormalTimeEntity.ListBean.CtimeBean ctimeBean;
    private TelescopeDataEntity.ListBean.TiBean tiBean;
    /**
     * The pop is created on first use and reused afterwards. Each opening refills it with that
     * moment's slots.
     */
    private TimePop timePop;

    @Override
    protected int createLayout() {
        return R.layout.activity_time_selector;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userType = bundle.getInt("userType", 1);
            observatory_id = bundle.getInt("observatory_id", -1);
            telescope_id = bundle.getInt("telescope_id", -1);
            celestial_body_id = bundle.getInt("celestial_body_id", -1);
        }
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The colour legend applies only to the normal mode's colouring.
        findViewById(R.id.tv_legend).setVisibility(userType == 1 ? View.VISIBLE : View.GONE);

        // timeList is still null here. The loaded days reach the calendar later through
        // calendarAdapter.setTimeList() in getData().
        CustomDayView customDayView = new CustomDayView(this, R.layout.custom_day, timeList, userType);
        calendarAdapter = new CalendarViewAdapter(this, this, CalendarAttr.CalendarType.MONTH,
                CalendarAttr.WeekArrayType.Monday, customDayView);
        calendarAdapter.setTimeList(timeList, userType);
        monthPager.setAdapter(calendarAdapter);
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Subtracting CURRENT_DAY_INDEX turns the page position into a month offset from
                // today. For example, page CURRENT_DAY_INDEX + 1 shows next month's year and
                // month.
                showMonth(new CalendarDate().modifyMonth(position - MonthPager.CURRENT_DAY_INDEX));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        showMonth(new CalendarDate());

        nextMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the page changes here. onPageSelected then updates the year and month
                // heading.
                monthPager.setCurrentItem(monthPager.getCurrentPosition() + 1);
            }
        });
        lastMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthPager.setCurrentItem(monthPager.getCurrentPosition() - 1);
            }
        });
        tvChooseSd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseSd();
            }
        });
    }

    @Override
    public void initData() {
        getData();
    }

    private void showMonth(CalendarDate date) {
        tvYear.setText(date.getYear() + "年");
        tvMonth.setText(date.getMonth() + "月");
    }

    private void getData() {
        UserEntity userEntity = UserHelper.getUserInfo(this);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userEntity.id);
        map.put("telescope_id", telescope_id);
        // observatory_id is sent only when known. Normal mode always adds celestial_body_id, which
        // is -1 when the extras did not carry one.
        if (observatory_id != -1) {
            map.put("observatory_id", observatory_id);
        }
        showBaseLoading();
        if (userType == 1) {
            map.put("celestial_body_id", celestial_body_id);
            Flowable<HttpResult<NormalTimeEntity>> flowable = RetrofitHelper.createApi(SubApi.class).getNormalTime(createJsonBody(map));
            addSubscriber(flowable, new BaseSubscriber<HttpResult<NormalTimeEntity>>() {
                @Override
                protected void onSuccess(HttpResult<NormalTimeEntity> data, int code) {
                    hideBaseLoading();
                    if (data.data != null) {
                        timeList = data.data.list;
                        calendarAdapter.setTimeList(timeList, userType);
                    }
                }

                @Override
                protected void onFail(String msg, int code, Object obj) {
                    hideBaseLoading();
                    showToast(msg);
                }
            });
        } else {
            Flowable<HttpResult<TelescopeDataEntity>> flowable = RetrofitHelper.createApi(SubApi.class).majortelescopeTime(createJsonBody(map));
            addSubscriber(flowable, new BaseSubscriber<HttpResult<TelescopeDataEntity>>() {
                @Override
                protected void onSuccess(HttpResult<TelescopeDataEntity> data, int code) {
                    hideBaseLoading();
                    if (data.data != null) {
                        // The schedule is only stored here. Nothing is drawn until a date is
                        // selected.
                        dayList = data.data.list;
                    }
                }

                @Override
                protected void onFail(String msg, int code, Object obj) {
                    hideBaseLoading();
                    showToast(msg);
                }
            });
        }
    }

    @Override
    public void onSelectDate(CalendarDate date) {
        // Month and day are padded to two digits. For example, year 2026, month 3, day 7 gives
        // "2026-03-07".
        selectDate = date.getYear() + "-" + twoDigits(date.getMonth()) + "-" + twoDigits(date.getDay());
        // A new date drops the previous slot choice, so a slot from another day cannot be
        // confirmed.
        ctimeBean = null;
        tiBean = null;
        tvChooseSd.setText("");
        flTime.removeAllViews();
        // getSlots() also refills dayTi for this date, so the professional-mode loop below must
        // run after this call.
        if (getSlots().size() > 0) {
            llChooseSd.setVisibility(View.VISIBLE);
        } else {
            llChooseSd.setVisibility(View.GONE);
            showToast("该日期暂无可预约时段");
        }
        if (userType != 1) {
            // The day's slots, each with its booked parts.
            for (TelescopeDataEntity.ListBean.TiBean ti : dayTi) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_item_telescope_detail1, null);
                ((TextView) view.findViewById(R.id.tv_title)).setText(ti.title);
                ((TextView) view.findViewById(R.id.tv_time1)).setText(ti.start);
                ((TextView) view.findViewById(R.id.tv_time2)).setText(ti.end);
                ShowTelescopeTimeView showView = view.findViewById(R.id.show_view);
                // The view gets the slot's booked parts through setData and its checked parts
                // through setUserData.
                showView.setData(ti.used);
                showView.setUserData(ti.checked);
                flTime.addView(view);
            }
        }
    }

    @Override
    public void onSelectOtherMonth(int offset) {
        // The offset is passed straight to the pager to move to the other month.
        monthPager.selectOtherMonth(offset);
    }

    /**
     * The slots offered for the selected day. In professional mode each slot of the schedule becomes
     * a CtimeBean whose id is its index in dayTi.
     */
    private List<NormalTimeEntity.ListBean.CtimeBean> getSlots() {
        List<NormalTimeEntity.ListBean.CtimeBean> slots = new ArrayList<>();
        // dayTi is rebuilt on every call, so its order always matches the ids given to the slots
        // returned from the same call.
        dayTi.clear();
        if (selectDate == null) {
            return slots;
        }
        if (userType == 1) {
            if (timeList != null) {
                for (NormalTimeEntity.ListBean listBean : timeList) {
                    // Every entry whose cdate matches contributes its ctime slots. If several
                    // entries share a day, their slots are joined.
                    if (selectDate.equals(listBean.cdate) && listBean.ctime != null) {
                        slots.addAll(listBean.ctime);
                    }
                }
            }
        } else if (dayList != null) {
            for (TelescopeDataEntity.ListBean listBean : dayList) {
                if (selectDate.equals(listBean.cdate) && listBean.ti != null) {
                    dayTi.addAll(listBean.ti);
                }
            }
            for (int i = 0; i < dayTi.size(); i++) {
                NormalTimeEntity.ListBean.CtimeBean bean = new NormalTimeEntity.ListBean.CtimeBean();
                // The id is the slot's index in dayTi, so the pop's choice can be mapped back to
                // the schedule slot. For example, a day with slots A and B gives ids 0 and 1.
                bean.id = i;
                bean.name = dayTi.get(i).title + " " + dayTi.get(i).start + "-" + dayTi.get(i).end;
                slots.add(bean);
            }
        }
        return slots;
    }

    private void chooseSd() {
        // Slots are fetched again when the pop opens, which also resets dayTi to this date's slots
        // before the user picks one.
        List<NormalTimeEntity.ListBean.CtimeBean> slots = getSlots();
        if (slots.size() == 0) {
            showToast("该日期暂无可预约时段");
            return;
        }
        if (timePop == null) {
            timePop = new TimePop(this);
            timePop.setContentListener(new TimePop.ContentListener() {
                @Override
                public void content(NormalTimeEntity.ListBean.CtimeBean bean) {
                    ctimeBean = bean;
                    // The lookup relies on dayTi still being the list built when the pop was
                    // filled. A later getSlots() call on another date replaces it.
                    tiBean = userType == 1 ? null : dayTi.get(bean.id);
                    tvChooseSd.setText(bean.name);
                }
            });
        }
        timePop.setData(slots);
        if (!timePop.isShowing() && !isFinishing()) {
            timePop.showPopupWindow();
        }
    }

    @OnClick(R.id.tv_confirm)
    public void confirm() {
        if (selectDate == null) {
            showToast("请选择日期");
            return;
        }
        if (ctimeBean == null) {
            showToast("请选择时段");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("date", selectDate);
        intent.putExtra("ctime", ctimeBean);
        if (userType == 1) {
            intent.putExtra("time", selectDate + " " + ctimeBean.name);
        } else {
            // The professional-mode time string uses only the slot's start and end, without its
            // title. The duration is derived from the same two values.
            intent.putExtra("time", selectDate + " " + tiBean.start + "-" + tiBean.end);
            intent.putExtra("view_duration_time", getDuration(tiBean.start, tiBean.end));
        }
        setResult(RESULT_TIME, intent);
        finish();
    }

    /**
     * Seconds from start to end ("HH:mm"); a slot that ends at or before its start runs past
     * midnight.
     */
    private long getDuration(String start, String end) {
        try {
            String[] s = start.split(":");
            String[] e = end.split(":");
            // Minutes are counted as end minus start. For example, "20:00" to "21:00" gives 60
            // minutes, which is returned as 3600 seconds.
            int minutes = Integer.parseInt(e[0].trim()) * 60 + Integer.parseInt(e[1].trim())
                    - Integer.parseInt(s[0].trim()) * 60 - Integer.parseInt(s[1].trim());
            // A slot that wraps past midnight, such as "22:00" to "01:00", first gives -1260
            // minutes. Adding 1440 turns this into 180 minutes, or 10800 seconds. Equal start and
            // end count as a full 24 hours.
            if (minutes <= 0) {
                minutes += 24 * 60;
            }
            return minutes * 60L;
        } catch (Exception ex) {
            return 0;
        }
    }

    private String twoDigits(int value) {
        // Values below 10 get a leading zero, so 3 becomes "03" and 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
