/*
 * Stand-in for the union server, the sign-in and billing backend that the SDK talks to, which is
 * not rebuilt here. A small HTTP server on this machine (JDK's com.sun.net.httpserver) answers the
 * paths of the SDK's ServerService with Result JSON computed from each request: it keeps channel
 * accounts, session tokens, orders and activation codes in memory. Orders stay unpaid and
 * activation codes stay invalid; only a test's own call (markPaid, issueActiveCode) changes that.
 * Run by hand: mvn -q -f stubs/pom.xml compile exec:java   (port 18231, or -Dexec.args=PORT)
 */
package com.zenrotor.huounion.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each request goes through handle, which drops a leading "/api/" or "/" from the path and merges
 * the query string with the form body, where a body field overrides a query field of the same key.
 * The merged fields are recorded for requests() before any reply, so a request answered through
 * failNextWith is still recorded, and that status is used once and then reset to 0. Otherwise
 * "login" and "pay" get an HTML page, and answer builds a code/msg/data map that Gson writes out,
 * with a 404 and empty body for unknown paths. Tokens minted by v1/hu/user/login gate uprole,
 * heartbeat and preorder through the phone-token field. One counter feeds both union ids and order
 * ids.
 */
public class UnionServerStub {
    public static final int DEFAULT_PORT = 18231;
    private static final int UNPAID = 1;
    private static final int PAID = 2;

    private final HttpServer server;
    private final String base;
    private final Gson gson = new Gson();
    private final AtomicInteger ids = new AtomicInteger();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Set<String> activeCodes = ConcurrentHashMap.newKeySet();
    private final Map<String, String> unionIds = new ConcurrentHashMap<>();
    private final Map<String, Integer> orders = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private volatile int nextHttpStatus;

    public UnionServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + port + "/";
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        UnionServerStub stub = new UnionServerStub(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        stub.start();
        System.out.println("union server stand-in at " + stub.base + "api/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** A test's own call: the order is paid from now on. */
    public void markPaid(String orderId) {
        orders.replace(orderId, PAID);
    }

    /** A test's own call: a new activation code that checkActiveCode accepts. */
    public String issueActiveCode() {
        String code = UUID.randomUUID().toString().substring(0, 8);
        activeCodes.add(code);
        return code;
    }

    /** A test's own call: every session token issued so far is forgotten (the next call gets 1016). */
    public void dropSessions() {
        sessions.clear();
    }

    /** A test's own call: the next request gets this HTTP status and no body. */
    public void failNextWith(int httpStatus) {
        nextHttpStatus = httpStatus;
    }

    /** The form fields of each request to a path (such as "v1/hu/heartbeat"), oldest first. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = received.get(path);
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(form);
        int status = nextHttpStatus;
        if (status != 0) {
            nextHttpStatus = 0;
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        if (path.equals("login") || path.equals("pay")) {
            send(exchange, 200, "text/html", page(path, form));
            return;
        }
        Map<String, Object> result = answer(path, form);
        send(exchange, result == null ? 404 : 200, "application/json", result == null ? "" : gson.toJson(result));
    }

    private Map<String, Object> answer(String path, Map<String, String> form) {
        boolean session = sessions.contains(value(form, "phone-token"));
        switch (path) {
            case "v1/hu/startup":
                Map<String, Object> update = new LinkedHashMap<>();
                update.put("version", form.get("phone-sdk_version"));
                update.put("url", base + "update");
                update.put("content", "open " + form.get("open_cnt"));
                Map<String, Object> init = new LinkedHashMap<>();
                init.put("login_url", base + "login");
                init.put("check", false);
                init.put("update_info", update);
                return ok(init);
            case "v1/hu/test/user/login":
                String device = value(form, "phone-device_id");
                if (device.isEmpty()) {
                    return error(400, "缺少设备号");
                }
                Map<String, Object> account = new LinkedHashMap<>();
                account.put("cp_mem_id", "test_" + Integer.toHexString(device.hashCode()));
                account.put("cp_user_token", UUID.randomUUID().toString());
                return ok(account);
            case "v1/hu/user/login":
                String memId = value(form, "mem-mem_id");
                if (memId.isEmpty() || value(form, "mem-user_token").isEmpty()) {
                    return error(400, "渠道账号或token为空");
                }
                String unionId = unionIds.computeIfAbsent(memId, k -> String.valueOf(100000 + ids.incrementAndGet()));
                String token = UUID.randomUUID().toString();
                sessions.add(token);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("cp_mem_id", unionId);
                user.put("cp_user_token", UUID.randomUUID().toString());
                user.put("token", token);
                user.put("h_username", "hu" + unionId);
                user.put("h_password", UUID.randomUUID().toString().substring(0, 8));
                return ok(user);
            case "v1/hu/user/uprole":
                if (!session) {
                    return error(1016, "登录已失效，请重新登录");
                }
                if (value(form, "role-role_id").isEmpty()) {
                    return error(400, "角色id为空");
                }
                return ok(Collections.singletonMap("online_time", Long.parseLong(form.getOrDefault("role-online_time", "0"))));
            case "v1/hu/heartbeat":
                return session ? ok(null) : error(1016, "登录已失效，请重新登录");
            case "v1/hu/preorder":
                if (!session) {
                    return error(1016, "登录已失效，请重新登录");
                }
                if (value(form, "order-cp_order_id").isEmpty() || parsePrice(form.get("order-product_price")) <= 0) {
                    return error(400, "订单号或金额错误");
                }
                String orderId = "HU" + System.currentTimeMillis() + ids.incrementAndGet();
                orders.put(orderId, UNPAID);
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("order_id", orderId);
                order.put("pay_url", base + "pay?order_id=" + orderId);
                return ok(order);
            case "v1/hu/query_order":
            case "v1/hu/test/pay":
                String id = value(form, "order-order_id");
                Integer state = orders.get(id);
                if (state == null) {
                    return error(404, "订单不存在");
                }
                Map<String, Object> query = new LinkedHashMap<>();
                query.put("order_id", id);
                query.put("status", state);
                return ok(query);
            case "v1/hu/event":
            case "v1/hu/crash":
                return ok(null);
            case "unionOperation/user/checkActiveCode":
                return activeCodes.contains(value(form, "code")) ? ok(null) : error(400, "激活码无效");
            default:
                return null;
        }
    }

    private String page(String path, Map<String, String> form) {
        if (path.equals("login")) {
            return "<html><body><input id=m placeholder=mem_id><input id=t placeholder=token>"
                    + "<button onclick=\"zenrotor.loginSuccess(m.value,t.value)\">登录</button></body></html>";
        }
        return "<html><body>订单 " + value(form, "order_id") + "</body></html>";
    }

    private static double parsePrice(String price) {
        try {
            return price == null ? 0 : Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String value(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? "" : value.trim();
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> result = error(200, "success");
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        return result;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
