// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves: its Utils,
// holding the day marks that day renderers read (date "y-M-d" -> mark value).
package com.ldf.calendar;

import java.util.HashMap;

public final class Utils {

    private static final HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    /**
     * The day marks, keyed by CalendarDate.toString(); the app sets none, so it stays empty.
     */
    public static HashMap<String, String> loadMarkData() {
        return markData;
    }
}
