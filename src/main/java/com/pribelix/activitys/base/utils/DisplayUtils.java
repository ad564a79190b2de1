/*
 * dp-to-pixel conversion and screen width, both read from the display metrics.
 */
package com.pribelix.activitys.base.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 28
        // px.
        return (int) (dip * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
