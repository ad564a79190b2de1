/*
 * Holds a list of nested Entity items, each with id, title, address, hold_time and status.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class MyActivityEntity {
    public List<Entity> list;

    public static class Entity {

        public int id;
        public String title;
        public String address;
        public String hold_time;
        public int status;
    }
}
