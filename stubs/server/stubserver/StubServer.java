// Stands in for the app's backend: a small in-memory server answering the wire contract the app
// expects (envelope {"code","msg","data"}, POST of a JSON params object), seeded from stubs/server/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    /** A comic of the seed; chapter ids are comic_id * 1000 + display_order + 1. */
    static final class Comic {
        long comic_id, views, favors;
        String name, author, description, theme, updated;
        boolean finished;
        int is_vip, price, paid_from, rating_count;
        float rating;
        List<String> tags, chapters;

        long chapterId(int order) {
            return comic_id * 1000 + order + 1;
        }
    }

    static final class User {
        final String uid, token = UUID.randomUUID().toString().replace("-", "");
        final Map<String, String> ids = new HashMap<>();      // mobile / wechat / qq / udid -> value
        String nickname, avatar;
        boolean nicknameSet;
        int gender, coins, autoSub, readSeconds, deleteStatus;
        LocalDate vipUntil, readDay;
        LocalDateTime deleteAt;
        final LocalDateTime created = LocalDateTime.now();
        final LinkedHashSet<Long> favs = new LinkedHashSet<>();
        final LinkedHashMap<Long, long[]> reads = new LinkedHashMap<>();   // comic -> {chapter_id, log_id}
        final Set<Long> bought = new HashSet<>();
        final Set<LocalDate> signs = new HashSet<>();
        final Set<String> done = new HashSet<>();   // daily tasks done: "task@date"
        final List<Map<String, Object>> gold = new ArrayList<>(), gifts = new ArrayList<>();

        User(String uid) {
            this.uid = uid;
        }

        boolean vip() {
            return vipUntil != null && !vipUntil.isBefore(LocalDate.now());
        }
    }

    static final class Order {
        final String id;
        final User user;
        final JsonObject goods;
        final String at = now();
        boolean paid;

        Order(String id, User user, JsonObject goods) {
            this.id = id;
            this.user = user;
            this.goods = goods;
        }
    }

    /** One request: its params (JSON body, form or query) and the user its token names. */
    static final class Call {
        final Map<String, String> p;
        final User user;

        Call(Map<String, String> p, User user) {
            this.p = p;
            this.user = user;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int d) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return d;
            }
        }

        long l(String k) {
            try {
                return Long.parseLong(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        User user() {
            if (user == null) throw new Fail(301, "请先登录");
            return user;
        }

        /** Who rates / urges / gives feedback: the account, or the device for guests. */
        String who() {
            return user != null ? user.uid : "udid:" + s("udid");
        }
    }

    /** Ends a request with a non-zero code (301 login, 802 balance short, 1 plain error). */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final String host;
    final JsonObject seed;
    final String unit;
    final Map<Long, Comic> comics = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, Integer> stars = new HashMap<>();          // "comic_id:who" -> 0..5
    final Set<String> urged = new HashSet<>();                   // "comic_id:who"
    final Map<Long, List<String>> giftNews = new HashMap<>();
    final Map<String, Set<String>> readMsgs = new HashMap<>();  // who -> message ids read
    final Random random = new Random();
    int seq = 10000;
    private final Path data;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Function<Call, Object>> routes;
    private final Map<String, List<Map<String, String>>> calls = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        data = dataDir();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        seed = JsonParser.parseString(read("seed.json").replace("{host}", host)).getAsJsonObject();
        unit = seed.get("unit").getAsString();
        List<Comic> list = gson.fromJson(seed.get("comics"), new TypeToken<List<Comic>>() { }.getType());
        for (Comic c : list) comics.put(c.comic_id, c);
        routes = Routes.of(this);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port, e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("StubServer listening on " + s.host + " (data: " + (s.data != null ? s.data : "classpath") + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- test hooks ----

    /** The code /message/send generated for this mobile (null if none is pending). */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** Marks an order paid and credits its coins or VIP days; only tests call it. */
    public synchronized void markOrderPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) return;
        o.paid = true;
        User u = o.user;
        if (o.goods.has("days")) {
            LocalDate from = u.vip() ? u.vipUntil : LocalDate.now();
            u.vipUntil = from.plusDays(o.goods.get("days").getAsInt());
        } else {
            int n = o.goods.get("gold_num").getAsInt() + o.goods.get("giving").getAsInt();
            u.coins += n;
            u.gold.add(record("充值", "+" + n + unit));
        }
    }

    /** Order ids created for this token, oldest first. */
    public synchronized List<String> orders(String token) {
        return orders.values().stream().filter(o -> o.user.token.equals(token)).map(o -> o.id).collect(Collectors.toList());
    }

    public synchronized int coins(String token) {
        User u = byToken(token);
        return u == null ? 0 : u.coins;
    }

    /** Shelf comic ids, newest first. */
    public synchronized List<Long> favourites(String token) {
        User u = byToken(token);
        return u == null ? new ArrayList<>() : newestFirst(u.favs);
    }

    /** Read-log comic ids, newest first. */
    public synchronized List<Long> readLog(String token) {
        User u = byToken(token);
        return u == null ? new ArrayList<>() : newestFirst(u.reads.keySet());
    }

    /** Days (yyyy-MM-dd) this token signed in on. */
    public synchronized List<String> signIns(String token) {
        User u = byToken(token);
        return u == null ? new ArrayList<>() : u.signs.stream().sorted().map(LocalDate::toString).collect(Collectors.toList());
    }

    /** The params of every request made to this path (stats, error reports, feedback, push reports...). */
    public synchronized List<Map<String, String>> calls(String path) {
        return new ArrayList<>(calls.getOrDefault(path, Collections.emptyList()));
    }

    // ---- shared helpers for the routes ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static Map<String, Object> record(String title, String desc) {
        return m("title", title, "desc", desc, "time", now());
    }

    static <T> List<T> newestFirst(Set<T> set) {
        List<T> l = new ArrayList<>(set);
        Collections.reverse(l);
        return l;
    }

    String img(String name) {
        return host + "/img/" + name + ".png";
    }

    User byToken(String token) {
        for (User u : users) if (u.token.equals(token)) return u;
        return null;
    }

    User newUser() {
        User u = new User(String.valueOf(++seq));
        u.nickname = "耽友" + u.uid;
        u.avatar = img("avatar_" + u.uid);
        users.add(u);
        return u;
    }

    Order newOrder(User u, String goodsId) {
        for (String list : new String[]{"goods", "vip_goods", "offer_goods"})
            for (JsonElement g : seed.getAsJsonArray(list))
                if (g.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
                    String id = "DM" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq);
                    Order o = new Order(id, u, g.getAsJsonObject());
                    orders.put(id, o);
                    return o;
                }
        throw new Fail(1, "商品不存在");
    }

    JsonArray arr(String key) {
        return seed.getAsJsonArray(key);
    }

    // ---- HTTP ----

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = x.getRequestBody().readAllBytes();
            Map<String, String> p = form(x.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                send(x, 200, "image/png", images.computeIfAbsent(path.substring(5).replace(".png", ""), StubServer::png));
            } else if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                byte[] b = uploads.get(path.substring(9));
                send(x, 200, b.length > 1 && b[1] == 'P' ? "image/png" : "image/jpeg", b);
            } else if (path.startsWith("/site/") && path.matches("/site/[a-z-]+")) {
                send(x, 200, "text/html; charset=utf-8", read("site/" + path.substring(6) + ".html").getBytes(UTF_8));
            } else if (path.equals("/pay/gateway")) {
                send(x, 200, "text/html; charset=utf-8", gateway(p).getBytes(UTF_8));
            } else {
                String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/")) multipart(type, body, p);
                else params(new String(body, UTF_8).trim(), p);
                send(x, 200, "application/json; charset=utf-8", api(path, p).getBytes(UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            send(x, 404, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            x.close();
        }
    }

    private synchronized String api(String path, Map<String, String> p) {
        calls.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
        Function<Call, Object> h = routes.get(path);
        int code = 0;
        String msg = "ok";
        Object data = m();
        try {
            if (h == null && !path.startsWith("/stat/")) throw new Fail(1, "接口不存在：" + path);
            Object d = h == null ? null : h.apply(new Call(p, byToken(p.getOrDefault("token", ""))));
            if (d != null) data = d;
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            msg = String.valueOf(e);
        }
        return gson.toJson(m("code", code, "msg", msg, "data", data));
    }

    private synchronized String gateway(Map<String, String> p) throws IOException {
        User u = byToken(p.getOrDefault("token", ""));
        String page = read("pay.html");
        if (u == null) return page.replace("{order_id}", "-").replace("{title}", "-").replace("{price}", "0").replace("{status}", "请先登录后再支付");
        try {
            Order o = newOrder(u, p.getOrDefault("goods_id", ""));
            return page.replace("{order_id}", o.id).replace("{title}", o.goods.get("title").getAsString())
                    .replace("{price}", o.goods.get("price").getAsString()).replace("{status}", "等待支付");
        } catch (Fail f) {
            return page.replace("{order_id}", "-").replace("{title}", "-").replace("{price}", "0").replace("{status}", f.getMessage());
        }
    }

    private void params(String body, Map<String, String> p) {
        if (!body.startsWith("{")) {
            p.putAll(form(body));
            return;
        }
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
            p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> p = new HashMap<>();
        if (raw == null || raw.isEmpty()) return p;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return p;
    }

    /** Text parts become params; the first file part is kept under /uploads/ and named by param "file". */
    private void multipart(String type, byte[] body, Map<String, String> p) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep), value = part.substring(sep + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (head.contains("filename=") && !p.containsKey("file")) {
                String file = "u" + uploads.size() + (value.startsWith("\u0089PNG") ? ".png" : ".jpg");
                uploads.put(file, value.getBytes(StandardCharsets.ISO_8859_1));
                p.put("file", file);
            } else if (name.find()) {
                p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), UTF_8));
            }
        }
    }

    private static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length);
        x.getResponseBody().write(b);
    }

    // ---- data files ----

    /** System property stubserver.data, else stubs/server/data found upwards from the working dir, else the classpath. */
    private static Path dataDir() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) return Paths.get(prop);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent())
            if (Files.isDirectory(d.resolve("stubs/server/data"))) return d.resolve("stubs/server/data");
        return null;
    }

    private String read(String name) throws IOException {
        if (data != null) return Files.readString(data.resolve(name));
        try (InputStream in = StubServer.class.getResourceAsStream("/data/" + name)) {
            if (in == null) throw new IOException("stub server data not found: " + name);
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    // ---- images: plain solid-colour PNGs, colour from the name ----

    private static byte[] png(String name) {
        int w = 60, h = 60;
        if (name.startsWith("page")) {
            w = 360;
            h = 520;
        } else if (name.startsWith("cover") || name.startsWith("thumb")) {
            w = 150;
            h = 200;
        } else if (name.startsWith("banner") || name.startsWith("hcover")) {
            w = 345;
            h = 125;
        }
        int c = name.hashCode();
        byte[] row = new byte[1 + w * 3];
        for (int i = 0; i < w; i++) {
            row[1 + i * 3] = (byte) (110 + (c & 127));
            row[2 + i * 3] = (byte) (110 + ((c >> 7) & 127));
            row[3 + i * 3] = (byte) (110 + ((c >> 14) & 127));
        }
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] b) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(b.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(b);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(b);
        d.writeInt((int) crc.getValue());
    }
}
