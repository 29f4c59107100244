// Stand-in for the app's backend server, written from the app's calls (AppApi); serves the data
// files in stubs/server-data. Changes (passwords, codes, addresses, orders, VIP) live in memory only.
// No user is VIP until a test confirms a payment (payLatestOrder).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final String OK = "请求成功";

    private final int port;
    private final JSONArray users;
    private final JSONArray banners;
    private final JSONArray news;
    private final JSONArray magazines;
    private final String adImage;
    private final String price;
    private final String agreement;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> fileRequests = new HashMap<>();
    private int latestOrderUserId;
    private final Random random = new Random();
    public final PreflightHandler preflight = new PreflightHandler();
    public final AuthHandler auth = new AuthHandler();
    private int orderCount;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(int port) {
        this.port = port;
        // OrderedField keeps the data file's key order, so user and news replies list their fields
        // in the same order as the files.
        users = (JSONArray) JSON.parse(text("users.json"), Feature.OrderedField);
        for (Object o : users) {
            // The phone the account logs in with; api/address changes only the delivery phone.
            ((JSONObject) o).put("account_phone", ((JSONObject) o).getString("phone"));
        }
        banners = JSON.parseArray(text("banners.json"));
        news = (JSONArray) JSON.parse(text("news.json"), Feature.OrderedField);
        magazines = JSON.parseArray(text("magazines.json"));
        adImage = JSON.parseObject(text("advertisement.json")).getString("AD_IMG");
        price = JSON.parseObject(text("price.json")).getString("PRICE");
        agreement = text("agreement.txt");
    }

    public void start() {
        try {
            // The server listens on the loopback address only, so no client on another machine can
            // connect.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.createContext("/auth/", auth);
        server.createContext("/collections/", new CollectionsHandler()::handle);
        server.createContext("/preflight/", preflight);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The payment service's confirmation of the latest order, for tests only (nothing on the network
     * can mark an order paid): its user becomes VIP for a year from today.
     */
    public synchronized void payLatestOrder() {
        for (Object o : users) {
            JSONObject user = (JSONObject) o;
            if (user.getIntValue("id") == latestOrderUserId) {
                LocalDate today = LocalDate.now();
                user.put("is_vip", 1);
                user.put("buy_time", today.toString());
                user.put("exp_time", today.plusYears(1).toString());
            }
        }
    }

    /** The code last sent to this phone by api/code and not used up yet (null if none). */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    /** How many orders api/order has made. */
    public synchronized int orders() {
        return orderCount;
    }

    /** How many times the file was requested under files/. */
    public synchronized int fileRequests(String name) {
        return fileRequests.getOrDefault(name, 0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18087;
        new StubServer(port).start();
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                synchronized (this) {
                    fileRequests.merge(name, 1, Integer::sum);
                }
                sendFile(ex, name);
                return;
            }
            Map<String, String> p = new HashMap<>();
            params(new String(bytes(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            JSONObject reply;
            synchronized (this) {
                reply = answer(path, p, "http://127.0.0.1:" + port + "/files/");
            }
            send(ex, "application/json;charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject answer(String path, Map<String, String> p, String files) {
        switch (path) {
            case "/api/advertisement": {
                JSONObject data = new JSONObject();
                data.put("AD_IMG", files + adImage);
                return ok(OK, data);
            }
            case "/api/banners": {
                JSONArray list = new JSONArray();
                for (Object o : banners) {
                    JSONObject banner = new JSONObject();
                    banner.put("cover", files + ((JSONObject) o).getString("cover"));
                    list.add(banner);
                }
                return ok(OK, list);
            }
            case "/api/news":
                return ok(OK, page(news, p, files));
            case "/api/news/search": {
                String keyword = p.get("keyword");
                JSONArray found = new JSONArray();
                for (Object o : news) {
                    if (((JSONObject) o).getString("title").contains(keyword)) {
                        found.add(o);
                    }
                }
                return ok(OK, page(found, p, files));
            }
            case "/api/magazines": {
                JSONObject user = user(p);
                boolean vip = user != null && user.getIntValue("is_vip") == 1;
                JSONArray list = new JSONArray();
                for (Object o : magazines) {
                    JSONObject magazine = (JSONObject) o;
                    if (vip || !magazine.getBooleanValue("vip")) {
                        JSONObject item = new JSONObject(true);
                        item.put("title", magazine.getString("title"));
                        item.put("cover", files + magazine.getString("cover"));
                        list.add(item);
                    }
                }
                return ok(OK, list);
            }
            case "/api/agreement": {
                JSONObject data = new JSONObject();
                data.put("content", agreement);
                return ok(OK, data);
            }
            case "/api/login": {
                String account = p.get("account");
                for (Object o : users) {
                    JSONObject user = (JSONObject) o;
                    // A login may name the username or the original phone. The delivery phone set
                    // by api/address does not count.
                    if (user.getString("username").equals(account) || user.getString("account_phone").equals(account)) {
                        if (!user.getString("password").equals(p.get("password"))) {
                            return fail(401, "密码错误");
                        }
                        return ok("登录成功", shown(user));
                    }
                }
                return fail(404, "账号不存在");
            }
            case "/api/price": {
                JSONObject data = new JSONObject();
                data.put("PRICE", price);
                return ok(OK, data);
            }
            case "/api/order": {
                JSONObject user = user(p);
                if (user == null) {
                    return fail(401, "请先登录");
                }
                // The order number is the local time to the second followed by the order count
                // padded to four digits, so the third order ends in 0003. Only the latest order's
                // user is kept, for payLatestOrder.
                String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderCount);
                latestOrderUserId = user.getIntValue("id");
                return ok(OK, "out_trade_no=" + no + "&total_amount=" + price + "&subject=VIP&user_id=" + user.getIntValue("id"));
            }
            case "/api/userinfo": {
                JSONObject user = user(p);
                return user == null ? fail(401, "请先登录") : ok(OK, shown(user));
            }
            case "/api/code": {
                String phone = p.get("phone");
                if (userByPhone(phone) == null) {
                    return fail(404, "该手机号未注册");
                }
                // The six-digit code is printed on the server console instead of being texted to
                // the phone. Tests read it through sentCode, and a new request replaces the
                // previous code.
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("code for " + phone + ": " + code);
                return ok("验证码发送成功", "验证码发送成功");
            }
            case "/api/password/reset": {
                String phone = p.get("phone");
                String code = codes.get(phone);
                if (code == null || !code.equals(p.get("code"))) {
                    return fail(400, "验证码错误");
                }
                // A code is stored only for a registered phone, and account_phone never changes,
                // so this lookup finds a user. The code is removed so it cannot be used twice.
                userByPhone(phone).put("password", p.get("password"));
                codes.remove(phone);
                return ok("密码重置成功", "密码重置成功");
            }
            case "/api/address": {
                JSONObject user = user(p);
                if (user == null) {
                    return fail(401, "请先登录");
                }
                user.put("receiver", p.get("receiver"));
                user.put("phone", p.get("phone"));
                user.put("address", p.get("address"));
                return ok("修改成功", shown(user));
            }
            default:
                return fail(404, "接口不存在");
        }
    }

    /** The user whose id and secret_key are both given, or null. */
    private JSONObject user(Map<String, String> p) {
        for (Object o : users) {
            JSONObject user = (JSONObject) o;
            if (String.valueOf(user.getIntValue("id")).equals(p.get("id"))
                    && user.getString("secret_key").equals(p.get("secret_key"))) {
                return user;
            }
        }
        return null;
    }

    private JSONObject userByPhone(String phone) {
        for (Object o : users) {
            if (((JSONObject) o).getString("account_phone").equals(phone)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A user as the app sees it: everything but the password and the account phone. */
    private static JSONObject shown(JSONObject user) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(user);
        copy.remove("password");
        copy.remove("account_phone");
        return copy;
    }

    /** One page (page is 1-based) of news items, their picture names made absolute. */
    private static JSONArray page(JSONArray items, Map<String, String> p, String files) {
        int page = number(p.get("page"), 1);
        int size = 10;
        JSONArray list = new JSONArray();
        // Each page holds ten items, so page 2 covers items 10 to 19. A page of 0 or less gives an
        // empty list, as the upper bound drops to 0 or below.
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(items.size(), page * size); i++) {
            JSONObject item = new JSONObject(true);
            item.putAll(items.getJSONObject(i));
            JSONArray pics = new JSONArray();
            for (Object pic : items.getJSONObject(i).getJSONArray("pic")) {
                pics.add(files + pic);
            }
            item.put("pic", pics);
            list.add(item);
        }
        return list;
    }

    private static int number(String text, int otherwise) {
        return text == null || text.isEmpty() ? otherwise : Integer.parseInt(text);
    }

    private static JSONObject ok(String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 200);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    static void params(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    /** Image files only (never the data files). */
    private static void sendFile(HttpExchange ex, String name) throws IOException {
        // Only .png names are read, so data files such as users.json get a 404 here.
        send(ex, "image/png", name.endsWith(".png") ? data(name) : null);
    }

    /** The body with a 200, or a 404 when there is none. */
    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    static String text(String name) {
        try {
            byte[] bytes = data(name);
            if (bytes == null) {
                throw new IOException("missing data file " + name);
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A data file from the test classpath (server-data/), or null. */
    static byte[] data(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/server-data/" + name);
        if (in == null) {
            return null;
        }
        try {
            return bytes(in);
        } finally {
            in.close();
        }
    }

    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
