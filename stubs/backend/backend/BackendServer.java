/*
 * Stand-in for the app's server: it answers http://<any host>/home/<Endpoint> and does the real work
 * on in-memory data seeded from stubs/backend/seed.json (or the path in -Dbackend.seed): paging,
 * filtering, details, per-user collections and likes, SMS codes (printed on the console instead of
 * sent), users, avatar uploads, the version check and an APK download.
 * Tests call BackendServer.start() (port 80) and reset(), and fail()/clear() for broken or empty
 * replies; main() runs it alone.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer implements HttpHandler {

    private static final String SITE = "http://www.shopnews.example";
    private static BackendServer instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private HttpServer server;

    // 内存数据
    private JsonObject seed;
    private final Map<String, String> codes = new HashMap<>();            // mobile -> last code
    private final Map<String, JsonObject> users = new HashMap<>();        // user_id -> user
    private final Map<String, List<String[]>> collections = new HashMap<>(); // kind:uid -> [cid, time]
    private final Map<String, Set<String>> likes = new HashMap<>();       // collocation id -> uids
    private final Map<String, byte[]> uploads = new HashMap<>();          // path -> bytes
    private final Set<String> failing = new HashSet<>();                  // endpoints answered with 500
    private int nextUserId;
    private int nextUpload;

    public static synchronized BackendServer start() {
        if (instance == null) {
            BackendServer s = new BackendServer();
            s.reset();
            try {
                s.server = HttpServer.create(new InetSocketAddress("0.0.0.0", 80), 0);
            } catch (IOException e) {
                throw new RuntimeException("backend: cannot listen on port 80", e);
            }
            s.server.createContext("/", s);
            s.server.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }
            }));
            s.server.start();
            instance = s;
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[backend] listening on port 80, seed " + seedPath());
        Thread.currentThread().join();
    }

    private static String seedPath() {
        return System.getProperty("backend.seed", "stubs/backend/seed.json");
    }

    /** Reloads the seed and forgets users, codes, collections, likes and uploads. */
    public synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(seedPath())), StandardCharsets.UTF_8);
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException("backend: cannot read seed " + seedPath(), e);
        }
        codes.clear();
        users.clear();
        collections.clear();
        likes.clear();
        uploads.clear();
        failing.clear();
        nextUserId = 1;
        nextUpload = 1;
    }

    /** Makes the endpoint answer 500, as a broken server would, until reset(). */
    public synchronized void fail(String endpoint) {
        failing.add(endpoint);
    }

    /** Empties a seeded list (a key of seed.json) until reset(). */
    public synchronized void clear(String kind) {
        seed.add(kind, new JsonArray());
    }

    /** The last SMS code issued for this number, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            synchronized (this) {
                if (uploads.containsKey(path)) {
                    send(ex, 200, "image/jpeg", uploads.get(path));
                } else if (path.startsWith("/home/") && failing.contains(path.substring(6))) {
                    send(ex, 500, "text/plain", new byte[0]);
                } else if (path.startsWith("/home/")) {
                    dispatch(ex, path.substring(6), p, files);
                } else {
                    notFound(ex);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    "{\"Success\":\"0\",\"Msg\":\"server error\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // 按接口名分发
    private void dispatch(HttpExchange ex, String name, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        String uid = p.get("uid");
        String id = p.get("id");
        switch (name) {
            // 不分页的列表
            case "GetDetailedType": json(ex, list(all("detailedTypes"))); break;
            case "GetDetailedSlideType": json(ex, list(all("detailedSlideTypes"))); break;
            case "GetCollocationType": json(ex, list(all("collocationTypes"))); break;
            case "GetCollocationSlideType": json(ex, list(all("collocationSlideTypes"))); break;
            case "SevenType": json(ex, list(all("sevenTypes"))); break;
            case "SevenBanner": json(ex, list(all("sevenBanners"))); break;
            case "RaidersList": json(ex, list(all("raidersTypes"))); break;
            // 分页列表
            case "GetDetailedTopList": json(ex, page(all("detailed"), p, 10)); break;
            case "GetDetailedTypeList": json(ex, page(filter("detailed", "Type", p.get("TypeName")), p, 10)); break;
            case "GetDetailedSlideTypeList": json(ex, page(filter("detailed", "Slide", id), p, 10)); break;
            case "GetCollocationSlideTypeList": json(ex, page(filter("collocations", "Slide", id), p, 10)); break;
            case "GetCollocationSevenDayTypeList": json(ex, page(filter("collocations", "Type", p.get("Type")), p, 10)); break;
            case "GetCollocationTideTopList": json(ex, page(all("collocations"), p, 10)); break;
            case "GetSevenDayTypeList": json(ex, page(filter("collocations", "Seven", p.get("Type")), p, 8)); break;
            case "GetFashion": json(ex, page(all("fashions"), p, 10)); break;
            case "HotRaidersList": json(ex, page(all("raiders"), p, 10)); break;
            case "RaidersTypeList": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject o : filter("raiders", "Cat", id)) {
                    JsonObject c = o.deepCopy();
                    c.addProperty("Collection", flag(isCollected("raiders", uid, str(o, "ID"))));
                    items.add(c);
                }
                json(ex, page(items, p, 10));
                break;
            }
            case "GetNotice": json(ex, page(all("notices"), p, 10)); break;
            case "DetailedCollectionList": json(ex, page(collectedItems("detailed", uid), p, 10)); break;
            case "CollocationCollectionList": json(ex, page(collectedItems("collocations", uid), p, 10)); break;
            case "RaidersCollectionList": json(ex, page(collectedItems("raiders", uid), p, 10)); break;
            // 详情
            case "GetDetailedDetail": json(ex, detail("detailed", id, uid, "shoreUrl")); break;
            case "GetCollocationDetail": json(ex, detail("collocations", id, uid, "shoreUrl")); break;
            case "GetFashionDetail": json(ex, detail("fashions", id, uid, "shoreUrl")); break;
            case "GetRaidersDetail": json(ex, detail("raiders", id, uid, "ShoreUrl")); break;
            case "GetNotice_Detail": {
                JsonObject o = find("notices", id);
                JsonObject env = envelope(o == null ? 0 : 1, "资讯详情!", "1");
                if (o != null) {
                    o = o.deepCopy();
                    o.addProperty("shoreUrl", pageUrl("notices", id));
                }
                env.add("ResultData", o == null ? JsonNull.INSTANCE : o);
                json(ex, env);
                break;
            }
            case "Page": itemPage(ex, p.get("kind"), id); break;
            case "error": html(ex, 200, "出错了", "页面加载失败，请稍后再试。"); break;
            // 其它
            case "GetCharging": {
                JsonObject r = new JsonObject();
                r.addProperty("GetChargingID", seed.get("charging").getAsString());
                json(ex, envelope(1, "获取成功!", "1", r));
                break;
            }
            case "GetVersion": json(ex, envelope(1, "获取成功!", "1", seed.get("version"))); break;
            case "DownloadApk": {
                byte[] apk = new byte[64 * 1024];
                byte[] magic = {'P', 'K', 3, 4};
                System.arraycopy(magic, 0, apk, 0, 4);
                for (int i = 4; i < apk.length; i++) apk[i] = (byte) (i * 31);
                send(ex, 200, "application/vnd.android.package-archive", apk);
                break;
            }
            // 账号
            case "GetCode": {
                String mobile = p.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    json(ex, envelope(0, "手机号码格式不正确", "0"));
                    break;
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(mobile, code);
                System.out.println("[SMS] " + mobile + " code " + code);
                json(ex, envelope(0, "验证码已发送", "1"));
                break;
            }
            case "Login": login(ex, p); break;
            case "GetUser": userReply(ex, users.get(uid), "获取成功!"); break;
            case "sexbirthday": {
                JsonObject u = users.get(uid);
                if (u != null) {
                    String sex = p.get("sex");
                    if (sex != null) u.addProperty("user_sex", "女".equals(sex) ? "0" : "男".equals(sex) ? "1" : "");
                    if (p.get("birthday") != null) u.addProperty("user_birthday", p.get("birthday"));
                    if (p.get("username") != null) u.addProperty("user_name", p.get("username"));
                    if (p.get("usernick") != null) u.addProperty("user_nick", p.get("usernick"));
                }
                userReply(ex, u, "修改成功!");
                break;
            }
            case "updataUserimg": {
                JsonObject u = users.get(uid);
                byte[] img = files.get("userimg");
                if (u == null || img == null) {
                    json(ex, envelope(0, u == null ? "用户不存在" : "请选择图片", "0"));
                    break;
                }
                String path = "/upload/users/" + uid + "-" + (nextUpload++) + ".jpg";
                uploads.put(path, img);
                u.addProperty("user_img", path);
                json(ex, envelope(1, "修改成功!", "1", new JsonPrimitive(path)));
                break;
            }
            case "updatemobile": {
                JsonObject u = users.get(uid);
                String mobile = p.get("mobile");
                if (u == null || mobile == null || !codeOk(mobile, p.get("code"))) {
                    json(ex, envelope(0, u == null ? "用户不存在" : "验证码错误", "false"));
                    break;
                }
                u.addProperty("user_mobile", mobile);
                json(ex, envelope(1, "修改成功!", "1", new JsonPrimitive(Long.parseLong(mobile))));
                break;
            }
            case "DetailedCollection": toggleCollection(ex, "detailed", uid, p.get("cid")); break;
            case "CollocationCollection": toggleCollection(ex, "collocations", uid, p.get("cid")); break;
            case "RaidersCollection": toggleCollection(ex, "raiders", uid, p.get("cid")); break;
            case "InsetGoods": {
                String cid = p.get("cid");
                if (empty(uid)) {
                    json(ex, envelope(0, "请先登录", "0"));
                    break;
                }
                JsonObject o = find("collocations", cid);
                if (o == null) {
                    json(ex, envelope(0, "内容不存在", "0"));
                    break;
                }
                Set<String> set = likes.get(cid);
                if (set == null) likes.put(cid, set = new HashSet<>());
                boolean liked = set.add(uid);
                if (!liked) set.remove(uid);
                JsonObject env = envelope(0, liked ? "点赞成功" : "取消点赞成功", "1");
                env.addProperty("GoodsNum", goodNum(o));
                json(ex, env);
                break;
            }
            default: notFound(ex);
        }
    }

    // ---- 账号 ----

    private void login(HttpExchange ex, Map<String, String> p) throws IOException {
        String type = p.get("type");
        JsonObject u = null;
        if ("1".equals(type)) {
            String mobile = p.get("mobile");
            if (mobile == null || !codeOk(mobile, p.get("code"))) {
                json(ex, envelope(0, "验证码错误", "0"));
                return;
            }
            u = findUser("user_mobile", mobile);
            if (u == null) {
                u = newUser("", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "", "");
                u.addProperty("user_mobile", mobile);
            }
        } else {
            String prefix = "2".equals(type) ? "wx_" : "3".equals(type) ? "qq_" : "4".equals(type) ? "sina_" : null;
            String openId = prefix == null ? null : p.get(prefix + "OpenId");
            if (empty(openId)) {
                json(ex, envelope(0, "登录参数错误", "0"));
                return;
            }
            u = findUser("open_id", prefix + openId);
            if (u == null) {
                String g = p.get(prefix + "Gender");
                u = newUser(prefix + openId, orEmpty(p.get(prefix + "NickName")), orEmpty(p.get(prefix + "AvatarUrl")),
                        "0".equals(g) || "1".equals(g) ? g : "");
            }
        }
        JsonObject info = pick(u, "user_id", "user_nick", "user_img", "user_mobile", "user_email", "user_sex", "user_birthday");
        json(ex, envelope(1, "登陆成功!", "1", info));
    }

    private JsonObject newUser(String openId, String nick, String img, String sex) {
        JsonObject u = new JsonObject();
        String id = String.valueOf(nextUserId++);
        u.addProperty("user_id", id);
        u.addProperty("user_name", "");
        u.addProperty("user_nick", nick);
        u.addProperty("user_img", img);
        u.addProperty("user_mobile", "");
        u.addProperty("user_email", "");
        u.addProperty("user_sex", sex);
        u.addProperty("user_birthday", "");
        u.addProperty("open_id", openId);
        users.put(id, u);
        return u;
    }

    private JsonObject findUser(String key, String value) {
        for (JsonObject u : users.values()) {
            if (value.equals(str(u, key))) return u;
        }
        return null;
    }

    private void userReply(HttpExchange ex, JsonObject u, String msg) throws IOException {
        if (u == null) {
            json(ex, envelope(0, "用户不存在", "0"));
        } else {
            json(ex, envelope(1, msg, "1", pick(u, "user_id", "user_name", "user_nick", "user_mobile",
                    "user_email", "user_sex", "user_birthday", "user_img")));
        }
    }

    private boolean codeOk(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    // ---- 收藏 ----

    private void toggleCollection(HttpExchange ex, String kind, String uid, String cid) throws IOException {
        if (empty(uid)) {
            json(ex, envelope(0, "请先登录", "0"));
            return;
        }
        if (find(kind, cid) == null) {
            json(ex, envelope(0, "内容不存在", "0"));
            return;
        }
        List<String[]> list = collections.get(kind + ":" + uid);
        if (list == null) collections.put(kind + ":" + uid, list = new ArrayList<>());
        for (String[] c : list) {
            if (c[0].equals(cid)) {
                list.remove(c);
                json(ex, envelope(0, "取消收藏成功", "1"));
                return;
            }
        }
        list.add(new String[]{cid, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date())});
        json(ex, envelope(0, "收藏成功", "1"));
    }

    private boolean isCollected(String kind, String uid, String cid) {
        List<String[]> list = collections.get(kind + ":" + uid);
        if (list != null) {
            for (String[] c : list) if (c[0].equals(cid)) return true;
        }
        return false;
    }

    // newest first
    private List<JsonObject> collectedItems(String kind, String uid) {
        List<JsonObject> items = new ArrayList<>();
        List<String[]> list = collections.get(kind + ":" + uid);
        if (list == null) return items;
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject o = find(kind, list.get(i)[0]);
            if (o == null) continue;
            JsonObject c = pick(o, "ID", "Title", "Intro", "Pic");
            c.addProperty("Addtime", list.get(i)[1]);
            items.add(c);
        }
        return items;
    }

    // ---- 数据 ----

    private List<JsonObject> all(String kind) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(kind)) items.add(e.getAsJsonObject());
        return items;
    }

    // value null: no filtering
    private List<JsonObject> filter(String kind, String key, String value) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : all(kind)) {
            if (value == null || value.equals(str(o, key))) items.add(o);
        }
        return items;
    }

    private JsonObject find(String kind, String id) {
        for (JsonObject o : all(kind)) {
            if (str(o, "ID").equals(id)) return o;
        }
        return null;
    }

    private JsonObject detail(String kind, String id, String uid, String urlKey) {
        JsonObject o = find(kind, id);
        JsonArray arr = new JsonArray();
        if (o != null) {
            JsonObject c = o.deepCopy();
            c.addProperty(urlKey, pageUrl(kind, id));
            c.addProperty("Collection", flag(isCollected(kind, uid, id)));
            Set<String> set = likes.get(id);
            c.addProperty("IsGoos", flag(uid != null && set != null && set.contains(uid)));
            c.addProperty("GoodNum", goodNum(o));
            arr.add(c);
        }
        return envelope(arr.size(), "详情!", "1", arr);
    }

    private String goodNum(JsonObject o) {
        Set<String> set = likes.get(str(o, "ID"));
        return String.valueOf(Integer.parseInt(str(o, "GoodNum")) + (set == null ? 0 : set.size()));
    }

    private static String pageUrl(String kind, String id) {
        return SITE + "/home/Page?kind=" + kind + "&id=" + id;
    }

    // 详情页面: 标题和简介
    private void itemPage(HttpExchange ex, String kind, String id) throws IOException {
        JsonObject o = kind != null && seed.has(kind) && seed.get(kind).isJsonArray() ? find(kind, id) : null;
        if (o == null) {
            html(ex, 404, "内容不存在", "没有找到这条内容。");
        } else {
            html(ex, 200, str(o, "Title"), o.has("Intro") ? str(o, "Intro") : str(o, "Title"));
        }
    }

    // ---- 回复 ----

    private JsonObject envelope(int rows, String msg, String success) {
        JsonObject env = new JsonObject();
        env.addProperty("RowCount", rows);
        env.addProperty("Msg", msg);
        env.addProperty("Success", success);
        return env;
    }

    private JsonObject envelope(int rows, String msg, String success, JsonElement data) {
        JsonObject env = envelope(rows, msg, success);
        env.add("ResultData", data);
        return env;
    }

    private JsonObject list(List<JsonObject> items) {
        JsonArray arr = new JsonArray();
        for (JsonObject o : items) arr.add(o);
        return envelope(arr.size(), "获取成功!", "1", arr);
    }

    // 页号 Num 或 num, 从 0 开始
    private JsonObject page(List<JsonObject> items, Map<String, String> p, int size) {
        String key = p.containsKey("num") ? "num" : "Num";
        int num;
        try {
            num = Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            num = 0;
        }
        int from = Math.min(Math.max(num, 0) * size, items.size());
        JsonObject env = list(items.subList(from, Math.min(from + size, items.size())));
        env.addProperty(key, String.valueOf(num));
        return env;
    }

    private void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "application/json; charset=utf-8",
                "{\"Success\":\"0\",\"Msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    private void html(HttpExchange ex, int status, String title, String text) throws IOException {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        send(ex, status, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---- 解析请求 ----

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                p.put(k, v);
            }
        }
    }

    // multipart/form-data: 文本字段进 p, 文件进 files
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, sep, start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = headerParam(head, "name");
            if (name != null) {
                if (headerParam(head, "filename") != null) {
                    files.put(name, data);
                } else {
                    p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 4;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- 小工具 ----

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) c.addProperty(k, str(o, k));
        return c;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String flag(boolean b) {
        return b ? "True" : "False";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
