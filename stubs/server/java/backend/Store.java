/*
 * Stands in for the app's backend (the server behind src/main/java/com/pribelix/activitys/api/).
 * The in-memory data of the stand-in, its seed and its rules: time slots, booking conflicts,
 * prices and coupons, order states.
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    /** Rows per page for every list paged by offset. */
    static final int PAGE = 10;
    /** Seconds an unpaid order is held before it is closed. */
    static final int PAY_SECONDS = 15 * 60;
    /** The nightly window of every telescope, in minutes of the day: 20:00 to 24:00. */
    static final int NIGHT_START = 20 * 60;
    static final int NIGHT_END = 24 * 60;
    /** Normal mode books one of four one-hour slots a night; slot (view_id) n starts at 19+n o'clock. */
    static final int SLOTS = 4;
    /** Days ahead that can be booked, today included as day 0. */
    static final int DAYS = 30;

    /** order_status values as the app's order screens read them. */
    static final String[] STATUS_NAMES = {"待支付", "已预约", "观测中", "上传中", "处理中", "已完成", "已关闭", "售后中"};

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        int id;
        String phone = "";
        String email = "";
        String password = "";
        String nickname = "";
        String headimg = "";
        int mode = 1;
        final Set<Integer> coupons = new HashSet<>();
        final Set<Integer> usedCoupons = new HashSet<>();
        final Map<Integer, String> collectedObs = new LinkedHashMap<>();
        final Map<Integer, String> collectedBodies = new LinkedHashMap<>();
        String jpush = "";
    }

    static final class Observatory {
        int id;
        String name;
        String address;
        String src;
        String describe;
        String timeZone = "8";
    }

    static final class Telescope {
        int id;
        int obsId;
        String name;
        String describe;
        /** Price of one normal-mode slot, 0 when the telescope takes no normal bookings. */
        int slotPrice;
        /** Price of one hour in professional mode, 0 when it takes no professional bookings. */
        int hourPrice;
        List<String> filters;
        List<String> bins = Arrays.asList("1x1", "2x2", "3x3");
        List<String> times = Arrays.asList("30", "60", "120", "300");
    }

    static final class Body {
        int id;
        int typeId;
        String name;
        String grade;
        double size;
        int transitHeight;
        String transitTime;
        /** Too low over the next month for normal-mode booking. */
        boolean low;
        int[] ra;
        int[] dec;
        String src;
        String describe;
        List<String> album = new ArrayList<>();
    }

    static final class Info {
        int id;
        String title;
        String subtitle;
        String src;
        String describe;
        String time;
        int views;
        final Set<Integer> likes = new HashSet<>();
    }

    static final class Event {
        int id;
        String title;
        String src;
        String address;
        String describe;
        String holdTime;
        int isHold;
        int userCount;
    }

    static final class Signup {
        int userId;
        int eventId;
        String contact;
        String phone;
        int number;
    }

    static final class Post {
        int id;
        int userId;
        String content;
        String time;
        List<String> images = new ArrayList<>();
        String video = "";
        final Set<Integer> likes = new HashSet<>();
    }

    /** A comment on an observatory ("obs"), a news item ("info"), a body ("body") or a post ("live"). */
    static final class Comment {
        int id;
        String kind;
        int targetId;
        /** 0 for a top-level comment, else the top-level comment of its thread. */
        int rootId;
        int userId;
        /** The author replied to, 0 when the reply answers the top-level comment itself. */
        int toUserId;
        String content;
        String time;
        final Set<Integer> likes = new HashSet<>();
    }

    static final class Coupon {
        int id;
        String name;
        String src;
        /** 1: discount yuan off; otherwise: pay discount percent of the price. */
        int type;
        double discount;
        /** The price an order must reach for the coupon to apply. */
        double target;
        String endTime;
        int isShare;
        /** Offered to every user to claim (getCoupon). */
        boolean claimable;
    }

    static final class Order {
        int id;
        String no;
        int userId;
        /** 1 normal mode, 2 professional mode. */
        int type;
        int status;
        int prevStatus;
        int obsId;
        int telId;
        int bodyId;
        int viewId;
        LocalDate date;
        int startMin;
        int endMin;
        List<Object> targets = new ArrayList<>();
        int isAuto;
        double total;
        /** The price after the coupon chosen at payment. */
        double real;
        int couponId;
        long payDeadline;
        boolean deleted;
        boolean paid;
        String created;
        String reason = "";
        List<String> results = new ArrayList<>();
    }

    static final class Message {
        int id;
        int userId;
        String title;
        String content;
        String ctime;
    }

    final String base;
    int nextUser = 1001;
    int nextOrder = 1;
    int nextComment = 1;
    int nextPost = 1;
    int nextMessage = 1;
    int nextFile = 1;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> verifiedPhones = new HashMap<>();
    final Map<String, Integer> wxUsers = new HashMap<>();
    final Map<Integer, Observatory> observatories = new LinkedHashMap<>();
    final Map<Integer, Telescope> telescopes = new LinkedHashMap<>();
    final Map<String, String> bodyTypes = new LinkedHashMap<>();
    final Map<Integer, Body> bodies = new LinkedHashMap<>();
    final Map<Integer, Info> infos = new LinkedHashMap<>();
    final Map<Integer, Event> events = new LinkedHashMap<>();
    final List<Signup> signups = new ArrayList<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Message> messages = new LinkedHashMap<>();
    final Map<String, String> cooperateTypes = new LinkedHashMap<>();
    final List<Map<String, Object>> applications = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    /** LeanCloud objects by class name, then object id. */
    final Map<String, Map<String, Map<String, Object>>> lean = new HashMap<>();

    Store(String base) {
        this.base = base;
        seed();
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return LocalDateTime.now().format(MINUTE);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String hm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** A seeded image served by the stand-in itself. */
    String img(String name) {
        return base + "/files/" + name + ".png";
    }

    User user(int id) {
        return users.get(id);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users.values()) if (!email.isEmpty() && email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    User newUser(String nickname) {
        User u = new User();
        u.id = nextUser++;
        u.nickname = nickname;
        u.headimg = img("avatar_" + u.id);
        users.put(u.id, u);
        return u;
    }

    void message(int userId, String title, String content) {
        Message m = new Message();
        m.id = nextMessage++;
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.ctime = now();
        messages.put(m.id, m);
    }

    /** Closes unpaid orders whose time to pay is over. */
    void expireUnpaid() {
        long t = System.currentTimeMillis();
        for (Order o : orders.values()) {
            if (o.status == 0 && t > o.payDeadline) {
                o.status = 6;
                o.reason = "超时未支付";
            }
        }
    }

    int payRemain(Order o) {
        return (int) Math.max(0, (o.payDeadline - System.currentTimeMillis()) / 1000);
    }

    String viewTime(Order o) {
        return o.date.format(DAY) + " " + hm(o.startMin) + "-" + hm(o.endMin);
    }

    /** Whether [start, end) on that day and telescope is free of every order not closed. */
    boolean free(int telId, LocalDate date, int start, int end) {
        for (Order o : orders.values()) {
            if (o.telId == telId && o.status != 6 && o.date.equals(date) && o.startMin < end && start < o.endMin) {
                return false;
            }
        }
        return true;
    }

    /** Whether a slot starting at that minute of that day is still ahead. */
    static boolean ahead(LocalDate date, int startMin) {
        LocalDateTime at = date.atStartOfDay().plusMinutes(startMin);
        return at.isAfter(LocalDateTime.now());
    }

    /**
     * The price rule. Normal mode: the telescope's slot price for the one slot booked.
     * Professional mode: the telescope's hourly price times the hours booked, rounded up to whole
     * hours. A coupon then applies when the price reaches its target_price: type 1 takes its
     * discount_price off, any other type charges discount_price percent; never below 0.
     */
    static double basePrice(Telescope t, int type, long seconds) {
        if (type == 1) return t.slotPrice;
        long hours = Math.max(1, (seconds + 3599) / 3600);
        return (double) t.hourPrice * hours;
    }

    static double withCoupon(double price, Coupon c) {
        if (c == null) return price;
        if (price < c.target) throw Web.fail("未达到优惠券使用门槛");
        double p = c.type == 1 ? price - c.discount : price * c.discount / 100.0;
        return Math.max(0, Math.round(p * 100) / 100.0);
    }

    /** A coupon the user holds and has not used, or null for id 0. */
    Coupon ownedCoupon(User u, int couponId) {
        if (couponId <= 0) return null;
        Coupon c = coupons.get(couponId);
        if (c == null || !u.coupons.contains(couponId) || u.usedCoupons.contains(couponId)) {
            throw Web.fail("优惠券不可用");
        }
        return c;
    }

    /** Pays an order (only a test's markPaid calls it): status booked, coupon spent. */
    void pay(Order o) {
        if (o.status != 0) return;
        o.status = 1;
        o.paid = true;
        if (o.couponId > 0) {
            User u = user(o.userId);
            if (u != null) u.usedCoupons.add(o.couponId);
        }
        message(o.userId, "预约成功", "订单" + o.no + "已支付，观测时间：" + viewTime(o) + "。");
    }

    String name(Order o) {
        if (o.type == 1) {
            Body b = bodies.get(o.bodyId);
            return b == null ? "" : b.name;
        }
        return "专业拍摄（" + o.targets.size() + "个目标）";
    }

    String src(Order o) {
        if (o.type == 1 && bodies.containsKey(o.bodyId)) return bodies.get(o.bodyId).src;
        Observatory ob = observatories.get(o.obsId);
        return ob == null ? "" : ob.src;
    }

    Order newOrder(int userId, int type, Telescope t, LocalDate date, int start, int end) {
        Order o = new Order();
        o.id = nextOrder++;
        o.no = "PX" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", o.id);
        o.userId = userId;
        o.type = type;
        o.telId = t.id;
        o.obsId = t.obsId;
        o.date = date;
        o.startMin = start;
        o.endMin = end;
        o.created = LocalDateTime.now().format(SECOND);
        o.payDeadline = System.currentTimeMillis() + PAY_SECONDS * 1000L;
        orders.put(o.id, o);
        return o;
    }

    // ---------------------------------------------------------------- seed

    /** The seeded user with a phone, orders in each status, shot data, coupons and messages. */
    static final int USER_ID = 1001;
    static final String USER_PHONE = "13800138000";
    static final String USER_PASSWORD = "123456";
    /** A second seeded user who has an e-mail and no phone. */
    static final int EMAIL_USER_ID = 1002;
    static final String EMAIL_USER_EMAIL = "guanxing@example.com";
    static final String EMAIL_USER_PASSWORD = "123456";

    private void seed() {
        User main = newUser("星友小明");
        main.phone = USER_PHONE;
        main.password = USER_PASSWORD;
        User second = newUser("观星者");
        second.email = EMAIL_USER_EMAIL;
        second.password = EMAIL_USER_PASSWORD;
        User third = newUser("深空猎手");
        third.phone = "13700137000";
        third.password = "123456";

        String[][] obs = {
            {"青岚山天文台", "河北省承德市青岚山顶", "海拔960米，年均晴夜超过200天，配有多台遥控望远镜。"},
            {"云台星空观测站", "云南省丽江市云台镇", "高原通透天空，视宁度优良，适合深空拍摄。"},
            {"高原暗夜观测点", "西藏自治区阿里地区", "中国最暗的夜空之一，适合专业长曝光观测。"},
        };
        for (int i = 0; i < obs.length; i++) {
            Observatory o = new Observatory();
            o.id = i + 1;
            o.name = obs[i][0];
            o.address = obs[i][1];
            o.src = img("observatory_" + o.id);
            o.describe = "<h3>" + o.name + "</h3><p>" + obs[i][2] + "</p>";
            observatories.put(o.id, o);
        }
        addTelescope(1, 1, "RC 400mm 反射望远镜", 120, 300, Arrays.asList("L", "R", "G", "B", "Ha"));
        addTelescope(2, 1, "APO 130mm 折射望远镜", 80, 0, new ArrayList<>());
        addTelescope(3, 2, "RC 600mm 反射望远镜", 0, 500, Arrays.asList("L", "R", "G", "B", "Ha", "OIII", "SII"));
        addTelescope(4, 2, "牛顿 250mm 反射望远镜", 100, 200, Arrays.asList("L", "R", "G", "B"));
        addTelescope(5, 3, "施密特 350mm 望远镜", 90, 260, Arrays.asList("L", "Ha"));

        bodyTypes.put("1", "星云");
        bodyTypes.put("2", "星系");
        bodyTypes.put("3", "星团");
        bodyTypes.put("4", "行星");
        bodyTypes.put("5", "恒星");
        addBody(1, 1, "猎户座大星云 M42", "4.0", 85, 52, "00:31", false, new int[]{5, 35, 17}, new int[]{-5, 23, 28});
        addBody(2, 2, "仙女座星系 M31", "3.4", 178, 88, "20:40", false, new int[]{0, 42, 44}, new int[]{41, 16, 9});
        addBody(3, 3, "昴星团 M45", "1.6", 110, 71, "23:45", false, new int[]{3, 47, 24}, new int[]{24, 7, 0});
        addBody(4, 4, "木星", "-2.5", 0.7, 62, "21:10", false, new int[]{2, 50, 0}, new int[]{15, 20, 0});
        addBody(5, 1, "礁湖星云 M8", "6.0", 90, 25, "12:20", false, new int[]{18, 3, 37}, new int[]{-24, 23, 12});
        addBody(6, 5, "十字架二", "0.8", 0.1, -16, "06:50", true, new int[]{12, 26, 35}, new int[]{-63, 5, 56});
        addBody(7, 2, "三角座星系 M33", "5.7", 70, 78, "21:05", false, new int[]{1, 33, 51}, new int[]{30, 39, 37});
        addBody(8, 3, "武仙座球状星团 M13", "5.8", 20, 84, "13:05", false, new int[]{16, 41, 41}, new int[]{36, 27, 41});

        String[] news = {
            "双子座流星雨即将迎来极大", "木星冲日：今年观测木星的最佳时机", "如何拍摄第一张深空照片",
            "猎户座大星云的形成之谜", "新一代遥控望远镜投入使用", "月面环形山观测指南",
            "冬季星空导览", "彗星观测的五个技巧", "天文摄影中的滤镜选择",
            "银河拍摄的最佳季节", "星等是什么", "行星合月：夜空中的美丽组合",
        };
        for (int i = 0; i < news.length; i++) {
            Info n = new Info();
            n.id = i + 1;
            n.title = news[i];
            n.subtitle = "天文资讯第" + (i + 1) + "期";
            n.src = img("news_" + n.id);
            n.describe = "<p>" + news[i] + "。本文介绍相关的观测知识与拍摄建议。</p>";
            n.time = LocalDate.now().minusDays(i).format(DAY);
            n.views = 100 + 37 * i;
            infos.put(n.id, n);
        }
        addEvent(1, "双子座流星雨观测活动", "青岚山天文台", LocalDate.now().plusDays(10), 0, 12);
        addEvent(2, "月全食科普讲座", "线上直播", LocalDate.now().minusDays(20), 1, 86);
        addEvent(3, "星空摄影入门营", "云台星空观测站", LocalDate.now().plusDays(25), 0, 5);
        Signup s = new Signup();
        s.userId = USER_ID;
        s.eventId = 2;
        s.contact = main.nickname;
        s.phone = main.phone;
        s.number = 1;
        signups.add(s);

        for (int i = 1; i <= 12; i++) {
            Post p = new Post();
            p.id = nextPost++;
            p.userId = 1001 + (i % 3);
            p.content = "今晚的星空第" + i + "弹：" + (i % 2 == 0 ? "拍到了清晰的星云细节。" : "云层散去，银河很亮。");
            p.time = LocalDateTime.now().minusHours(i * 5L).format(MINUTE);
            if (i % 3 != 0) {
                p.images.add(img("post_" + i + "_1"));
                p.images.add(img("post_" + i + "_2"));
            }
            if (i == 3) p.video = base + "/files/post_3.mp4";
            if (i % 2 == 0) p.likes.add(1002);
            posts.put(p.id, p);
        }
        files.put("post_3.mp4", new byte[16]);
        fileTypes.put("post_3.mp4", "video/mp4");

        int c1 = addComment("obs", 1, 0, 1002, 0, "这里的夜空非常通透，强烈推荐！");
        addComment("obs", 1, c1, 1003, 0, "同意，上次拍M42效果很好。");
        addComment("obs", 1, c1, 1001, 1003, "请问用的哪台望远镜？");
        addComment("obs", 1, 0, 1003, 0, "冬季风大，注意保暖。");
        int c2 = addComment("info", 1, 0, 1003, 0, "期待今年的流星雨！");
        addComment("info", 1, c2, 1002, 0, "一起去青岚山看吧。");
        addComment("info", 1, 0, 1002, 0, "讲得很清楚，谢谢分享。");
        int c3 = addComment("body", 1, 0, 1002, 0, "M42是新手最好的目标之一。");
        addComment("body", 1, c3, 1001, 0, "确实，亮度高细节多。");
        addComment("body", 1, 0, 1003, 0, "加Ha滤镜拍出来更漂亮。");
        int c4 = addComment("live", 1, 0, 1002, 0, "拍得真清楚！");
        addComment("live", 1, c4, 1001, 1002, "谢谢，用的是RC 400。");
        comments.get(c1).likes.add(1001);

        addCoupon(1, "新人立减20元", 1, 20, 100, 30, 1, false);
        addCoupon(2, "观测85折券", 2, 85, 0, 60, 0, false);
        addCoupon(3, "满300减50", 1, 50, 300, 45, 1, true);
        addCoupon(4, "免费观测体验券", 1, 200, 0, 90, 0, false);
        main.coupons.addAll(Arrays.asList(1, 2, 4));

        cooperateTypes.put("1", "观测站入驻");
        cooperateTypes.put("2", "设备合作");
        cooperateTypes.put("3", "科普活动合作");
        cooperateTypes.put("4", "媒体合作");

        main.collectedObs.put(1, now());
        main.collectedBodies.put(1, now());
        main.collectedBodies.put(3, now());

        for (int i = 1; i <= 12; i++) {
            message(USER_ID, "系统通知" + i, "这是第" + i + "条系统消息：欢迎使用遥控望远镜预约服务。");
        }

        seedOrders();

        Map<String, Object> leanObj = new LinkedHashMap<>();
        leanObj.put("objectId", "61acb7c1a92030731d20a8e6");
        leanObj.put("isshow", 0);
        leanObj.put("url", "");
        leanObj.put("createdAt", "2021-12-05T10:00:00.000Z");
        leanObj.put("updatedAt", "2021-12-05T10:00:00.000Z");
        lean.computeIfAbsent("UserBean", k -> new LinkedHashMap<>()).put("61acb7c1a92030731d20a8e6", leanObj);
    }

    private void seedOrders() {
        LocalDate today = LocalDate.now();
        // status 0: unpaid, held for a day so that a long test run still finds it unpaid
        Order o = newOrder(USER_ID, 1, telescopes.get(1), today.plusDays(3), slotStart(2), slotStart(2) + 60);
        o.bodyId = 1;
        o.viewId = 2;
        o.total = o.real = 120;
        o.payDeadline = System.currentTimeMillis() + 24L * 3600 * 1000;
        // status 1: booked
        o = newOrder(USER_ID, 1, telescopes.get(2), today.plusDays(5), slotStart(1), slotStart(1) + 60);
        o.bodyId = 2;
        o.viewId = 1;
        o.total = o.real = 80;
        o.status = 1;
        // status 2: observing now
        o = newOrder(USER_ID, 2, telescopes.get(3), today, NIGHT_START, NIGHT_START + 120);
        o.targets.add(target(bodies.get(8), "L", "60", "1x1", 20));
        o.isAuto = 1;
        o.total = o.real = 1000;
        o.status = 2;
        // status 3: uploading
        o = newOrder(USER_ID, 1, telescopes.get(4), today.minusDays(1), slotStart(3), slotStart(3) + 60);
        o.bodyId = 3;
        o.viewId = 3;
        o.total = o.real = 100;
        o.status = 3;
        // status 4: processing
        o = newOrder(USER_ID, 2, telescopes.get(1), today.minusDays(2), NIGHT_START, NIGHT_START + 60);
        o.targets.add(target(bodies.get(2), "R", "120", "2x2", 10));
        o.total = o.real = 300;
        o.status = 4;
        // status 5: complete, normal mode, with images
        o = newOrder(USER_ID, 1, telescopes.get(1), today.minusDays(6), slotStart(1), slotStart(1) + 60);
        o.bodyId = 1;
        o.viewId = 1;
        o.total = o.real = 120;
        o.status = 5;
        o.results.add(img("shot_" + o.id + "_1"));
        o.results.add(img("shot_" + o.id + "_2"));
        // status 5: complete, professional mode, with data links
        o = newOrder(USER_ID, 2, telescopes.get(3), today.minusDays(8), NIGHT_START + 60, NIGHT_START + 180);
        o.targets.add(target(bodies.get(1), "Ha", "300", "1x1", 12));
        o.targets.add(target(bodies.get(7), "L", "120", "2x2", 8));
        o.isAuto = 0;
        o.total = o.real = 1000;
        o.status = 5;
        o.results.add(base + "/files/data_" + o.id + "_1.fits");
        o.results.add(base + "/files/data_" + o.id + "_2.fits");
        // status 6: closed
        o = newOrder(USER_ID, 1, telescopes.get(5), today.minusDays(3), slotStart(4), slotStart(4) + 60);
        o.bodyId = 4;
        o.viewId = 4;
        o.total = o.real = 90;
        o.status = 6;
        o.reason = "用户取消";
        // status 7: after-sales
        o = newOrder(USER_ID, 1, telescopes.get(4), today.minusDays(10), slotStart(2), slotStart(2) + 60);
        o.bodyId = 7;
        o.viewId = 2;
        o.total = o.real = 100;
        o.status = 7;
        o.prevStatus = 5;
        o.reason = "照片不清晰";
        o.results.add(img("shot_" + o.id + "_1"));
        for (Order each : orders.values()) {
            each.created = each.date.minusDays(1).atTime(12, 0).format(SECOND);
            if (each.status != 0) each.payDeadline = 0;
            each.paid = each.status >= 1 && each.status != 6;
        }
    }

    static int slotStart(int viewId) {
        return (19 + viewId) * 60;
    }

    static Map<String, Object> target(Body b, String filter, String exposure, String bin, int number) {
        return Web.obj("name", b.name, "ra_h", String.valueOf(b.ra[0]), "ra_m", String.valueOf(b.ra[1]),
                "ra_s", String.valueOf(b.ra[2]), "dec1", String.valueOf(b.dec[0]), "dec2", String.valueOf(b.dec[1]),
                "dec3", String.valueOf(b.dec[2]), "filter", filter, "exposure_time", exposure, "bin", bin,
                "number", number);
    }

    private void addTelescope(int id, int obsId, String name, int slotPrice, int hourPrice, List<String> filters) {
        Telescope t = new Telescope();
        t.id = id;
        t.obsId = obsId;
        t.name = name;
        t.slotPrice = slotPrice;
        t.hourPrice = hourPrice;
        t.filters = filters;
        t.describe = "<h3>" + name + "</h3><p>所属：" + observatories.get(obsId).name + "</p><p>"
                + (slotPrice > 0 ? "普通模式 " + slotPrice + " 元/时段；" : "")
                + (hourPrice > 0 ? "专业模式 " + hourPrice + " 元/小时。" : "") + "</p>";
        telescopes.put(id, t);
    }

    private void addBody(int id, int type, String name, String grade, double size, int height, String transit,
                         boolean low, int[] ra, int[] dec) {
        Body b = new Body();
        b.id = id;
        b.typeId = type;
        b.name = name;
        b.grade = grade;
        b.size = size;
        b.transitHeight = height;
        b.transitTime = transit;
        b.low = low;
        b.ra = ra;
        b.dec = dec;
        b.src = img("body_" + id);
        b.describe = "<p>" + name + "，视星等" + grade + "，中天高度" + height + "°。</p>";
        for (int i = 1; i <= 3; i++) b.album.add(img("body_" + id + "_album_" + i));
        bodies.put(id, b);
    }

    private void addEvent(int id, String title, String address, LocalDate day, int isHold, int count) {
        Event e = new Event();
        e.id = id;
        e.title = title;
        e.address = address;
        e.src = img("event_" + id);
        e.describe = "<p>" + title + "，地点：" + address + "。欢迎报名参加。</p>";
        e.holdTime = day.format(DAY) + " 19:30";
        e.isHold = isHold;
        e.userCount = count;
        events.put(id, e);
    }

    int addComment(String kind, int target, int root, int user, int toUser, String content) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.kind = kind;
        c.targetId = target;
        c.rootId = root;
        c.userId = user;
        c.toUserId = toUser;
        c.content = content;
        c.time = now();
        comments.put(c.id, c);
        return c.id;
    }

    private void addCoupon(int id, String name, int type, double discount, double target, int days, int share,
                           boolean claimable) {
        Coupon c = new Coupon();
        c.id = id;
        c.name = name;
        c.src = img("coupon_" + id);
        c.type = type;
        c.discount = discount;
        c.target = target;
        c.endTime = LocalDate.now().plusDays(days).format(DAY);
        c.isShare = share;
        c.claimable = claimable;
        coupons.put(id, c);
    }
}
