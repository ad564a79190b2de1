/*
 * Holds a list of nested ListBean items, each with string id and name.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class CooperateEntity {

    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public String name;
    }
}
