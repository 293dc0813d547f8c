/*
 * Stands in for the channel SDK's server (/api.php: accounts, sign-in, real-name, phone codes, roles,
 * heartbeat, orders and the pay page) and the fusion server (/fusion/...: init, login verification,
 * pay orders, game data, BI): sign-in and billing services that can't be had here.
 * One plain HTTP server on 127.0.0.1:18089 (the port in assets/mk_fusionsdk_config), state in memory.
 * Every order stays unpaid unless a test marks it paid with markOrderPaid(orderId).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class StandInServer {

    public static final int PORT = 18089;
    private static final String BASE = "http://127.0.0.1:" + PORT;
    /** apiKey of the sample config; the channel SDK signs every request with it. */
    private static final String API_KEY = "sample-channel-key";
    private static final long CODE_VALID_MS = 5 * 60 * 1000L;
    private static final Set<String> NEEDS_TOKEN = Set.of("getUserInfo", "updatePassword", "bindPhoneVerifyCode",
            "verifyIdCard", "reportRole", "onlineHeart", "sendHeartbeat", "createOrder");

    private static final class Account {
        String name, password, userId, token = "", accessToken = "", phone = "";
        int userType, idFlag, loginAuthType, orderAuthType;
        long lastHeartbeat;
        final Map<String, Map<String, String>> roles = new LinkedHashMap<>();
    }

    private static final class Code {
        String code;
        long issuedAt;
    }

    private static final class Order {
        String orderId, userId, productName, cpOrderId;
        int totalFee;
        int status = 1; // 1 unpaid, 2 paid
    }

    private static final class FusionUser {
        int id;
        String token;
        int logins;
    }

    private static HttpServer server;
    private static final Random random = new Random();

    // channel server state
    private static final Map<String, Account> accounts = new LinkedHashMap<>(); // by name
    private static final Map<String, Account> byToken = new HashMap<>();
    private static final Map<String, Code> codes = new HashMap<>();              // by phone number
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    // fusion server state
    private static final Map<String, FusionUser> fusionUsers = new LinkedHashMap<>(); // by channel userId
    private static final Map<String, Map<String, String>> fusionOrders = new LinkedHashMap<>();
    private static int nextUserId, nextFusionId, nextOrder;
    // knobs
    private static boolean channelNewVersion, phoneAuthRequired;
    private static String fusionDownloadUrl;
    private static int newIdFlag, newLoginAuthType, newOrderAuthType;

    static {
        reset();
    }

    /** Starts the server once; later calls do nothing. Its threads are daemons, so it ends with the JVM. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            // A copy of this class from another class loader (e.g. another Robolectric sandbox) may
            // still hold the port: stop it, this copy takes over.
            Object old = System.getProperties().get("standin.StandInServer");
            if (old instanceof HttpServer) {
                ((HttpServer) old).stop(0);
            }
            final HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", StandInServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes the daemon flag of the thread that starts the server.
            Thread starter = new Thread(s::start, "standin-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.getProperties().put("standin.StandInServer", s);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in server could not start on port " + PORT, e);
        }
    }

    /** Forgets all accounts, codes, orders and fusion users, and sets the knobs back (for tests). */
    public static synchronized void reset() {
        accounts.clear();
        byToken.clear();
        codes.clear();
        orders.clear();
        fusionUsers.clear();
        fusionOrders.clear();
        nextUserId = 100001;
        nextFusionId = 20000001;
        nextOrder = 0;
        channelNewVersion = phoneAuthRequired = false;
        fusionDownloadUrl = null;
        setRealNameRule(1, 1, 1); // not verified, no real-name prompt at login or pay
    }

    // ---- knobs (tests and the start class only) ----

    /** Marks a channel order paid; false if there is no such order. */
    public static synchronized boolean markOrderPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) return false;
        o.status = 2;
        return true;
    }

    /** The last code issued for this number, or null. */
    public static synchronized String lastVerifyCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** Channel ids of the orders created so far, oldest first. */
    public static synchronized List<String> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    public static synchronized void setChannelNewVersion(boolean newVersion) {
        channelNewVersion = newVersion;
    }

    /** downloadUrl of the new version the fusion init reports; null = no update. */
    public static synchronized void setFusionNewVersion(String downloadUrl) {
        fusionDownloadUrl = downloadUrl;
    }

    /** Real-name settings given to accounts registered from now on. */
    public static synchronized void setRealNameRule(int idFlag, int loginAuthType, int orderAuthType) {
        newIdFlag = idFlag;
        newLoginAuthType = loginAuthType;
        newOrderAuthType = orderAuthType;
    }

    /** true: logins other than by phone answer phoneAuthType 1. */
    public static synchronized void setPhoneAuthRequired(boolean required) {
        phoneAuthRequired = required;
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            synchronized (StandInServer.class) {
                if (path.equals("/api.php/pay/topay")) {
                    type = "text/html; charset=utf-8";
                    Order o = orders.get(p.get("orderString"));
                    status = o == null ? 404 : 200;
                    body = payPage(o);
                } else if (path.equals("/api.php")) {
                    body = channel(p).toString();
                } else if (path.startsWith("/fusion/")) {
                    body = fusion(path.substring("/fusion/".length()), p).toString();
                } else {
                    status = 404;
                    body = "{\"code\":1,\"msg\":\"not found\"}";
                }
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":1,\"msg\":\"server error\"}";
            e.printStackTrace();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // one request per connection: a pooled connection the server has already closed is never reused
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query string and form body (application/x-www-form-urlencoded, UTF-8). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        parseForm(buf.toString(StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- channel server: /api.php ----

    private static JSONObject channel(Map<String, String> p) throws JSONException {
        if (!sign(p).equals(p.get("sign"))) return reply(1, "签名错误", null);
        Account me = byToken.get(v(p, "token"));
        String method = v(p, "method");
        switch (method) {
            case "init": {
                JSONObject version = new JSONObject()
                        .put("isUpdate", channelNewVersion ? 1 : 0)
                        .put("versionName", channelNewVersion ? "1.0.1" : "1.0.0")
                        .put("downloadUrl", channelNewVersion ? BASE + "/download/game.apk" : "");
                // The version names and download path are fixed values; only setChannelNewVersion
                // decides whether an update is offered, and a request for that download path gets
                // this server's 404 reply, since no file is served.
                return reply(0, "ok", new JSONObject().put("version", version));
            }
            case "register":
                return register(p);
            case "login":
                return login(p, me);
            case "getVerifyCode":
                return issueCode(v(p, "phoneNumber"));
            case "resetPasswordVerifyCode":
                return byPhone(v(p, "phoneNumber")) == null ? reply(1, "该手机号未绑定账号", null) : issueCode(v(p, "phoneNumber"));
            case "resetPassword": {
                Account a = byPhone(v(p, "phoneNumber"));
                if (a == null) return reply(1, "该手机号未绑定账号", null);
                if (!useCode(v(p, "phoneNumber"), v(p, "verifyCode"))) return reply(1, "验证码错误或已过期", null);
                a.password = v(p, "password");
                return reply(0, "密码已重置", null);
            }
            case "getOrderStatus": {
                JSONArray list = new JSONArray();
                for (String id : v(p, "orderIds").split(",")) {
                    if (!id.trim().isEmpty()) {
                        Order o = orders.get(id.trim());
                        list.put(new JSONObject().put("orderId", id.trim()).put("status", o == null ? 3 : o.status));
                    }
                }
                return reply(0, "ok", list);
            }
            default:
                break;
        }
        // the methods below need the token of a signed-in account
        if (!NEEDS_TOKEN.contains(method)) return reply(1, "未知方法 " + method, null);
        if (me == null) return reply(1, "请先登录", null);
        switch (method) {
            case "getUserInfo":
                return reply(0, "ok", user(me, 0));
            case "updatePassword":
                if (!me.password.equals(v(p, "oldPassword"))) return reply(1, "原密码错误", null);
                me.password = v(p, "newPassword");
                return reply(0, "密码已修改", null);
            case "bindPhoneVerifyCode": {
                String phone = v(p, "phoneNumber");
                Account other = byPhone(phone);
                if (other != null && other != me) return reply(1, "该手机号已绑定其他账号", null);
                if (!useCode(phone, v(p, "verifyCode"))) return reply(1, "验证码错误或已过期", null);
                me.phone = phone;
                return reply(0, "绑定成功", null);
            }
            // The real-name check here is only a format test: any non-blank name with 17 digits
            // plus a digit, X or x passes, and the account's idFlag becomes 0 without any identity
            // lookup.
            case "verifyIdCard":
                if (v(p, "realName").trim().isEmpty() || !v(p, "idCard").matches("[0-9]{17}[0-9Xx]")) {
                    return reply(1, "姓名或身份证号错误", null);
                }
                me.idFlag = 0;
                return reply(0, "实名认证成功", null);
            case "reportRole": {
                Map<String, String> role = new LinkedHashMap<>();
                for (String k : new String[]{"roleId", "roleName", "serverId", "serverName", "roleLevel", "loginTime"}) {
                    role.put(k, v(p, k));
                }
                me.roles.put(v(p, "serverId") + "/" + v(p, "roleId"), role);
                return reply(0, "ok", null);
            }
            case "onlineHeart":
            case "sendHeartbeat":
                me.lastHeartbeat = System.currentTimeMillis();
                return reply(0, "ok", null);
            // Creating an order takes no payment: the order stays at status 1 until a test calls
            // markOrderPaid, and its id is also returned as the orderString that the pay page
            // looks up.
            default: { // createOrder
                int fee = toInt(v(p, "totalFee"));
                if (fee <= 0) return reply(1, "订单金额错误", null);
                Order o = new Order();
                o.orderId = "MK" + stamp() + String.format("%04d", ++nextOrder);
                o.userId = me.userId;
                o.productName = v(p, "productName");
                o.cpOrderId = v(p, "cpOrderId");
                o.totalFee = fee;
                orders.put(o.orderId, o);
                return reply(0, "ok", new JSONObject().put("orderId", o.orderId).put("orderString", o.orderId));
            }
        }
    }

    private static JSONObject register(Map<String, String> p) throws JSONException {
        int type = toInt(v(p, "registerType"));
        String name = v(p, "username");
        String password = v(p, "password");
        String phone = "";
        if (type == 1) {
            if (name.length() < 6 || password.length() < 6) return reply(1, "账号和密码至少6位", null);
            if (accounts.containsKey(name)) return reply(1, "账号已存在", null);
        } else if (type == 2) {
            phone = v(p, "phoneNumber");
            if (phone.isEmpty() || accounts.containsKey(phone) || byPhone(phone) != null) {
                return reply(1, "该手机号已注册", null);
            }
            if (!useCode(phone, v(p, "verifyCode"))) return reply(1, "验证码错误或已过期", null);
            name = phone;
        } else if (type == 3) {
            do {
                name = "guest" + (100000 + random.nextInt(900000));
            } while (accounts.containsKey(name));
        } else {
            return reply(1, "注册类型错误", null);
        }
        Account a = new Account();
        a.name = name;
        a.password = password;
        a.phone = phone;
        a.userId = String.valueOf(nextUserId++);
        a.userType = type;
        a.idFlag = newIdFlag;
        a.loginAuthType = newLoginAuthType;
        a.orderAuthType = newOrderAuthType;
        accounts.put(name, a);
        signIn(a);
        return reply(0, "注册成功", user(a, phoneAuthRequired && type != 2 ? 1 : 0));
    }

    private static JSONObject login(Map<String, String> p, Account me) throws JSONException {
        Account a;
        if (toInt(v(p, "loginType")) == 2) {
            String phone = v(p, "phoneNumber");
            a = byPhone(phone);
            // phone verification after a login: the number gets bound to the signed-in account
            boolean bind = a == null && me != null && me.phone.isEmpty() && !phone.isEmpty();
            if (a == null && !bind) return reply(1, "该手机号未注册", null);
            if (!useCode(phone, v(p, "verifyCode"))) return reply(1, "验证码错误或已过期", null);
            if (bind) {
                me.phone = phone;
                a = me;
            }
            signIn(a);
            return reply(0, "登录成功", user(a, 0));
        }
        a = accounts.get(v(p, "username"));
        if (a == null || !a.password.equals(v(p, "password"))) return reply(1, "账号或密码错误", null);
        signIn(a);
        return reply(0, "登录成功", user(a, phoneAuthRequired ? 1 : 0));
    }

    private static void signIn(Account a) {
        byToken.remove(a.token);
        a.token = newToken();
        a.accessToken = newToken();
        byToken.put(a.token, a);
    }

    private static JSONObject user(Account a, int phoneAuthType) throws JSONException {
        return new JSONObject().put("userType", a.userType).put("username", a.name).put("userId", a.userId)
                .put("accessToken", a.accessToken).put("token", a.token).put("isLogin", 1).put("tip", "")
                .put("cancelTip", "").put("phoneAuthType", phoneAuthType).put("orderAuthType", a.orderAuthType)
                .put("idFlag", a.idFlag).put("loginAuthType", a.loginAuthType).put("phoneNumber", a.phone);
    }

    /**
     * No text message goes out, unlike a real verification service: the six-digit code is only
     * stored for that number, replacing any earlier one, and tests read it with lastVerifyCode.
     */
    private static JSONObject issueCode(String phone) throws JSONException {
        if (phone.isEmpty()) return reply(1, "请输入手机号", null);
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.issuedAt = System.currentTimeMillis();
        codes.put(phone, c);
        return reply(0, "验证码已发送", null);
    }

    private static Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (!phone.isEmpty() && phone.equals(a.phone)) return a;
        }
        return null;
    }

    /** True if code is the last one issued for phone and still valid; a code works once. */
    private static boolean useCode(String phone, String code) {
        Code c = codes.get(phone);
        if (c == null || !c.code.equals(code) || System.currentTimeMillis() - c.issuedAt > CODE_VALID_MS) return false;
        codes.remove(phone);
        return true;
    }

    /** md5(k=v of all params but sign, keys sorted, + apiKey), lower-case hex, as MKBaseRequset.getSignWith. */
    private static String sign(Map<String, String> p) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) {
                s.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        s.append(API_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject reply(int code, String msg, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
    }

    /**
     * The pay page only shows the order and its status and offers no way to pay, so loading it
     * never changes the order.
     */
    private static String payPage(Order o) {
        if (o == null) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head>"
                    + "<body><p>订单不存在</p></body></html>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
                + "<h3>订单 " + html(o.orderId) + "</h3>"
                + "<p>商品：" + html(o.productName) + "</p>"
                + "<p>金额：" + String.format("%d.%02d", o.totalFee / 100, o.totalFee % 100) + " 元</p>"
                + "<p>状态：" + (o.status == 2 ? "已支付" : "未支付") + "</p>"
                + "</body></html>";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- fusion server: /fusion/<path> ----

    private static JSONObject fusion(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            // channelName and isReview are fixed values; an update is offered only after
            // setFusionNewVersion, always with the same version name and an empty size.
            case "init": {
                JSONObject r = ok().put("versionStatus", fusionDownloadUrl == null ? 0 : 1)
                        .put("creative", "").put("channelName", "mike").put("isReview", 0);
                if (fusionDownloadUrl != null) {
                    r.put("downloadUrl", fusionDownloadUrl).put("version_name", "1.0.1").put("size", "");
                }
                return r;
            }
            // Login verification is only a lookup in this process: accountDetail must be JSON
            // carrying a token this server issued at channel sign-in and the matching userId.
            // already_login in ext is "0" only on the first fusion login of that channel user
            // since the last reset.
            case "login": {
                Account a;
                try {
                    JSONObject detail = new JSONObject(v(p, "accountDetail"));
                    a = byToken.get(detail.optString("token"));
                    if (a != null && !a.userId.equals(detail.optString("userId"))) {
                        a = null;
                    }
                } catch (JSONException e) {
                    a = null;
                }
                if (a == null) return fail("登录校验失败");
                FusionUser u = fusionUsers.get(a.userId);
                if (u == null) {
                    u = new FusionUser();
                    u.id = nextFusionId++;
                    fusionUsers.put(a.userId, u);
                }
                u.token = newToken();
                String ext = new JSONObject().put("already_login", u.logins == 0 ? "0" : "1").toString();
                u.logins++;
                return ok().put("userId", u.id).put("username", a.name).put("token", u.token)
                        .put("accessToken", a.accessToken).put("channelUid", a.userId)
                        .put("channelName", "mike").put("ext", ext);
            }
            // Any positive payMoney creates an order whose request parameters are kept as given;
            // no payment happens, and nothing marks these orders paid.
            case "payOrder": {
                double money;
                try {
                    money = Double.parseDouble(v(p, "payMoney"));
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) return fail("订单金额错误");
                String id = "FS" + stamp() + String.format("%04d", ++nextOrder);
                fusionOrders.put(id, new HashMap<>(p));
                return ok().put("orderId", id).put("notifyUrl", BASE + "/fusion/payNotify").put("ext", "{}");
            }
            case "channelUid":
                for (Map.Entry<String, FusionUser> e : fusionUsers.entrySet()) {
                    if (String.valueOf(e.getValue().id).equals(v(p, "uid"))) return ok().put("channelUid", e.getKey());
                }
                return fail("用户不存在");
            // These reports are accepted and dropped: each answers errorCode 0 without storing
            // anything, and this includes payNotify.
            case "gameData":
            case "biData":
            case "roleInfo":
            case "payNotify":
                return ok();
            default:
                return fail("unknown path " + path);
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("errorCode", 0).put("errorMsg", "ok");
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("errorCode", 1).put("errorMsg", msg);
    }

    // ---- small helpers ----

    private static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
