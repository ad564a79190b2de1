/*
 * Stands in for the app's backend (the server behind src/main/java/com/pribelix/activitys/api/),
 * which cannot be had here. A small in-memory HTTP server on loopback, written from the app's
 * callers: every path the app POSTs to answers {code, msg, data} (code 1 success, 0 refusal,
 * 2 "already paid"), files and pages it hands out are served from /files and /pages, and the one
 * LeanCloud object the splash reads is served at /1.1/classes/UserBean/<id>.
 *
 * Alone:      java -cp <gson jar>:<classes> backend.BackendStub [port]   (port 8765 by default)
 * In-process: BackendStub server = BackendStub.start(8765); ... server.stop();
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStub {

    /** The seeded user: a phone account with orders in every status, shot data, coupons, messages. */
    public static final int USER_ID = Store.USER_ID;
    public static final String USER_PHONE = Store.USER_PHONE;
    public static final String USER_PASSWORD = Store.USER_PASSWORD;
    /** A second seeded user with an e-mail and no phone (for e-mail login and binding a phone). */
    public static final int EMAIL_USER_ID = Store.EMAIL_USER_ID;
    public static final String EMAIL_USER_EMAIL = Store.EMAIL_USER_EMAIL;
    public static final String EMAIL_USER_PASSWORD = Store.EMAIL_USER_PASSWORD;
    /** The LeanCloud class and object the splash screen reads. */
    public static final String LEAN_CLASS = "UserBean";
    public static final String LEAN_OBJECT_ID = "61acb7c1a92030731d20a8e6";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final Routes routes;

    private BackendStub(HttpServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
        this.store = new Store("http://127.0.0.1:" + server.getAddress().getPort());
        this.routes = new Routes(store);
    }

    /** Starts a server on 127.0.0.1 at that port (0 picks a free one), seeded and ready. */
    public static BackendStub start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            BackendStub stub = new BackendStub(http, pool);
            http.createContext("/", stub::serve);
            http.setExecutor(pool);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not bind 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The base URL the app's base_url setting names, with the trailing slash. */
    public String baseUrl() {
        return store.base + "/";
    }

    /** Runs until killed; the server's threads are daemons, so the main thread waits. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        BackendStub stub = start(port);
        System.out.println("backend stand-in listening on " + stub.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test hooks

    /** The last verification code sent to that phone number or e-mail address, or null. */
    public String codeFor(String phoneOrEmail) {
        synchronized (store) {
            String code = store.codes.get(phoneOrEmail);
            return code != null ? code : store.codes.get(phoneOrEmail.toLowerCase());
        }
    }

    /** Sets the LeanCloud switch the splash reads: isshow 1 opens url in a browser. */
    public void setLeanSwitch(int isshow, String url) {
        synchronized (store) {
            Map<String, Object> o = store.lean.get(LEAN_CLASS).get(LEAN_OBJECT_ID);
            o.put("isshow", isshow);
            o.put("url", url == null ? "" : url);
            o.put("updatedAt", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString());
        }
    }

    /** Marks an unpaid order paid (booked), as the payment provider's notice would. */
    public void markPaid(int orderId) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderId);
            if (o == null) throw new IllegalArgumentException("no order " + orderId);
            store.expireUnpaid();
            if (o.status != 0) throw new IllegalStateException("order " + orderId + " is not unpaid");
            store.pay(o);
        }
    }

    /** The order_status of an order (0 unpaid, 1 booked, 2 observing, 3 uploading, 4 processing, 5 done, 6 closed, 7 after-sales). */
    public int orderStatus(int orderId) {
        synchronized (store) {
            store.expireUnpaid();
            Store.Order o = store.orders.get(orderId);
            if (o == null) throw new IllegalArgumentException("no order " + orderId);
            return o.status;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/1.1/")) {
                lean(ex, path);
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/pages/")) {
                page(ex, path.substring("/pages/".length()));
            } else {
                api(ex, path.substring(1), body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(0, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, byte[] raw) throws IOException {
        Routes.Handler h = routes.table.get(path);
        if (h == null) {
            send(ex, 404, "application/json; charset=utf-8", json(0, "接口不存在：" + path, null));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Web.Req q;
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            q = new Web.Req(new JsonObject());
            for (Web.Part p : Web.parseMultipart(raw, type)) {
                if (p.filename != null) q.files.add(p);
                else if (p.name != null) q.body.addProperty(p.name, p.text());
            }
        } else {
            q = new Web.Req(Web.parseJson(new String(raw, StandardCharsets.UTF_8)));
        }
        byte[] out;
        synchronized (store) {
            store.expireUnpaid();
            try {
                Object data = h.handle(q);
                out = json(1, q.msg, data);
            } catch (Web.Fail f) {
                out = json(f.code, f.getMessage(), null);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", out);
    }

    private static byte[] json(int code, String msg, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data);
        return GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    /** LeanCloud REST as storage-core reads it: GET /1.1/classes/{className}/{objectId}. */
    private void lean(HttpExchange ex, String path) throws IOException {
        String[] p = path.split("/");
        String out = "{\"code\":101,\"error\":\"Object not found.\"}";
        int status = 404;
        synchronized (store) {
            if (p.length == 5 && p[2].equals("classes") && "GET".equals(ex.getRequestMethod())) {
                Map<String, Map<String, Object>> cls = store.lean.get(p[3]);
                Map<String, Object> o = cls == null ? null : cls.get(p[4]);
                if (o != null) {
                    status = 200;
                    out = GSON.toJson(o);
                }
            }
        }
        send(ex, status, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] data;
        String type;
        synchronized (store) {
            data = store.files.get(name);
            type = store.fileTypes.get(name);
            if (data == null && name.endsWith(".png") && !name.contains("/")) {
                data = Web.png(name, 240, 160);
                store.files.put(name, data);
                store.fileTypes.put(name, type = "image/png");
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type == null ? Routes.guessType(name) : type, data);
        }
    }

    private void page(HttpExchange ex, String name) throws IOException {
        String[] p = name.split("/");
        String title;
        String text;
        synchronized (store) {
            int id = p.length > 1 ? parse(p[1]) : 0;
            if (p[0].equals("weather") && store.observatories.containsKey(id)) {
                Store.Observatory o = store.observatories.get(id);
                title = o.name + " 天气";
                StringBuilder sb = new StringBuilder();
                String[] sky = {"晴", "少云", "多云", "晴", "阴", "晴", "少云"};
                for (int d = 0; d < 7; d++) {
                    sb.append("<li>").append(java.time.LocalDate.now().plusDays(d)).append(" ")
                            .append(sky[(id + d) % sky.length]).append("，夜间 ").append(-2 + (id * 3 + d) % 9)
                            .append("°C</li>");
                }
                text = "<ul>" + sb + "</ul>";
            } else if (p[0].equals("observe") && store.orders.containsKey(id)) {
                Store.Order o = store.orders.get(id);
                title = "观测中：" + store.name(o);
                text = "<p>订单 " + o.no + "，" + store.viewTime(o) + "，" + store.telescopes.get(o.telId).name + "</p>";
            } else if (p[0].equals("banner")) {
                title = "精选活动 " + id;
                text = "<p>遥控望远镜，足不出户拍星空。</p>";
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + text + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
