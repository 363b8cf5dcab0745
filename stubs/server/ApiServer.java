// Stand-in for the app's API server (lib_core/api/API.java): answers on 127.0.0.1 from park-data.json and what it is sent.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class ApiServer {
    private static final Gson GSON = new Gson();
    /** Rows per page of getColumnListById, which sends no page size. */
    private static final int COLUMN_ROWS = 4;

    /** The endpoints that act for the user of the Bearer token. */
    private static final List<String> USER_PATHS = Arrays.asList("/wisdom/auth/getUserInfo", "/wisdom/auth/updateUser",
            "/wisdom/auth/updatePassword", "/wisdom/auth/unsubscribe", "/wisdom/logout", "/wisdom/auth/uploadUserProfilePicture",
            "/wisdom/msgList", "/wisdom/getUnreadMsg", "/wisdom/readMsg", "/wisdom/Coupon/count_coupon",
            "/wisdom/Coupon/sum_getUser_Integral", "/wisdom/cardsetting/findConference");

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();          // token -> user guid
    private final Map<String, String> codes = new HashMap<>();           // phone -> last SMS code
    private final Map<String, List<String>> received = new HashMap<>();  // path -> bodies or queries
    private final Map<String, byte[]> files = new HashMap<>();           // uploaded pictures

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        reset();
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0: a free port). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Reloads the data file and forgets tokens, SMS codes, uploads and received requests. */
    public synchronized void reset() {
        try (InputStream in = open()) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            user.addProperty("password", hash(str(user, "password"), str(user, "loginName")));
        }
        tokens.clear();
        codes.clear();
        received.clear();
        files.clear();
    }

    /** The last SMS code issued to that phone, or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** A new token for that user, as sign-in gives one, or null for an unknown login name. */
    public synchronized String tokenFor(String loginName) {
        JsonObject user = find("users", r -> str(r, "loginName").equals(loginName));
        return user == null ? null : newToken(user);
    }

    /** The bodies (or, for requests without one, the queries) received at a path, in order. */
    public synchronized List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in at " + server.url());
    }

    private static InputStream open() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("park-data.json");
        return in != null ? in : Files.newInputStream(Paths.get("stubs/server/park-data.json"));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(body.isEmpty() && query != null ? query : body);
        Map<String, String> q = new HashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) {
            for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        JsonObject b = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? "" : auth.replaceFirst("^Bearer ?", "");
        JsonObject me = tokens.containsKey(token) ? find("users", r -> str(r, "guid").equals(tokens.get(token))) : null;

        byte[] out;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        if (path.startsWith("/wisdom/files/") && files.containsKey(path.substring(14))) {
            out = files.get(path.substring(14));
            type = "image/png";
        } else {
            Object answer;
            try {
                answer = answer(path, q, b, me, token, raw, ex.getRequestHeaders().getFirst("Content-Type"));
            } catch (RuntimeException e) {
                status = 500;
                answer = msg(500, String.valueOf(e));
            }
            if (answer == null) {
                status = 404;
                answer = msg(404, "no such endpoint: " + path);
            }
            out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String path, Map<String, String> q, JsonObject b, JsonObject me, String token, byte[] raw, String contentType) {
        String guid = str(b, "guid");
        if (path.startsWith("/wisdom/code/sms/")) {
            String phone = path.split("/")[4];
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            // No text message is sent here: the code is only printed and kept for smsCode and
            // checkCode, whereas the real endpoint delivers it to the phone.
            System.out.println("SMS code for " + phone + ": " + code);
            return msg(200, "验证码已发送");
        }
        switch (path) {
            case "/wisdom/auth/login": {
                JsonObject user = find("users", r -> str(r, "loginName").equals(str(b, "loginName")));
                if (user == null || !str(user, "password").equals(str(b, "password"))) {
                    return msg(201, "用户名或密码错误");
                }
                return signIn(user);
            }
            case "/wisdom/phone/validateCode": {
                String phone = str(b, "phone");
                if (!checkCode(phone, str(b, "code"))) {
                    return msg(201, "验证码错误");
                }
                JsonObject user = find("users", r -> str(r, "phone").equals(phone));
                if (user == null) {
                    user = GSON.fromJson("{\"userType\":1,\"chName\":\"\",\"email\":\"\",\"itemId\":\"\",\"itemName\":\"\",\"allItem\":\"\","
                            + "\"shId\":\"\",\"fileUrl\":\"\",\"password\":\"\",\"userItems\":[],\"userComp\":[]}", JsonObject.class);
                    user.addProperty("guid", "user-" + phone);
                    user.addProperty("loginName", phone);
                    user.addProperty("phone", phone);
                    data.getAsJsonArray("users").add(user);
                }
                if (!str(b, "openId").isEmpty()) {
                    user.addProperty("openId", str(b, "openId"));
                }
                return signIn(user);
            }
            case "/wisdom/auth/wxLogin":
                return msg(201, "微信登录不可用");
            case "/wisdom/auth/refreshToken": {
                JsonObject user = tokens.containsKey(q.get("token")) ? find("users", r -> str(r, "guid").equals(tokens.get(q.get("token")))) : null;
                return user == null ? expired() : obj("code", 210, "message", "刷新成功", "jwtToken", newToken(user));
            }
            case "/wisdom/auth/getIIS":
                return obj("code", 200, "data", false);
            case "/wisdom/auth/checkSignature":
                return obj("code", 200, "data", str(data, "signature").equals(str(b, "signature")) ? "1" : "0");
            case "/wisdom/auth/resetPassword": {
                String phone = str(b, "mobile");
                if (!checkCode(phone, str(b, "smsCode"))) {
                    return msg(201, "验证码错误");
                }
                JsonObject user = find("users", r -> str(r, "phone").equals(phone));
                if (user == null) {
                    return msg(201, "该手机号未注册");
                }
                user.addProperty("password", str(b, "newPassword"));
                return msg(200, "密码重置成功");
            }
            case "/wisdom/visit/insertVisitRecord":
            case "/wisdom/visit/accessDurationData":
                System.out.println((path.endsWith("Record") ? "visit: " : "duration: ") + GSON.toJson(b));
                return obj("code", 200, "message", "成功", "success", true);
            case "/wisdom/appConfiguration/version":
                return obj("code", 200, "message", "成功", "data", data.get("version"));
            case "/wisdom/column/getItem":
                return obj("code", "200", "message", "成功", "data", data.get("parks"));
            case "/wisdom/column/getMenus":
                return obj("code", "200", "message", "成功", "data",
                        rows("menus", r -> str(r, "project").equals(guid) && str(r, "type").equals(str(b, "type"))));
            case "/wisdom/column/getRotationImgs": {
                List<String> positions = Arrays.asList(str(b, "name").split(","));
                return obj("code", "200", "message", "成功", "data",
                        rows("banners", r -> str(r, "project").equals(guid) && positions.contains(str(r, "positionnum"))));
            }
            case "/wisdom/column/getColumnList": {
                // The body names the parent column as its one key besides guid, e.g. {"SY":"SY"}.
                String parent = b.keySet().stream().filter(k -> !k.equals("guid")).map(k -> str(b, k)).findFirst().orElse("");
                JsonArray columns = children(guid, parent);
                for (JsonElement c : columns) {
                    JsonObject column = c.getAsJsonObject();
                    column.addProperty("columnUrl", str(column, "url"));
                    column.add("contentInfoList", contents(guid, str(column, "id")));
                }
                return obj("code", "200", "msg", "成功", "data", columns);
            }
            case "/wisdom/column/getColumns": {
                // One entry for each column the body names (besides guid), in the body's order.
                JsonArray groups = new JsonArray();
                for (String key : b.keySet()) {
                    if (key.equals("guid")) continue;
                    JsonArray columns = children(guid, str(b, key));
                    for (JsonElement c : columns) {
                        c.getAsJsonObject().add("sonColumnList", children(guid, str(c.getAsJsonObject(), "id")));
                    }
                    groups.add(obj("id", str(b, key), "columnList", columns));
                }
                return obj("code", "200", "message", "成功", "data", groups);
            }
            case "/wisdom/column/getColumnListById": {
                String pageNum = str(b, "pageNum").isEmpty() ? "1" : str(b, "pageNum");
                return obj("code", "200", "message", "成功", "contentList", page(contents(guid, str(b, "column")), pageNum, "" + COLUMN_ROWS));
            }
            case "/wisdom/frmacment/GetAcmentList":
                return obj("code", 200, "message", "成功", "data",
                        page(rows("notices", r -> str(r, "project").equals(q.get("projectid"))), q.get("pageNum"), q.get("row")));
        }
        if (!USER_PATHS.contains(path)) {
            return null;
        }
        if (me == null) {
            // No token at all is not signed in (MeFragment asks even then and shows "未登录"); an unknown one has expired.
            return token.isEmpty() ? msg(401, "未登录") : expired();
        }
        String userId = str(me, "guid");
        switch (path) {
            case "/wisdom/auth/getUserInfo": {
                JsonObject user = me.deepCopy();
                user.remove("openId");
                return obj("code", 200, "message", "成功", "success", true, "data", user);
            }
            case "/wisdom/auth/updateUser":
                for (String key : new String[]{"chName", "email", "password"}) {
                    if (b.has(key)) me.addProperty(key, str(b, key));
                }
                return msg(200, "修改成功");
            case "/wisdom/auth/updatePassword":
                if (!str(me, "password").equals(str(b, "oldPassword"))) {
                    return msg(201, "原密码错误");
                }
                me.addProperty("password", str(b, "newPassword"));
                return msg(200, "密码修改成功");
            case "/wisdom/auth/unsubscribe":
                if (!str(me, "phone").equals(q.get("phone"))) {
                    return msg(201, "手机号与当前账号不符");
                }
                if (!checkCode(q.get("phone"), q.get("code"))) {
                    return msg(201, "验证码错误");
                }
                data.getAsJsonArray("users").remove(me);
                tokens.values().removeIf(userId::equals);
                return msg(200, "注销成功");
            case "/wisdom/logout":
                tokens.remove(token);
                return msg(205, "退出成功");
            case "/wisdom/auth/uploadUserProfilePicture": {
                String boundary = contentType == null ? "" : contentType.replaceFirst(".*boundary=", "");
                String text = new String(raw, StandardCharsets.ISO_8859_1);
                int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
                int end = text.indexOf("\r\n--" + boundary, start);
                if (start < 4 || end < 0) {
                    return msg(201, "没有图片");
                }
                String name = userId + "-" + (files.size() + 1) + ".png";
                files.put(name, Arrays.copyOfRange(raw, start, end));
                // A path under the portal's /wisdom base, as the app reads fileUrl.
                me.addProperty("fileUrl", "/files/" + name);
                return obj("code", 200, "message", "上传成功", "data", str(me, "fileUrl"));
            }
            case "/wisdom/msgList":
                return obj("code", 200, "message", "成功", "data",
                        page(rows("messages", r -> str(r, "userId").equals(q.get("userId"))), q.get("currentPage"), q.get("pageSize")));
            case "/wisdom/getUnreadMsg":
                return obj("code", 200, "message", "成功",
                        "data", rows("messages", r -> str(r, "userId").equals(q.get("userId")) && r.get("msgState").getAsInt() == 0).size());
            case "/wisdom/readMsg":
                // One message by its guid, or all of a user's messages.
                for (JsonElement m : data.getAsJsonArray("messages")) {
                    JsonObject message = m.getAsJsonObject();
                    if (q.containsKey("guid") ? str(message, "guid").equals(q.get("guid")) : str(message, "userId").equals(q.get("userId"))) {
                        message.addProperty("msgState", 1);
                    }
                }
                return msg(200, "成功");
            case "/wisdom/Coupon/count_coupon":
                return obj("code", "200", "message", "成功", "data", "" + rows("coupons", r -> str(r, "userId").equals(userId)).size());
            case "/wisdom/Coupon/sum_getUser_Integral": {
                int sum = 0;
                for (JsonElement r : rows("integral", r -> str(r, "userId").equals(userId))) {
                    sum += r.getAsJsonObject().get("points").getAsInt();
                }
                return obj("code", "200", "message", "成功", "data", "" + sum);
            }
            case "/wisdom/cardsetting/findConference": {
                JsonObject card = find("cards", r -> str(r, "userid").equals(str(b, "userid")));
                return card == null ? msg(201, "暂无名片") : obj("code", 200, "message", "成功", "success", true, "data", card);
            }
        }
        return null;
    }

    private JsonObject signIn(JsonObject user) {
        return obj("code", 203, "message", "登录成功", "success", true, "jwtToken", newToken(user));
    }

    private String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "guid"));
        return token;
    }

    /** True when the code is the last one issued to that phone; a code serves once. */
    private boolean checkCode(String phone, String code) {
        boolean ok = code != null && code.equals(codes.get(phone));
        if (ok) codes.remove(phone);
        return ok;
    }

    private JsonArray rows(String table, Predicate<JsonObject> filter) {
        JsonArray result = new JsonArray();
        for (JsonElement r : data.getAsJsonArray(table)) {
            if (filter.test(r.getAsJsonObject())) result.add(r.getAsJsonObject().deepCopy());
        }
        return result;
    }

    private JsonObject find(String table, Predicate<JsonObject> filter) {
        for (JsonElement r : data.getAsJsonArray(table)) {
            if (filter.test(r.getAsJsonObject())) return r.getAsJsonObject();
        }
        return null;
    }

    private JsonArray children(String project, String parent) {
        return rows("columns", r -> str(r, "project").equals(project) && str(r, "supColumn").equals(parent));
    }

    private JsonArray contents(String project, String column) {
        JsonArray list = rows("contents", r -> str(r, "project").equals(project) && str(r, "column").equals(column));
        for (JsonElement r : list) {
            r.getAsJsonObject().addProperty("JOUPURL", str(r.getAsJsonObject(), "url"));
        }
        return list;
    }

    /** One page of rows (pageNum from 1) with the page count. */
    private static JsonObject page(JsonArray all, String pageNum, String row) {
        int num = Integer.parseInt(pageNum == null ? "1" : pageNum);
        int size = Integer.parseInt(row == null ? "10" : row);
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i >= 0 && i < Math.min(all.size(), num * size); i++) {
            list.add(all.get(i));
        }
        return obj("pageNum", num, "row", size, "totalCount", all.size(), "pageCount", (all.size() + size - 1) / size, "list", list);
    }

    private static JsonObject expired() {
        return msg(212, "登录已过期，请重新登录");
    }

    private static JsonObject msg(int code, String message) {
        return obj("code", code, "message", message);
    }

    private static JsonObject obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return GSON.toJsonTree(map).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Shiro's Md5Hash(source, salt, 2).toHex(): MD5 of salt and source, then MD5 of that. */
    static String hash(String source, String salt) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(salt.getBytes(StandardCharsets.UTF_8));
            byte[] hashed = md5.digest(source.getBytes(StandardCharsets.UTF_8));
            md5.reset();
            hashed = md5.digest(hashed);
            StringBuilder hex = new StringBuilder();
            for (byte x : hashed) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
