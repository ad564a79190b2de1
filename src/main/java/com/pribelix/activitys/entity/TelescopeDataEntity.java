package com.pribelix.activitys.entity;

import java.util.List;

/**
 * A telescope's schedule: one ListBean a day, each with its time slots.
 */
public class TelescopeDataEntity {
    public List<ListBean> list;

    public static class ListBean {
        public String cweek;
        public String cdate;
        public List<TiBean> ti;

        /**
         * A slot from start to end ("HH:mm"). used holds the booked parts and checked the
         * user's own, each part as "HH:mm-HH:mm".
         */
        public static class TiBean {
            public String title;
            public String start;
            public String end;
            public List<String> used;
            public List<String> checked;
        }
    }
}
