/*
 * Stands in for the app's backend service (the /yg-api/ host): an in-process HTTP server on
 * 127.0.0.1 with in-memory state, answering the endpoints the app calls with JSON
 * {code, message, data}. Products, the FM list, ad positions and settings are read from the JSON
 * files beside this class.
 */
package com.calbevik.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class FakeBackend {

    private static final String PREFIX = "/yg-api/";
    private static final String AUDIO = PREFIX + "fm/audio/";
    private static final String WX_APP_ID = "wx5e1c0a7d3b9f2468";
    private static final String WX_PARTNER_ID = "1612345678";
    private static final String ALI_APP_ID = "2021000123456789";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public volatile List<Ad> ads;
    public volatile boolean aliyunSwitch;
    public volatile List<String> aliyunTime;
    public final Set<String> riskTokens = ConcurrentHashMap.newKeySet();
    public volatile boolean failAll;
    public volatile boolean boughtUser;
    public final List<Product> products;
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> incomeRecords = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> userIncomeReports = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> userInfoReports = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> activations = new CopyOnWriteArrayList<>();
    public final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<>());

    private final List<FmItem> fmItems;
    private final JsonObject promote;
    private final JsonObject keyInfo;
    private final int startWords;
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, User> usersByOaid = new ConcurrentHashMap<>();
    private final AtomicLong nextUserId = new AtomicLong(10001);
    private final AtomicLong nextOrder = new AtomicLong(1);
    private final SecureRandom random = new SecureRandom();
    private final FakeChat chat = new FakeChat();
    private HttpServer server;
    private ExecutorService executor;
    private String base;

    private FakeBackend() {
        List<Ad> adList = read("ads.json", new TypeToken<List<Ad>>() { }.getType());
        ads = new CopyOnWriteArrayList<>(adList);
        products = read("products.json", new TypeToken<List<Product>>() { }.getType());
        fmItems = read("fm.json", new TypeToken<List<FmItem>>() { }.getType());
        JsonObject settings = read("settings.json", JsonObject.class);
        aliyunSwitch = settings.get("aliyunSwitch").getAsBoolean();
        aliyunTime = new CopyOnWriteArrayList<>(GSON.<List<String>>fromJson(settings.get("aliyunTime"),
                new TypeToken<List<String>>() { }.getType()));
        settings.getAsJsonArray("riskTokens").forEach(e -> riskTokens.add(e.getAsString()));
        boughtUser = settings.get("boughtUser").getAsBoolean();
        startWords = settings.get("startWords").getAsInt();
        promote = settings.getAsJsonObject("promote");
        keyInfo = settings.getAsJsonObject("keyInfo");
    }

    public static FakeBackend start() {
        FakeBackend backend = new FakeBackend();
        try {
            backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "fake-backend");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        backend.base = "http://127.0.0.1:" + backend.port();
        System.setProperty("api.base", backend.base);
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (base.equals(System.getProperty("api.base"))) {
            System.clearProperty("api.base");
        }
    }

    /** Logs a visitor in as the app does and returns the new token. */
    public String login(String oaid) {
        return visitor(oaid).accessToken;
    }

    public User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    public List<Request> requestsTo(String endpoint) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(PREFIX + endpoint)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Marks an order paid: VIP time for a membership, words for a word package. */
    public synchronized void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (order.paid) {
            return;
        }
        order.paid = true;
        User user = order.user;
        if (order.productName.contains("会员")) {
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(Math.max(System.currentTimeMillis(), user.vipEnd));
            if (order.productName.startsWith("年度")) {
                end.add(Calendar.YEAR, 1);
            } else if (order.productName.startsWith("季度")) {
                end.add(Calendar.MONTH, 3);
            } else {
                end.add(Calendar.MONTH, 1);
            }
            user.vipEnd = end.getTimeInMillis();
        } else {
            user.words += Integer.parseInt(order.productName.replaceAll("\\D", ""));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = ex.getRequestHeaders().getFirst("token");
            requests.add(new Request(path, body));
            if (failAll) {
                send(ex, 500, "application/json; charset=utf-8", json(new Answer(500, "服务器错误", null)));
            } else if (path.startsWith(AUDIO) && path.endsWith(".wav")) {
                FmItem item = fmItem(path.substring(AUDIO.length(), path.length() - 4));
                if (item == null) {
                    send(ex, 404, "application/json; charset=utf-8", json(new Answer(404, "接口不存在", null)));
                } else {
                    send(ex, 200, "audio/wav", FakeMedia.wav(220 + 110 * (int) (item.fmId % 5)));
                }
            } else if (path.equals(PREFIX + "promote/page.html")) {
                send(ex, 200, "text/html; charset=utf-8", FakeMedia.promotePage());
            } else {
                Answer answer;
                try {
                    answer = answer(path, body, token);
                } catch (RuntimeException e) {
                    answer = new Answer(400, "请求参数错误", null);
                }
                send(ex, answer.code == 404 ? 404 : 200, "application/json; charset=utf-8", json(answer));
            }
        }
    }

    private Answer answer(String path, String body, String token) {
        if (!path.startsWith(PREFIX)) {
            return new Answer(404, "接口不存在", null);
        }
        JsonObject in;
        try {
            JsonElement parsed = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            in = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new Answer(400, "请求格式错误", null);
        }
        switch (path.substring(PREFIX.length())) {
            case "wechatApp/visitorLogin":
                return ok(visitor(text(in, "oaid")));
            case "wechatApp/userLogin":
                return userByToken(token) == null ? expired() : ok(null);
            case "advertising/configuration/list":
                return ok(promote());
            case "FMDataInfo/getList":
                return ok(fmList());
            case "app/common/getAdvertOaid":
                return ok(ads);
            case "cheating/getAliyunSdkSwitch":
                return ok(aliyunSwitch);
            case "cheating/getAliyunTime":
                return ok(aliyunTimeList());
            case "cheating/checkUserInfo":
                return new Answer(200, riskTokens.contains(text(in, "deviceToken")) ? "风险设备" : "", null);
            case "advertisementController/user/active":
            case "feedFlow/userActive":
                return activate(in);
            case "advertisementController/user/buyUser":
                return ok(boughtUser);
            case "pay/getProductList":
                return ok(products);
            case "pay/placeOrderByWx":
                return placeOrder(token, in, "wx", false);
            case "pay/placeOrderByWx1":
                return placeOrder(token, in, "wx", true);
            case "pay/placeOrderAppStoreByAli":
                return placeOrder(token, in, "ali", false);
            case "pay/placeOrderAppStoreDiscountByAli":
                return placeOrder(token, in, "ali", true);
            case "pay/getUserVipStatus":
                return vipStatus(token);
            case "pay/getWordCount":
                return wordCount(token);
            case "pay/useWordCount":
                return useWords(token, in.has("count") ? in.get("count").getAsInt() : 0);
            case "chat/send":
                return chat(in);
            case "advertisementController/income/record":
                return store(incomeRecords, in);
            case "feedFlow/userIncomeReport":
                return store(userIncomeReports, in);
            case "newAdAccountManager/reportUserInfo":
                return store(userInfoReports, in);
            default:
                return new Answer(404, "接口不存在", null);
        }
    }

    private synchronized Login visitor(String oaid) {
        User user = oaid.isEmpty() ? null : usersByOaid.get(oaid);
        if (user == null) {
            user = new User(nextUserId.getAndIncrement(), startWords);
            if (!oaid.isEmpty()) {
                usersByOaid.put(oaid, user);
            }
        }
        String token = randomHex(16);
        usersByToken.put(token, user);
        return new Login(token, user);
    }

    private Map<String, Object> promote() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sendVipSwitch", promote.get("sendVipSwitch").getAsInt());
        data.put("promoteActionList", GSON.fromJson(promote.get("promoteActionList"), List.class));
        data.put("webUrl", base + promote.get("webUrl").getAsString());
        return data;
    }

    private List<FmItem> fmList() {
        List<FmItem> list = new ArrayList<>();
        for (FmItem item : fmItems) {
            list.add(new FmItem(item.fmId, item.title, item.author, base + AUDIO + item.fmId + ".wav", item.time));
        }
        return list;
    }

    private FmItem fmItem(String id) {
        for (FmItem item : fmItems) {
            if (String.valueOf(item.fmId).equals(id)) {
                return item;
            }
        }
        return null;
    }

    private List<Map<String, String>> aliyunTimeList() {
        List<Map<String, String>> list = new ArrayList<>();
        for (String value : aliyunTime) {
            list.add(Collections.singletonMap("dictValue", value));
        }
        return list;
    }

    private Answer activate(JsonObject in) {
        activations.add(toMap(in));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("planId", "plan-" + Integer.toHexString(text(in, "oaid").hashCode()));
        data.put("accountId", "acc-1");
        data.put("keyInfo", keyInfo.deepCopy());
        return ok(data);
    }

    private synchronized Answer placeOrder(String token, JsonObject in, String kind, boolean discount) {
        User user = userByToken(token);
        if (user == null) {
            return expired();
        }
        Product product = product(text(in, "productId"));
        if (product == null) {
            return new Answer(500, "商品不存在", null);
        }
        BigDecimal amount = BigDecimal.valueOf(product.productPrice);
        if (discount) {
            amount = amount.subtract(BigDecimal.valueOf(product.discount));
        }
        String orderId = String.format("YG%d%04d", System.currentTimeMillis(), nextOrder.getAndIncrement());
        orders.put(orderId, new Order(user, product, kind));
        return ok("wx".equals(kind) ? wxPay(orderId) : Collections.singletonMap("body", aliBody(orderId, product, amount)));
    }

    private Product product(String id) {
        for (Product p : products) {
            if (String.valueOf(p.id).equals(id.trim())) {
                return p;
            }
        }
        return null;
    }

    private Map<String, String> wxPay(String orderId) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("appid", WX_APP_ID);
        data.put("noncestr", randomHex(16));
        data.put("package", "Sign=WXPay");
        data.put("partnerid", WX_PARTNER_ID);
        data.put("prepayid", orderId);
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        data.forEach((k, v) -> signed.append(signed.length() == 0 ? "" : "&").append(k).append('=').append(v));
        data.put("sign", sha256(signed.toString()));
        return data;
    }

    private String aliBody(String orderId, Product product, BigDecimal amount) {
        Map<String, String> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", orderId);
        biz.put("total_amount", amount.setScale(2).toPlainString());
        biz.put("subject", product.productName);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        String info = "app_id=" + ALI_APP_ID + "&biz_content=" + GSON.toJson(biz)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "&version=1.0";
        return info + "&sign=" + sha256(info);
    }

    private synchronized Answer vipStatus(String token) {
        User user = userByToken(token);
        if (user == null) {
            return expired();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("endTime", user.vipEnd == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(user.vipEnd)));
        data.put("status", user.vipEnd > System.currentTimeMillis() ? 1 : 0);
        return ok(data);
    }

    private synchronized Answer wordCount(String token) {
        User user = userByToken(token);
        return user == null ? expired() : ok(user.words);
    }

    private synchronized Answer useWords(String token, int count) {
        User user = userByToken(token);
        if (user == null) {
            return expired();
        }
        if (count < 0) {
            return new Answer(400, "字数无效", null);
        }
        if (count > user.words) {
            return new Answer(500, "字数不足", null);
        }
        user.words -= count;
        return ok(user.words);
    }

    private Answer chat(JsonObject in) {
        String message = text(in, "message").trim();
        if (message.isEmpty()) {
            return new Answer(400, "消息不能为空", null);
        }
        return ok(chat.reply(text(in, "roleName"), text(in, "prompt"), message));
    }

    private Answer store(List<Map<String, Object>> into, JsonObject in) {
        into.add(toMap(in));
        return ok(null);
    }

    private static Answer ok(Object data) {
        return new Answer(200, "操作成功", data);
    }

    private static Answer expired() {
        return new Answer(401, "登录已过期", null);
    }

    private static String text(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(JsonObject in) {
        return GSON.fromJson(in, Map.class);
    }

    private static byte[] json(Answer answer) {
        return GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T read(String name, Type type) {
        InputStream in = FakeBackend.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("missing class-path file com/calbevik/backend/" + name);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final class Answer {
        final int code;
        final String message;
        final Object data;

        Answer(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    private static final class Login {
        final String accessToken;
        final Map<String, Object> user = new LinkedHashMap<>();

        Login(String token, User u) {
            this.accessToken = token;
            user.put("userId", u.userId);
            user.put("nickName", u.nickName);
            user.put("avator", "");
            user.put("userNumber", u.userNumber);
            user.put("loginChannel", "visitor");
        }
    }

    private static final class FmItem {
        long fmId;
        String title;
        String author;
        String mp3Url;
        int time;
        String isFavourite = "0";

        FmItem(long fmId, String title, String author, String mp3Url, int time) {
            this.fmId = fmId;
            this.title = title;
            this.author = author;
            this.mp3Url = mp3Url;
            this.time = time;
        }
    }

    public static final class Ad {
        public String name;
        public int status;
        public String placementId;
        public String sceneId;
    }

    public static final class Product {
        public long id;
        public String productName;
        public double productPrice;
        public double discount;
        public double productVrPrice;
    }

    public static final class User {
        public final long userId;
        public final String userNumber;
        public final String nickName;
        public volatile int words;
        /** VIP end in epoch milliseconds; 0 when never VIP. */
        public volatile long vipEnd;

        User(long userId, int words) {
            this.userId = userId;
            this.userNumber = String.valueOf(userId);
            this.nickName = "游客" + userNumber;
            this.words = words;
        }
    }

    public static final class Order {
        public final String productName;
        public final String kind;
        public volatile boolean paid;
        final transient User user;

        Order(User user, Product product, String kind) {
            this.user = user;
            this.productName = product.productName;
            this.kind = kind;
        }
    }

    public static final class Request {
        public final String path;
        public final String body;

        Request(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }
}
