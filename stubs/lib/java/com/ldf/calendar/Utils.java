// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves: its Utils,
// holding the day marks that day renderers read (date "y-M-d" -> mark value).
package com.ldf.calendar;

import java.util.HashMap;

public final class Utils {

    private static HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    /**
     * The marks set last (never null); keys are CalendarDate.toString() values.
     */
    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data == null ? new HashMap<String, String>() : data;
    }
}
