package com.pribelix.activitys.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Telescopes of an observatory. price is text, shown per use or per hour; describe is HTML.
 */
public class TelescopeEntity {
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public int id;
        public String name;
        public String price;
        public String describe;
    }
}
