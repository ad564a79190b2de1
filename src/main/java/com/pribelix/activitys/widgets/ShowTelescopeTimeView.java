/*
 * Draws a one-night booking bar: first a background rectangle, then the booked ranges in grey,
 * then the user's own ranges in the main color on top. toBarMinute turns each "HH:mm-HH:mm" string
 * into two bar positions, which are then scaled to the view's width. Strings that cannot be read
 * are skipped. The setters swap in a new list and request a redraw.
 */
package com.pribelix.activitys.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pribelix.activitys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 望远镜时段的时间条：整条代表一晚（12:00 至次日 12:00），已被预约的部分（used）画灰色，
 * 用户自己预约的部分（checked）画主色。每段为 "HH:mm-HH:mm"。
 */
public class ShowTelescopeTimeView extends View {

    private static final int DAY_MINUTES = 24 * 60;
    /**
     * The bar starts at noon, so a night that runs past midnight stays in one piece.
     */
    private static final int START_MINUTE = 12 * 60;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> usedList = new ArrayList<>();
    private List<String> userList = new ArrayList<>();

    public ShowTelescopeTimeView(Context context) {
        super(context);
    }

    public ShowTelescopeTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowTelescopeTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 已被预约的时间段
     */
    public void setData(List<String> used) {
        // The caller's list itself is kept, not a copy, and null is treated as no ranges.
        usedList = used == null ? new ArrayList<String>() : used;
        invalidate();
    }

    /**
     * 当前用户预约的时间段
     */
    public void setUserData(List<String> checked) {
        userList = checked == null ? new ArrayList<String>() : checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.line));
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.c_99));
        drawParts(canvas, usedList, width, height);
        // User ranges are drawn last, so they cover booked ranges where the two overlap.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.c_main));
        drawParts(canvas, userList, width, height);
    }

    private void drawParts(Canvas canvas, List<String> parts, int width, int height) {
        for (String part : parts) {
            String[] times = part == null ? new String[0] : part.split("-");
            if (times.length != 2) {
                continue;
            }
            int start = toBarMinute(times[0]);
            int end = toBarMinute(times[1]);
            if (start < 0 || end < 0) {
                continue;
            }
            // A range whose end comes at or before its start is drawn to the bar's end. For
            // example, "11:00-13:00" gives start 1380 and end 60, so it is drawn from 1380 to
            // 1440. An end of 12:00 maps to 0, so it also reaches the end.
            if (end <= start) {
                end = DAY_MINUTES;
            }
            // Minutes scale linearly to pixels: on a 720-pixel bar, minute 480 lands at pixel 240.
            canvas.drawRect(width * start / (float) DAY_MINUTES, 0, width * end / (float) DAY_MINUTES, height, paint);
        }
    }

    /**
     * "HH:mm" as minutes after noon, or -1 when it cannot be read.
     */
    private int toBarMinute(String time) {
        String[] hm = time.trim().split(":");
        if (hm.length < 2) {
            return -1;
        }
        try {
            int minute = Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
            // Adding a full day before taking the remainder keeps morning times non-negative. For
            // example, 20:00 is 1200 minutes and gives 480, while 02:00 is 120 minutes and gives
            // 840.
            return (minute - START_MINUTE + DAY_MINUTES) % DAY_MINUTES;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
