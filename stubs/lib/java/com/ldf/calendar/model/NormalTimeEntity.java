// The app's own data class, kept in the SuperCalendar package (com.ldf.calendar) where the app's code
// imports it from (that library is not served here; see the other stand-ins beside it). It is the
// answer of SubApi.getNormalTime: the bookable days, each with its time slots.
package com.ldf.calendar.model;

import java.io.Serializable;
import java.util.List;

public class NormalTimeEntity implements Serializable {

    public List<ListBean> list;

    public static class ListBean implements Serializable {
        /**
         * "yyyy-MM-dd".
         */
        public String cdate;
        /**
         * The day's free slots; empty when the day is full.
         */
        public List<CtimeBean> ctime;

        public static class CtimeBean implements Serializable {
            /**
             * The slot's id (an order's view_id).
             */
            public int id;
            /**
             * The slot's label, e.g. "20:00-21:00".
             */
            public String name;
        }
    }
}
