/*
 * One shared instance formats count strings for display through getNum.
 */
package com.pribelix.activitys.base.utils;

import com.pribelix.activitys.App;
import com.pribelix.activitys.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short counts: below 10000 as they are, from 10000 on in 万 with one decimal (12345 gives 1.2万).
 */
public class NumUtils {

    private static NumUtils instance;

    public static synchronized NumUtils getInstance() {
        if (instance == null) {
            instance = new NumUtils();
        }
        return instance;
    }

    public String getNum(String num) {
        long value;
        try {
            value = Long.parseLong(num);
        } catch (NumberFormatException e) {
            // Text that is not a whole number, null included, is returned unchanged.
            return num;
        }
        if (value < 10000) {
            return num;
        }
        // Scale 1 with RoundingMode.DOWN truncates, so 19999 gives 1.9. 10000 gives 1.0, which
        // stripTrailingZeros turns into "1".
        String wan = new BigDecimal(value).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString();
        return App.getInstance().getString(R.string.base_num_wan, wan);
    }
}
