package com.pribelix.activitys.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Coupons. In Yh, type 1 is an amount off and any other type a percentage; discount_price and
 * target_price are text; end_time is "yyyy-MM-dd"; is_share 1 shows the share button; is_own 0 is
 * a coupon not yet claimed.
 */
public class YhEntity {
    public List<Yh> list;

    public static class Yh implements Serializable {
        public int id;
        public String name;
        public String src;
        public String discount_price;
        public String target_price;
        public String end_time;
        public int type;
        public int is_share;
        public int is_own;
    }
}
