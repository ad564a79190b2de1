/*
 * Stands in for the app's backend (the server behind src/main/java/com/pribelix/activitys/api/).
 * The route table: one handler per path that the app POSTs to. A handler returns the envelope's
 * data (field names as in the app's entity classes) or throws Web.Fail with the message shown.
 */
package backend;

import backend.Store.Body;
import backend.Store.Comment;
import backend.Store.Coupon;
import backend.Store.Event;
import backend.Store.Info;
import backend.Store.Message;
import backend.Store.Observatory;
import backend.Store.Order;
import backend.Store.Post;
import backend.Store.Signup;
import backend.Store.Telescope;
import backend.Store.User;
import backend.Web.Part;
import backend.Web.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Web.fail;
import static backend.Web.nz;
import static backend.Web.obj;

final class Routes {

    interface Handler {
        Object handle(Req q);
    }

    private final Store s;
    private final Random random = new Random();
    final Map<String, Handler> table = new LinkedHashMap<>();

    Routes(Store store) {
        this.s = store;
        account();
        content();
        comments();
        booking();
        orders();
    }

    private void on(String path, Handler h) {
        table.put(path, h);
    }

    // ================================================================ common

    /** The signed-in user named by user_id (a number or a numeric string). */
    private User me(Req q) {
        User u = s.user(q.num("user_id", 0));
        if (u == null) throw fail("请先登录");
        return u;
    }

    /** The caller's id for liked/collected flags; 0 for a guest. */
    private int uid(Req q) {
        return q.num("user_id", 0);
    }

    private static <T> List<T> page(List<T> all, int offset) {
        int from = Math.max(0, Math.min(offset, all.size()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Store.PAGE)));
    }

    private static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static boolean validPhone(String p) {
        return p.matches("1\\d{10}");
    }

    private static boolean validEmail(String e) {
        return e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private String newCode(String target) {
        String code = String.format("%06d", random.nextInt(1000000));
        s.codes.put(target, code);
        return code;
    }

    private void checkCode(String target, String code) {
        String want = s.codes.get(target);
        if (code.isEmpty()) throw fail("请输入验证码");
        if (want == null || !want.equals(code)) throw fail("验证码错误");
        s.codes.remove(target);
    }

    private static void checkPasswords(Req q) {
        String p = q.str("password");
        if (p.isEmpty()) throw fail("请输入密码");
        if (q.str("password_confirm").isEmpty()) throw fail("请再次输入密码");
        if (!p.equals(q.str("password_confirm"))) throw fail("两次输入的密码不一致");
    }

    private Map<String, Object> userJson(User u) {
        return obj("id", String.valueOf(u.id), "nickname", u.nickname, "headimg", u.headimg,
                "phone", u.phone, "email", u.email, "mode", u.mode);
    }

    private static Map<String, Object> loginJson(User u) {
        return obj("user_id", String.valueOf(u.id));
    }

    // ================================================================ accounts

    private void account() {
        on("api/v1.user/sendPhoneCode", q -> {
            String phone = q.str("phone");
            if (!validPhone(phone)) throw fail("手机号格式不正确");
            newCode(phone);
            q.msg = "验证码已发送";
            return null;
        });
        on("api/v1.user/sendEmailCode", q -> {
            String email = q.str("email");
            if (!validEmail(email)) throw fail("邮箱格式不正确");
            newCode(email.toLowerCase());
            q.msg = "验证码已发送";
            return null;
        });
        on("api/v1.user/register", q -> {
            String phone = q.str("phone");
            if (!validPhone(phone)) throw fail("手机号格式不正确");
            if (s.userByPhone(phone) != null) throw fail("该手机号已注册");
            checkPasswords(q);
            checkCode(phone, q.str("phone_code"));
            User u = s.newUser("星友" + phone.substring(7));
            u.phone = phone;
            u.password = q.str("password");
            s.message(u.id, "注册成功", "欢迎加入，快去预约你的第一次观测吧。");
            q.msg = "注册成功";
            return loginJson(u);
        });
        on("api/v1.user/register_email", q -> {
            String email = q.str("email").toLowerCase();
            if (!validEmail(email)) throw fail("邮箱格式不正确");
            if (s.userByEmail(email) != null) throw fail("该邮箱已注册");
            checkPasswords(q);
            checkCode(email, q.str("email_code"));
            User u = s.newUser("星友" + email.substring(0, email.indexOf('@')));
            u.email = email;
            u.password = q.str("password");
            s.message(u.id, "注册成功", "欢迎加入，快去预约你的第一次观测吧。");
            q.msg = "注册成功";
            return loginJson(u);
        });
        on("api/v1.user/login", q -> login(q, s.userByPhone(q.str("phone"))));
        on("api/v1.user/loginemail", q -> login(q, s.userByEmail(q.str("email"))));
        on("api/v1.wei_xin/login", q -> {
            String code = q.str("code");
            if (code.isEmpty()) throw fail("微信授权失败");
            // The code from the app is kept directly as a lasting key for a user, with no call to
            // WeChat, so a code not seen before always creates a new user. WeChat's OAuth codes
            // are single-use and are exchanged on the server for an openid, which stays the same
            // across logins.
            Integer id = s.wxUsers.get(code);
            User u = id == null ? null : s.user(id);
            if (u == null) {
                u = s.newUser("微信用户" + (s.wxUsers.size() + 1));
                s.wxUsers.put(code, u.id);
            }
            q.msg = "登录成功";
            return loginJson(u);
        });
        on("api/v1.user/checkPhoneCode", q -> {
            String phone = q.str("phone");
            if (!validPhone(phone)) throw fail("手机号格式不正确");
            if (s.userByPhone(phone) == null) throw fail("该手机号未注册");
            checkCode(phone, q.str("phone_code"));
            s.verifiedPhones.put(phone, System.currentTimeMillis() + 10 * 60 * 1000L);
            return null;
        });
        on("api/v1.user/resetPassword", q -> {
            String phone = q.str("phone");
            Long until = s.verifiedPhones.get(phone);
            User u = s.userByPhone(phone);
            if (u == null || until == null || until < System.currentTimeMillis()) throw fail("请先验证手机号");
            checkPasswords(q);
            u.password = q.str("password");
            s.verifiedPhones.remove(phone);
            q.msg = "密码重置成功";
            return null;
        });
        on("api/v1.user/bindPhone", q -> {
            User u = me(q);
            String phone = q.str("phone");
            if (!validPhone(phone)) throw fail("手机号格式不正确");
            User other = s.userByPhone(phone);
            if (other != null && other != u) throw fail("该手机号已被其他账号绑定");
            checkCode(phone, q.str("phone_code"));
            u.phone = phone;
            q.msg = "绑定成功";
            return null;
        });
        on("api/v1.user/info", q -> userJson(me(q)));
        on("api/v1.user/email", q -> {
            User u = me(q);
            String email = q.str("email").toLowerCase();
            if (!validEmail(email)) throw fail("邮箱格式不正确");
            User other = s.userByEmail(email);
            if (other != null && other != u) throw fail("该邮箱已被其他账号绑定");
            u.email = email;
            q.msg = "绑定成功";
            return null;
        });
        on("api/v1.user/update", q -> {
            User u = me(q);
            String name = q.str("nickname");
            if (name.isEmpty()) throw fail("昵称不能为空");
            u.nickname = name;
            q.msg = "修改成功";
            return null;
        });
        on("api/v1.user/updateHeadimg", q -> {
            User u = me(q);
            Part file = q.files.isEmpty() ? null : q.files.get(0);
            if (file == null || file.data.length == 0) throw fail("请选择图片");
            u.headimg = store("avatar_" + u.id, file);
            q.msg = "修改成功";
            return obj("headimg", u.headimg);
        });
        on("api/v1.user/changeMode", q -> {
            User u = me(q);
            int mode = q.num("mode", 0);
            if (mode != 1 && mode != 2) throw fail("模式不正确");
            u.mode = mode;
            q.msg = "切换成功";
            return obj("mode", mode);
        });
        on("api/v1.user/jpush", q -> {
            me(q).jpush = q.str("registration_id");
            return null;
        });
    }

    private Object login(Req q, User u) {
        if (u == null) throw fail("该账号未注册");
        if (!u.password.equals(q.str("password"))) throw fail("密码错误");
        q.msg = "登录成功";
        return loginJson(u);
    }

    /** Keeps an uploaded file and answers its URL on this server. */
    private String store(String prefix, Part file) {
        String fn = nz(file.filename);
        String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".bin";
        String name = prefix + "_" + (s.nextFile++) + ext.toLowerCase();
        s.files.put(name, file.data);
        String type = file.contentType;
        s.fileTypes.put(name, type == null || type.startsWith("multipart") || type.contains("*") ? guessType(name) : type);
        return s.base + "/files/" + name;
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    // ================================================================ content

    private Map<String, Object> obsJson(Observatory o) {
        return obj("id", o.id, "name", o.name, "address", o.address, "src", o.src, "time_zone", o.timeZone);
    }

    private static Map<String, Object> bodyJson(Body b) {
        return obj("id", b.id, "name", b.name, "grade", b.grade, "size", plain(b.size) + "'", "src", b.src,
                "transit_height", b.transitHeight + "°", "transit_time", b.transitTime, "type_id", String.valueOf(b.typeId));
    }

    private static Map<String, Object> infoJson(Info n) {
        return obj("id", n.id, "title", n.title, "subtitle", n.subtitle, "src", n.src, "view_count", n.views,
                "time", n.time);
    }

    private Map<String, Object> postJson(Post p, int uid) {
        User a = s.user(p.userId);
        long replies = s.comments.values().stream().filter(c -> c.kind.equals("live") && c.targetId == p.id).count();
        return obj("id", p.id, "headimg", a == null ? "" : a.headimg, "nickname", a == null ? "" : a.nickname,
                "content", p.content, "image", p.images, "video", p.video, "time", p.time,
                "like_total", p.likes.size(), "liked", p.likes.contains(uid) ? 1 : 0, "comment_total", (int) replies);
    }

    private Map<String, Object> couponJson(Coupon c, User u) {
        return obj("id", c.id, "name", c.name, "src", c.src, "discount_price", plain(c.discount),
                "target_price", plain(c.target), "end_time", c.endTime, "type", c.type, "is_share", c.isShare,
                "is_own", u != null && u.coupons.contains(c.id) ? 1 : 0);
    }

    private List<Map<String, Object>> userOrders(User u, int limit) {
        return s.orders.values().stream().filter(o -> o.userId == u.id && !o.deleted)
                .sorted(Comparator.comparingInt((Order o) -> o.id).reversed()).limit(limit)
                .map(o -> obj("id", o.id, "status", o.status, "target_name", s.name(o), "target_src", s.src(o),
                        "status_name", Store.STATUS_NAMES[o.status], "view_time", s.viewTime(o)))
                .collect(Collectors.toList());
    }

    private void content() {
        on("api/v1.home/index", q -> {
            List<Object> banner = new ArrayList<>();
            for (int i = 1; i <= 3; i++) banner.add(obj("src", s.img("banner_" + i), "url", s.base + "/pages/banner/" + i));
            User u = s.user(uid(q));
            return obj("banner", banner,
                    "celestial_body", s.bodies.values().stream().limit(6).map(Routes::bodyJson).collect(Collectors.toList()),
                    "information", s.infos.values().stream().limit(4).map(Routes::infoJson).collect(Collectors.toList()),
                    "observatory", s.observatories.values().stream().map(this::obsJson).collect(Collectors.toList()),
                    "order", u == null ? new ArrayList<>() : userOrders(u, 3));
        });
        on("api/v1.home/getAllInformation", q -> obj("list",
                page(new ArrayList<>(s.infos.values()), q.num("offset", 0)).stream().map(Routes::infoJson)
                        .collect(Collectors.toList())));
        on("api/v1.home/getInformation", q -> {
            Info n = s.infos.get(q.num("id", 0));
            if (n == null) throw fail("资讯不存在");
            n.views++;
            Map<String, Object> item = infoJson(n);
            item.put("describe", n.describe);
            item.put("liked", n.likes.contains(uid(q)) ? 1 : 0);
            item.put("comment", commentPage("info", n.id, 0, uid(q), n.likes.size(), 3));
            return obj("item", item);
        });
        on("api/v1.user/likeInformation", q -> likeSet(me(q), info(q).likes, true));
        on("api/v1.user/unlikeInformation", q -> likeSet(me(q), info(q).likes, false));

        on("api/v1.home/getAllActivity", q -> obj("list", s.events.values().stream()
                .map(e -> obj("id", e.id, "src", e.src, "title", e.title)).collect(Collectors.toList())));
        on("api/v1.home/getActivity", q -> {
            Event e = s.events.get(q.num("activity_id", 0));
            if (e == null) throw fail("活动不存在");
            return obj("id", e.id, "src", e.src, "title", e.title, "address", e.address, "describe", e.describe,
                    "is_hold", e.isHold, "user_count", e.userCount, "hold_time", e.holdTime);
        });
        on("api/v1.user/addActivity", q -> {
            User u = me(q);
            Event e = s.events.get(q.num("activity_id", 0));
            if (e == null) throw fail("活动不存在");
            if (e.isHold == 1) throw fail("活动已结束");
            if (q.str("contact").isEmpty()) throw fail("请输入联系人");
            if (q.str("contact_phone").isEmpty()) throw fail("请输入联系电话");
            int n = q.num("number", 0);
            if (n < 1) throw fail("请输入报名人数");
            for (Signup x : s.signups) if (x.userId == u.id && x.eventId == e.id) throw fail("您已报名该活动");
            Signup x = new Signup();
            x.userId = u.id;
            x.eventId = e.id;
            x.contact = q.str("contact");
            x.phone = q.str("contact_phone");
            x.number = n;
            s.signups.add(x);
            e.userCount += n;
            s.message(u.id, "报名成功", "您已成功报名“" + e.title + "”，共" + n + "人。");
            q.msg = "报名成功";
            return null;
        });
        on("api/v1.user/myActivity", q -> {
            User u = me(q);
            List<Object> list = new ArrayList<>();
            for (Signup x : s.signups) {
                Event e = s.events.get(x.eventId);
                if (x.userId == u.id && e != null) {
                    list.add(obj("id", e.id, "title", e.title, "address", e.address, "hold_time", e.holdTime,
                            "status", e.isHold));
                }
            }
            return obj("list", list);
        });

        on("api/v1.home/search", q -> {
            String k = q.str("keyword").toLowerCase();
            Predicate<String> hit = t -> t.toLowerCase().contains(k);
            return obj(
                    "celestial_body", s.bodies.values().stream().filter(b -> hit.test(b.name))
                            .map(b -> obj("id", b.id, "name", b.name, "src", b.src, "type", 1)).collect(Collectors.toList()),
                    "observatory", s.observatories.values().stream().filter(o -> hit.test(o.name) || hit.test(o.address))
                            .map(o -> obj("id", o.id, "name", o.name, "src", o.src, "type", 2)).collect(Collectors.toList()),
                    "information", s.infos.values().stream().filter(n -> hit.test(n.title))
                            .map(n -> obj("id", n.id, "name", n.title, "src", n.src, "type", 3)).collect(Collectors.toList()),
                    "activity", s.events.values().stream().filter(e -> hit.test(e.title))
                            .map(e -> obj("id", e.id, "name", e.title, "src", e.src, "type", 4)).collect(Collectors.toList()));
        });
        on("api/v1.home/getCelestialCoordinate", q -> {
            String name = q.str("name").toLowerCase().replace(" ", "");
            if (name.isEmpty()) throw fail("请输入搜索内容");
            for (Body b : s.bodies.values()) {
                if (b.name.toLowerCase().replace(" ", "").contains(name)) {
                    return obj("rah", b.ra[0], "ram", b.ra[1], "ras", b.ra[2], "decd", b.dec[0], "decm", b.dec[1],
                            "decs", b.dec[2]);
                }
            }
            throw fail("未找到该天体");
        });
        on("api/v1.home/getAllCelestialType", q -> obj("list", s.bodyTypes.entrySet().stream()
                .map(t -> obj("id", t.getKey(), "name", t.getValue())).collect(Collectors.toList())));
        on("api/v1.home/getAllCelestialBody", q -> {
            String type = q.str("type_id");
            String k = q.str("keyword").toLowerCase();
            int check = q.num("check", 0);
            List<Body> all = s.bodies.values().stream()
                    .filter(b -> type.isEmpty() || type.equals(String.valueOf(b.typeId)))
                    .filter(b -> b.name.toLowerCase().contains(k))
                    .filter(b -> check != 1 || !b.low)
                    .collect(Collectors.toList());
            switch (q.str("sort")) {
                case "size":
                    all.sort(Comparator.comparingDouble((Body b) -> b.size).reversed());
                    break;
                case "transit_height":
                    all.sort(Comparator.comparingInt((Body b) -> b.transitHeight).reversed());
                    break;
                case "transit_time":
                    all.sort(Comparator.comparing((Body b) -> b.transitTime));
                    break;
                default:
                    break;
            }
            if (!q.has("offset")) {
                // ComApi.getAllAster reads this path as a plain array: it is asked without paging
                return all.stream().map(Routes::bodyJson).collect(Collectors.toList());
            }
            return obj("list", page(all, q.num("offset", 0)).stream().map(Routes::bodyJson).collect(Collectors.toList()),
                    "total", all.size());
        });
        on("api/v1.home/getCelestialBody", q -> {
            Body b = body(q);
            Map<String, Object> m = bodyJson(b);
            m.put("describe", b.describe);
            m.put("album", b.album);
            User u = s.user(uid(q));
            m.put("collected", u != null && u.collectedBodies.containsKey(b.id) ? 1 : 0);
            return m;
        });
        on("api/v1.user/collectCelestialBody", q -> collect(me(q).collectedBodies, body(q).id, true));
        on("api/v1.user/unCollectCelestialBody", q -> collect(me(q).collectedBodies, body(q).id, false));
        on("api/v1.user/collectObservatory", q -> collect(me(q).collectedObs, obs(q, "observatory_id").id, true));
        on("api/v1.user/unCollectObservatory", q -> collect(me(q).collectedObs, obs(q, "observatory_id").id, false));
        on("api/v1.user/myCollect", q -> {
            User u = me(q);
            List<Object> o = new ArrayList<>();
            u.collectedObs.forEach((id, t) -> {
                Observatory x = s.observatories.get(id);
                o.add(obj("id", id, "name", x.name, "time", t, "src", x.src));
            });
            List<Object> b = new ArrayList<>();
            u.collectedBodies.forEach((id, t) -> {
                Body x = s.bodies.get(id);
                b.add(obj("id", id, "name", x.name, "time", t, "src", x.src));
            });
            return obj("observatory", o, "celestial_body", b);
        });

        on("api/v1.home/getAllObservatory", q -> {
            String k = q.str("keyword").toLowerCase();
            List<Observatory> all = s.observatories.values().stream()
                    .filter(o -> o.name.toLowerCase().contains(k) || o.address.toLowerCase().contains(k))
                    .collect(Collectors.toList());
            return obj("list", page(all, q.num("offset", 0)).stream().map(this::obsJson).collect(Collectors.toList()),
                    "total", all.size());
        });
        on("api/v1.home/getObservatory", q -> {
            Observatory o = obs(q, "id");
            User u = s.user(uid(q));
            Map<String, Object> item = obsJson(o);
            item.put("describe", o.describe);
            item.put("collected", u != null && u.collectedObs.containsKey(o.id) ? 1 : 0);
            Map<String, Object> c = commentPage("obs", o.id, 0, uid(q), 0, 3);
            item.put("comment", c);
            return obj("item", item);
        });
        on("api/v1.home/getObservatoryWeather", q -> {
            Observatory o = obs(q, "observatory_id");
            return obj("url", s.base + "/pages/weather/" + o.id);
        });

        on("api/v1.home/live", q -> {
            List<Post> all = new ArrayList<>(s.posts.values());
            all.sort(Comparator.comparingInt((Post p) -> p.id).reversed());
            return obj("list", page(all, q.num("offset", 0)).stream().map(p -> postJson(p, uid(q)))
                    .collect(Collectors.toList()));
        });
        on("api/v1.home/getUserLiveInfo", q -> {
            Post p = post(q, "user_live_id");
            Map<String, Object> m = postJson(p, uid(q));
            m.put("comment_list", s.comments.values().stream().filter(c -> c.kind.equals("live") && c.targetId == p.id)
                    .sorted(Comparator.comparingInt((Comment c) -> c.id).reversed())
                    .map(this::replyJson).collect(Collectors.toList()));
            return m;
        });
        on("api/v1.user/likeLive", q -> likeSet(me(q), post(q, "live_id").likes, true));
        on("api/v1.user/unlikeLive", q -> likeSet(me(q), post(q, "live_id").likes, false));
        on("api/v1.user/commentLive", q -> {
            User u = me(q);
            Post p = post(q, "live_id");
            String content = q.str("content");
            if (content.isEmpty()) throw fail("评论内容不能为空");
            int parentId = q.num("live_comment_id", -1);
            Comment parent = s.comments.get(parentId);
            if (parentId > 0 && (parent == null || !parent.kind.equals("live") || parent.targetId != p.id)) {
                throw fail("回复的评论不存在");
            }
            s.addComment("live", p.id, parent == null ? 0 : (parent.rootId == 0 ? parent.id : parent.rootId), u.id,
                    parent == null ? 0 : parent.userId, content);
            q.msg = "评论成功";
            return null;
        });
        on("api/v1.user/publishLive", q -> {
            User u = me(q);
            Post p = new Post();
            p.content = q.str("content");
            for (Part f : q.files) {
                if (f.data.length == 0) continue;
                if ("video".equals(f.name)) p.video = store("live_video", f);
                else p.images.add(store("live_image", f));
            }
            if (p.content.isEmpty() && p.images.isEmpty() && p.video.isEmpty()) throw fail("内容不能为空");
            if (p.images.size() > 9) throw fail("最多上传9张图片");
            p.id = s.nextPost++;
            p.userId = u.id;
            p.time = Store.now();
            s.posts.put(p.id, p);
            q.msg = "发布成功";
            return obj("id", p.id);
        });

        on("api/v1.user/message", q -> {
            User u = me(q);
            List<Message> all = s.messages.values().stream().filter(m -> m.userId == u.id)
                    .sorted(Comparator.comparingInt((Message m) -> m.id).reversed()).collect(Collectors.toList());
            return obj("list", page(all, q.num("offset", 0)).stream()
                    .map(m -> obj("id", m.id, "title", m.title, "content", m.content, "ctime", m.ctime))
                    .collect(Collectors.toList()), "total", all.size());
        });
        on("api/v1.user/myCoupon", q -> {
            User u = me(q);
            String today = LocalDate.now().format(Store.DAY);
            return obj("list", s.coupons.values().stream()
                    .filter(c -> u.coupons.contains(c.id) && !u.usedCoupons.contains(c.id) && c.endTime.compareTo(today) >= 0)
                    .map(c -> couponJson(c, u)).collect(Collectors.toList()));
        });
        on("api/v1.user/getCoupon", q -> {
            User u = me(q);
            Coupon c = s.coupons.get(q.num("coupon_id", 0));
            if (c == null) throw fail("优惠券不存在");
            if (u.coupons.contains(c.id)) throw fail("您已领取该优惠券");
            if (!c.claimable) throw fail("该优惠券不可领取");
            u.coupons.add(c.id);
            q.msg = "领取成功";
            return null;
        });
        on("api/v1.home/getCooperateType", q -> obj("list", s.cooperateTypes.entrySet().stream()
                .map(t -> obj("id", t.getKey(), "name", t.getValue())).collect(Collectors.toList())));
        on("api/v1.home/apply", q -> {
            User u = me(q);
            if (!validEmail(q.str("email"))) throw fail("邮箱格式不正确");
            if (q.str("phone").isEmpty()) throw fail("请输入手机号");
            if (!s.cooperateTypes.containsKey(q.str("cooperate_type"))) throw fail("请选择合作类型");
            s.applications.add(obj("user_id", u.id, "email", q.str("email"), "phone", q.str("phone"),
                    "cooperate_type", q.str("cooperate_type"), "time", Store.now()));
            q.msg = "申请成功";
            return null;
        });
        on("api/v1.home/getCustomerService", q -> obj("img", s.img("kf_qr")));
        on("api/v1.user/myData", q -> {
            User u = me(q);
            int type = q.num("order_type", 1);
            return obj("list", s.orders.values().stream()
                    .filter(o -> o.userId == u.id && o.type == type && o.status == 5 && !o.results.isEmpty())
                    .sorted(Comparator.comparingInt((Order o) -> o.id).reversed())
                    .map(o -> obj("id", o.id, "order_type", o.type, "target_name", s.name(o),
                            "observatory_name", s.observatories.get(o.obsId).name, "view_time", s.viewTime(o),
                            "result", o.results))
                    .collect(Collectors.toList()));
        });
    }

    private Info info(Req q) {
        Info n = s.infos.get(q.num("information_id", 0));
        if (n == null) throw fail("资讯不存在");
        return n;
    }

    private Body body(Req q) {
        Body b = s.bodies.get(q.num("celestial_body_id", 0));
        if (b == null) throw fail("天体不存在");
        return b;
    }

    private Observatory obs(Req q, String key) {
        Observatory o = s.observatories.get(q.num(key, 0));
        if (o == null) throw fail("观测点不存在");
        return o;
    }

    private Post post(Req q, String key) {
        Post p = s.posts.get(q.num(key, 0));
        if (p == null) throw fail("动态不存在");
        return p;
    }

    /** Collecting is idempotent: the app may send it again when it shows a collected item. */
    private static Object collect(Map<Integer, String> set, int id, boolean on) {
        if (on) set.putIfAbsent(id, Store.now());
        else set.remove(id);
        return null;
    }

    /** Like or unlike (idempotent); answers the new state under both names the app reads. */
    private static Object likeSet(User u, java.util.Set<Integer> likes, boolean on) {
        if (on) likes.add(u.id);
        else likes.remove(u.id);
        int state = likes.contains(u.id) ? 1 : 0;
        return obj("liked", state, "like", state, "total", likes.size());
    }

    // ================================================================ comments

    private Map<String, Object> commentView(Comment c, int uid) {
        User a = s.user(c.userId);
        long replies = s.comments.values().stream().filter(r -> r.rootId == c.id).count();
        return obj("id", c.id, "liked", c.likes.contains(uid) ? 1 : 0, "content", c.content, "time", c.time,
                "like", obj("total", c.likes.size()), "subComment", obj("total", (int) replies),
                "user", obj("id", c.userId, "headimg", a == null ? "" : a.headimg, "name", a == null ? "" : a.nickname,
                        "nickname", a == null ? "" : a.nickname));
    }

    private Map<String, Object> person(int id) {
        User a = s.user(id);
        return obj("id", id, "headimg", a == null ? "" : a.headimg, "nickname", a == null ? "" : a.nickname);
    }

    private Map<String, Object> replyJson(Comment c) {
        return obj("id", c.id, "content", c.content, "time", c.time, "user", person(c.userId),
                "to_user", c.toUserId == 0 ? null : person(c.toUserId));
    }

    /** Top-level comments on an item, newest first: {total, like{total}, list}. */
    private Map<String, Object> commentPage(String kind, int target, int offset, int uid, int likes, int size) {
        List<Comment> all = s.comments.values().stream()
                .filter(c -> c.kind.equals(kind) && c.targetId == target && c.rootId == 0)
                .sorted(Comparator.comparingInt((Comment c) -> c.id).reversed()).collect(Collectors.toList());
        List<Comment> part = page(all, offset);
        if (part.size() > size) part = part.subList(0, size);
        return obj("total", all.size(), "like", obj("total", likes),
                "list", part.stream().map(c -> commentView(c, uid)).collect(Collectors.toList()));
    }

    private Comment comment(Req q, String key, String kind) {
        Comment c = s.comments.get(q.num(key, q.num("id", 0)));
        if (c == null || !c.kind.equals(kind)) throw fail("评论不存在");
        return c;
    }

    /** A comment with its thread (replies newest first). */
    private Map<String, Object> commentDetail(Comment c, int uid) {
        List<Object> replies = s.comments.values().stream().filter(r -> r.rootId == c.id)
                .sorted(Comparator.comparingInt((Comment r) -> r.id).reversed())
                .map(this::replyJson).collect(Collectors.toList());
        return obj("id", c.id, "time", c.time, "content", c.content, "liked", c.likes.contains(uid) ? 1 : 0,
                "like", obj("total", c.likes.size()), "comment", obj("total", replies.size(), "list", replies),
                "user", person(c.userId));
    }

    /** Posts a comment on an item, or a reply when parentKey names a comment of that item. */
    private Object postComment(Req q, String kind, int target, String parentKey) {
        User u = me(q);
        String content = q.str("content");
        if (content.isEmpty()) throw fail("评论内容不能为空");
        int parentId = q.num(parentKey, -1);
        Comment parent = parentId > 0 ? s.comments.get(parentId) : null;
        if (parentId > 0 && (parent == null || !parent.kind.equals(kind) || parent.targetId != target)) {
            throw fail("回复的评论不存在");
        }
        int root = parent == null ? 0 : (parent.rootId == 0 ? parent.id : parent.rootId);
        int to = parent == null || parent.rootId == 0 ? 0 : parent.userId;
        s.addComment(kind, target, root, u.id, to, content);
        q.msg = "评论成功";
        return null;
    }

    private void comments() {
        on("api/v1.home/getInformationComment", q -> {
            Info n = s.infos.get(q.num("id", 0));
            if (n == null) throw fail("资讯不存在");
            return commentPage("info", n.id, q.num("offset", 0), uid(q), n.likes.size(), Store.PAGE);
        });
        on("api/v1.home/getObservatoryComment", q -> commentPage("obs", obs(q, "id").id, q.num("offset", 0), uid(q), 0,
                Store.PAGE));
        on("api/v1.home/getCelestialBodyComment", q -> commentPage("body", body(q).id, q.num("offset", 0), uid(q), 0,
                Store.PAGE));
        on("api/v1.home/getInformationCommentInfo", q ->
                commentDetail(comment(q, "information_comment_id", "info"), uid(q)));
        on("api/v1.home/getObservatoryCommentInfo", q ->
                commentDetail(comment(q, "observatory_comment_id", "obs"), uid(q)));
        on("api/v1.home/getCelestialBodyCommentInfo", q ->
                commentDetail(comment(q, "celestial_body_comment_id", "body"), uid(q)));
        on("api/v1.user/commentInformation", q -> postComment(q, "info", info(q).id, "information_comment_id"));
        on("api/v1.home/observatoryComment", q -> postComment(q, "obs", obs(q, "observatory_id").id,
                "observatory_comment_id"));
        on("api/v1.user/commentCelestialBody", q -> postComment(q, "body", body(q).id, "celestial_body_comment_id"));
        on("api/v1.home/observatoryCommentLike", q -> {
            User u = me(q);
            Comment c = comment(q, "id", "obs");
            return likeSet(u, c.likes, !c.likes.contains(u.id)); // a toggle
        });
        on("api/v1.user/likeInformationComment", q ->
                likeSet(me(q), comment(q, "information_comment_id", "info").likes, true));
        on("api/v1.user/unlikeInformationComment", q ->
                likeSet(me(q), comment(q, "information_comment_id", "info").likes, false));
        on("api/v1.user/likeCelestialBodyComment", q ->
                likeSet(me(q), comment(q, "celestial_body_comment_id", "body").likes, true));
        on("api/v1.user/unlikeCelestialBodyComment", q ->
                likeSet(me(q), comment(q, "celestial_body_comment_id", "body").likes, false));
    }

    // ================================================================ booking

    private Telescope telescope(Req q) {
        Telescope t = s.telescopes.get(q.num("telescope_id", 0));
        if (t == null) throw fail("望远镜不存在");
        return t;
    }

    /** A telescope row; price is per slot (mode 1), per hour (mode 2) or both shown (mode 0). */
    private static Map<String, Object> telescopeJson(Telescope t, int mode) {
        int price = mode == 2 ? t.hourPrice : (mode == 1 ? t.slotPrice : (t.slotPrice > 0 ? t.slotPrice : t.hourPrice));
        return obj("id", t.id, "name", t.name, "price", String.valueOf(price), "describe", t.describe,
                "observatory_id", t.obsId, "slot_price", t.slotPrice, "hour_price", t.hourPrice);
    }

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** Each day's four slots of one telescope, with the booked parts and the caller's own parts ("HH:mm-HH:mm"). */
    private List<Object> schedule(Telescope t, int days, int uid) {
        List<Object> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int d = 0; d < days; d++) {
            LocalDate day = today.plusDays(d);
            List<Object> ti = new ArrayList<>();
            for (int v = 1; v <= Store.SLOTS; v++) {
                int a = Store.slotStart(v);
                int b = a + 60;
                List<Object> used = new ArrayList<>();
                List<Object> checked = new ArrayList<>();
                for (Order o : s.orders.values()) {
                    if (o.telId == t.id && o.status != 6 && o.date.equals(day) && o.startMin < b && a < o.endMin) {
                        String range = Store.hm(Math.max(a, o.startMin)) + "-" + Store.hm(Math.min(b, o.endMin));
                        used.add(range);
                        if (o.userId == uid) checked.add(range);
                    }
                }
                ti.add(obj("id", v, "title", "时段" + v, "start", Store.hm(a), "end", Store.hm(b), "used", used,
                        "checked", checked, "free", used.isEmpty() && Store.ahead(day, a) ? 1 : 0));
            }
            list.add(obj("cweek", WEEK[day.getDayOfWeek().getValue() - 1], "cdate", day.format(Store.DAY), "ti", ti));
        }
        return list;
    }

    private LocalDate bookDay(Req q) {
        String text = q.has("time") ? q.str("time") : (q.has("date") ? q.str("date") : q.str("cdate"));
        try {
            LocalDate day = LocalDate.parse(text.length() >= 10 ? text.substring(0, 10) : text, Store.DAY);
            long ahead = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), day);
            if (ahead < 0 || ahead > Store.DAYS) throw fail("只能预约未来30天内的时段");
            return day;
        } catch (DateTimeParseException e) {
            throw fail("请选择观测日期");
        }
    }

    private List<Object> targets(Req q) {
        JsonElement e = q.get("target");
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ex) {
                e = null;
            }
        }
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) throw fail("请添加拍摄目标");
        JsonArray arr = e.getAsJsonArray();
        List<Object> list = new ArrayList<>();
        int i = 1;
        for (JsonElement t : arr) {
            if (!t.isJsonObject()) throw fail("拍摄目标格式不正确");
            Req one = new Req(t.getAsJsonObject());
            for (String key : new String[]{"ra_h", "ra_m", "ra_s", "dec1", "dec2", "dec3"}) {
                if (!one.has(key)) throw fail("请完善拍摄目标" + i + "的坐标");
            }
            if (!one.has("exposure_time")) throw fail("请完善拍摄目标" + i + "的曝光时间");
            if (!one.has("bin")) throw fail("请完善拍摄目标" + i + "的Bin");
            if (one.num("number", 0) < 1) throw fail("请完善拍摄目标" + i + "的张数");
            list.add(t);
            i++;
        }
        return list;
    }

    private void booking() {
        on("api/v1.home/getModeDes", q -> {
            int normal = 1;
            int major = 1;
            if (q.num("celestial_body_id", -1) > 0) {
                Body b = body(q);
                if (b.low) normal = 0;
            }
            if (q.num("observatory_id", -1) > 0) {
                Observatory o = obs(q, "observatory_id");
                if (s.telescopes.values().stream().noneMatch(t -> t.obsId == o.id && t.slotPrice > 0)) normal = 0;
                if (s.telescopes.values().stream().noneMatch(t -> t.obsId == o.id && t.hourPrice > 0)) major = 0;
            }
            return obj("normal", "普通模式：选择天体、日期和时段，由系统自动完成拍摄，按时段计费。",
                    "major", "专业模式：自定义拍摄目标、滤镜、Bin和曝光参数，按小时计费。",
                    "normal_enable", normal, "major_enable", major);
        });
        on("api/v1.order/getAllObservatory", q -> {
            boolean forBody = q.num("celestial_body_id", -1) > 0;
            if (forBody && body(q).low) return obj("list", new ArrayList<>(), "total", 0);
            List<Object> list = s.observatories.values().stream()
                    .filter(o -> s.telescopes.values().stream().anyMatch(t -> t.obsId == o.id && (!forBody || t.slotPrice > 0)))
                    .map(this::obsJson).collect(Collectors.toList());
            return obj("list", list, "total", list.size());
        });
        on("api/v1.home/getObservatoryTelescope", q -> telescopes(q, 0));
        on("api/v1.order/getObservatoryTelescope", q -> telescopes(q, 1));
        on("api/v1.order/getObservatoryTelescope2", q -> telescopes(q, 2));
        on("api/v1.home/getTelescopeFilterBin", q -> {
            Telescope t = telescope(q);
            return obj("filter", t.filters, "bin", t.bins, "time", t.times);
        });
        on("api/v1.order/telescopeTime", q -> obj("list", schedule(telescope(q), 7, uid(q))));
        on("api/v1.order/majortelescopeTime", q -> {
            Telescope t = telescope(q);
            if (t.hourPrice <= 0) throw fail("该望远镜不支持专业模式");
            return obj("list", schedule(t, Store.DAYS, uid(q)));
        });
        on("api/v1.order/normalTime", q -> {
            List<Telescope> tels = normalTelescopes(q);
            List<Object> list = new ArrayList<>();
            LocalDate today = LocalDate.now();
            for (int d = 0; d <= Store.DAYS; d++) {
                LocalDate day = today.plusDays(d);
                List<Object> ctime = new ArrayList<>();
                for (int v = 1; v <= Store.SLOTS; v++) {
                    int a = Store.slotStart(v);
                    boolean open = Store.ahead(day, a) && tels.stream().anyMatch(t -> s.free(t.id, day, a, a + 60));
                    if (open) {
                        ctime.add(obj("id", v, "view_id", v, "name", Store.hm(a) + "-" + Store.hm(a + 60),
                                "start", Store.hm(a), "end", Store.hm(a + 60)));
                    }
                }
                list.add(obj("cdate", day.format(Store.DAY), "ctime", ctime));
            }
            return obj("list", list);
        });
        on("api/v1.order/normalComputePrice", q -> {
            User u = me(q);
            Telescope t = telescope(q);
            if (t.slotPrice <= 0) throw fail("该望远镜不支持普通模式");
            return priceJson(Store.basePrice(t, 1, 0), s.ownedCoupon(u, q.num("coupon_id", 0)));
        });
        on("api/v1.order/majorComputePrice", q -> {
            User u = me(q);
            Telescope t = telescope(q);
            if (t.hourPrice <= 0) throw fail("该望远镜不支持专业模式");
            long seconds = q.lng("view_duration_time", 0);
            if (seconds <= 0) throw fail("请选择拍摄时长");
            return priceJson(Store.basePrice(t, 2, seconds), s.ownedCoupon(u, q.num("coupon_id", 0)));
        });
        on("api/v1.order/majorTarget", q -> {
            me(q);
            List<Object> list = new ArrayList<>();
            // the coordinates of a named body, as a first target
            list.add(Store.target(body(q), "L", "60", "1x1", 10));
            return obj("list", list);
        });
        on("api/v1.order/normal", q -> {
            User u = me(q);
            Body b = body(q);
            if (b.low) throw fail("该天体最近一个月高度过低，无法预约普通模式");
            int v = q.num("view_id", 0);
            if (v < 1 || v > Store.SLOTS) throw fail("请选择观测时段");
            LocalDate day = bookDay(q);
            int a = Store.slotStart(v);
            if (!Store.ahead(day, a)) throw fail("该时段已过，请选择其他时段");
            Telescope t = null;
            for (Telescope c : normalTelescopes(q)) {
                if (s.free(c.id, day, a, a + 60)) {
                    t = c;
                    break;
                }
            }
            if (t == null) throw fail("该时段已被预约，请选择其他时段");
            Order o = s.newOrder(u.id, 1, t, day, a, a + 60);
            o.bodyId = b.id;
            o.viewId = v;
            o.total = o.real = Store.basePrice(t, 1, 0);
            q.msg = "下单成功";
            return obj("id", o.id, "order_id", o.id, "order_no", o.no, "pay_remain_time", s.payRemain(o));
        });
        on("api/v1.order/major", q -> {
            User u = me(q);
            Telescope t = telescope(q);
            if (t.hourPrice <= 0) throw fail("该望远镜不支持专业模式");
            List<Object> targets = targets(q);
            String text = q.str("time");
            LocalDateTime start;
            try {
                start = LocalDateTime.parse(text.length() > 16 ? text.substring(0, 16) : text, Store.MINUTE);
            } catch (DateTimeParseException e) {
                throw fail("请选择拍摄时间");
            }
            LocalDate day = start.toLocalDate();
            long ahead = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), day);
            if (ahead < 0 || ahead > Store.DAYS) throw fail("只能预约未来30天内的时段");
            int a = start.getHour() * 60 + start.getMinute();
            long seconds = q.lng("view_duration_time", 0);
            if (seconds <= 0) throw fail("请选择拍摄时长");
            int b = a + (int) ((seconds + 59) / 60);
            if (a < Store.NIGHT_START || b > Store.NIGHT_END) throw fail("拍摄时间须在20:00-24:00之间");
            if (!Store.ahead(day, a)) throw fail("该时间已过，请选择其他时间");
            if (!s.free(t.id, day, a, b)) throw fail("该时间段已被预约，请选择其他时间");
            Order o = s.newOrder(u.id, 2, t, day, a, b);
            o.targets = targets;
            o.isAuto = q.num("is_auto", 0) == 1 ? 1 : 0;
            o.total = o.real = Store.basePrice(t, 2, seconds);
            q.msg = "下单成功";
            return obj("id", o.id, "order_id", o.id, "order_no", o.no, "pay_remain_time", s.payRemain(o));
        });
    }

    private Object telescopes(Req q, int mode) {
        int obsId = q.num("observatory_id", 0);
        if (!s.observatories.containsKey(obsId)) throw fail("观测点不存在");
        return obj("list", s.telescopes.values().stream()
                .filter(t -> t.obsId == obsId && (mode == 0 || (mode == 1 ? t.slotPrice > 0 : t.hourPrice > 0)))
                .map(t -> telescopeJson(t, mode)).collect(Collectors.toList()));
    }

    /** The normal-mode telescopes a request names: one telescope, an observatory's, or all. */
    private List<Telescope> normalTelescopes(Req q) {
        if (q.num("telescope_id", 0) > 0) {
            Telescope t = telescope(q);
            if (t.slotPrice <= 0) throw fail("该望远镜不支持普通模式");
            return java.util.Collections.singletonList(t);
        }
        int obsId = q.num("observatory_id", 0);
        return s.telescopes.values().stream().filter(t -> t.slotPrice > 0 && (obsId <= 0 || t.obsId == obsId))
                .collect(Collectors.toList());
    }

    private static Map<String, Object> priceJson(double base, Coupon c) {
        double p = Store.withCoupon(base, c);
        return obj("total_price", Store.money(p), "price", Store.money(p), "original_price", Store.money(base),
                "discount", Store.money(base - p));
    }

    // ================================================================ orders

    private Order order(Req q, User u) {
        Order o = s.orders.get(q.num("order_id", 0));
        if (o == null || o.userId != u.id || o.deleted) throw fail("订单不存在");
        return o;
    }

    private Map<String, Object> orderRow(Order o) {
        return obj("id", o.id, "order_no", o.no, "name", s.name(o), "src", s.src(o), "real_price", Store.money(o.real),
                "view_time", s.viewTime(o), "order_status", o.status, "order_status_name", Store.STATUS_NAMES[o.status],
                "pay_status", o.paid ? 1 : 0,
                "refund_status", 0, "comment_status", 0, "service_status", o.status == 7 ? 1 : 0);
    }

    /** The order states each list type shows: 0 all, 1 unpaid, 2 booked, 6 observing, 3 done, 4 closed, 5 after-sales. */
    private static boolean inList(int type, int status) {
        switch (type) {
            case 0: return true;
            case 1: return status == 0;
            case 2: return status == 1;
            case 6: return status == 2;
            case 3: return status == 3 || status == 4 || status == 5;
            case 4: return status == 6;
            case 5: return status == 7;
            default: return false;
        }
    }

    private void orders() {
        on("api/v1.order/getAll", q -> {
            User u = me(q);
            int type = q.num("type", 0);
            List<Order> all = s.orders.values().stream().filter(o -> o.userId == u.id && !o.deleted && inList(type, o.status))
                    .sorted(Comparator.comparingInt((Order o) -> o.id).reversed()).collect(Collectors.toList());
            return obj("list", page(all, q.num("offset", 0)).stream().map(this::orderRow).collect(Collectors.toList()),
                    "total", all.size());
        });
        on("api/v1.order/get", q -> {
            Order o = order(q, me(q));
            Observatory ob = s.observatories.get(o.obsId);
            Body b = s.bodies.get(o.bodyId);
            return obj("id", o.id, "order_no", o.no, "time", o.created, "order_type", o.type, "order_status", o.status,
                    "observatory", ob.name, "observatory_id", o.obsId, "telescope", s.telescopes.get(o.telId).name,
                    "telescope_id", o.telId, "time_zone", Integer.parseInt(ob.timeZone), "view_time", s.viewTime(o),
                    "total_price", Store.money(o.total), "real_price", Store.money(o.real),
                    "web_url", o.status == 2 ? s.base + "/pages/observe/" + o.id : "",
                    "normal", obj("celestial_body", b == null ? "" : b.name, "celestial_body_id", o.bodyId,
                            "view_id", o.viewId),
                    "major", obj("is_auto", o.isAuto, "view_duration_time", o.type == 2 ? (o.endMin - o.startMin) * 60L : 0L,
                            "target", o.targets),
                    "reason", o.reason);
        });
        on("api/v1.order/info", q -> {
            User u = me(q);
            Order o = order(q, u);
            Body b = s.bodies.get(o.bodyId);
            List<Object> usable = s.coupons.values().stream()
                    .filter(c -> ((u.coupons.contains(c.id) && !u.usedCoupons.contains(c.id)) || (c.claimable && !u.coupons.contains(c.id)))
                            && o.total >= c.target)
                    .map(c -> couponJson(c, u)).collect(Collectors.toList());
            return obj("id", o.id, "order_no", o.no, "order_type", o.type, "observatory", s.observatories.get(o.obsId).name,
                    "telescope", s.telescopes.get(o.telId).name, "telescope_id", o.telId, "view_time", s.viewTime(o),
                    "real_price", Store.money(o.status == 0 ? o.total : o.real), "pay_remain_time", o.status == 0 ? s.payRemain(o) : 0,
                    "coupon", usable,
                    "normal", obj("celestial_body", b == null ? "" : b.name),
                    "major", obj("is_auto", o.isAuto, "target", o.targets));
        });
        on("api/v1.order/price", q -> {
            User u = me(q);
            Order o = order(q, u);
            return obj("price", Store.withCoupon(o.total, s.ownedCoupon(u, q.num("coupon_id", 0))));
        });
        on("api/v1.order/confirm", q -> {
            User u = me(q);
            Order o = order(q, u);
            if (o.status != 0) {
                if (o.status == 6) throw fail("订单已关闭");
                throw new Web.Fail(2, "订单已支付");
            }
            Coupon c = s.ownedCoupon(u, q.num("coupon_id", 0));
            int payType = q.num("pay_type", 1);
            if (payType != 1 && payType != 2) throw fail("请选择支付方式");
            o.couponId = c == null ? 0 : c.id;
            o.real = Store.withCoupon(o.total, c);
            // The sign is only a random hex value under sign_type=RSA2, and no signature is
            // computed. A real Alipay app-pay order string carries an RSA2 signature over its
            // other parameters, and Alipay checks that signature before it takes the payment.
            String nonce = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            if (payType == 1) {
                return "app_id=STAND_IN&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp="
                        + Store.now().replace(' ', '+') + "&version=1.0&biz_content={\"out_trade_no\":\"" + o.no
                        + "\",\"total_amount\":\"" + Store.money(o.real) + "\",\"subject\":\"观测预约\"}&sign=" + nonce;
            }
            // The app and partner ids are fixed values. The prepay id is built from the order
            // number, and the sign is the nonce in upper case. WeChat Pay instead issues the
            // prepay id from its own order call and checks the sign as a hash or signature over
            // the other fields.
            return obj("appId", "YOUR_WX_APP_ID", "partnerId", "1900000109", "prepayId", "wx" + o.no,
                    "packageValue", "Sign=WXPay", "nonceStr", nonce,
                    "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", nonce.toUpperCase());
        });
        on("api/v1.order/cancel", q -> {
            Order o = order(q, me(q));
            if (o.status != 0 && o.status != 1) throw fail("当前订单不可取消");
            o.reason = o.status == 0 ? "用户取消" : "用户取消预约";
            o.status = 6;
            q.msg = "取消成功";
            return null;
        });
        on("api/v1.order/del", q -> {
            Order o = order(q, me(q));
            if (o.status != 5 && o.status != 6) throw fail("当前订单不可删除");
            o.deleted = true;
            q.msg = "删除成功";
            return null;
        });
        on("api/v1.order/service", q -> {
            Order o = order(q, me(q));
            if (q.str("content").isEmpty()) throw fail("请输入申请原因");
            if (o.status < 2 || o.status > 5) throw fail("当前订单不可申请售后");
            o.prevStatus = o.status;
            o.status = 7;
            o.reason = q.str("content");
            q.msg = "申请成功";
            return null;
        });
        on("api/v1.order/cancelService", q -> {
            Order o = order(q, me(q));
            if (o.status != 7) throw fail("当前订单没有售后申请");
            o.status = o.prevStatus;
            q.msg = "取消成功";
            return null;
        });
    }
}
