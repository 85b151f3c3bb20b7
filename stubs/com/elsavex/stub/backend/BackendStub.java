// Stands in for the app-store backend (https://phone-app.example/cloudplay): a loopback HTTP server that
// answers the app's action requests on the state of backend.json (kept in memory) and serves the icons,
// screenshots, packages and pages that state points at. Start: BackendStub.start(), or run main.
package com.elsavex.stub.backend;

import com.elsavex.util.CryptoUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class BackendStub {
    static final String DATA = "stubs/com/elsavex/stub/backend/backend.json";
    static HttpServer server;
    static String base;
    static JSONObject db;
    static final Map<Long, JSONObject> apps = new HashMap<>();
    static final Map<String, JSONObject> tokens = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final JSONArray stats = new JSONArray(), feedback = new JSONArray();
    static final Random random = new Random();

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts the server once on a free loopback port and returns its base URL. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            db = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
            for (JSONObject a : each(db.getJSONArray("apps"))) {
                long id = a.getLong("appId");
                a.put("iconUrl", "files/icon/" + id + ".png").put("imageMobile", "files/shot/" + id + "-0.png")
                        .put("downloadUrl", "files/apk/" + id + (a.optInt("bigGame") == 1 ? ".hpk" : ".apk"));
                JSONArray shots = new JSONArray();
                for (int i = 0; i < a.optInt("shots"); i++) {
                    shots.put(new JSONObject().put("imgUrl", "files/shot/" + id + "-" + i + ".png"));
                }
                a.put("appThumbnails", shots);
                apps.put(id, rated(a));
            }
            expand(db.get("specials"));
            expand(db.get("feeds"));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/", BackendStub::serve);
            server.start();
        }
        return base;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("backend stand-in at " + start() + "/cloudplay");
    }

    /** The user this token was issued to at login, while it is still valid; null for any other token. */
    public static synchronized JSONObject signedIn(String token) {
        return tokens.get(token);
    }

    /** The last security code sent to this mobile number (the text message the user reads). */
    public static synchronized String sentCode(String mobile) {
        return codes.get(mobile);
    }

    static synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] out;
        int status = 200;
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                JSONObject req = new JSONObject(new String(readAll(ex), StandardCharsets.UTF_8));
                JSONObject r = new JSONObject().put("code", 1).put("message", "success");
                try {
                    act(req, req.getJSONObject("actionInfo"), r);
                } catch (Fail f) {
                    r = new JSONObject().put("code", f.code).put("message", f.getMessage());
                }
                out = abs(r).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                        : "application/vnd.android.package-archive";
                out = file(path);
            }
        } catch (Exception e) {
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        if (out == null) {
            out = new byte[0];
            status = 404;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void act(JSONObject req, JSONObject a, JSONObject r) throws Exception {
        JSONObject ui = a.optJSONObject("userInfo"), sa = a.optJSONObject("showAppInfo");
        if (ui == null) ui = new JSONObject();
        String mobile = ui.optString("mobile"), code = ui.optString("code");
        JSONObject u;
        switch (a.getInt("actionId")) {
            case 1001:
                u = find(ui.optString("account"));
                if (u == null || !u.optString("password").equals(ui.optString("password"))) {
                    throw new Fail(2, "账号或密码错误");
                }
                login(u, r);
                break;
            case 1002:
                u = user(ui);
                tokens.remove(u.remove("token"));
                break;
            case 1003:
                if (find(mobile) != null) throw new Fail(2, "该手机号已注册");
                check(mobile, code);
                u = newUser(mobile).put("mobile", mobile).put("password", ui.optString("password"));
                login(u, r);
                break;
            case 1004:
                u = find(mobile);
                if (u == null) throw new Fail(2, "账号不存在");
                check(mobile, code);
                u.put("password", ui.optString("password"));
                break;
            case 1006:
                u = user(ui);
                JSONObject other = find(mobile);
                if (other != null && other != u) throw new Fail(2, "该手机号已绑定其他账号");
                check(mobile, code);
                u.put("mobile", mobile);
                if (!ui.optString("password").isEmpty()) u.put("password", ui.optString("password"));
                break;
            case 1007:
                int codeType = ui.optInt("type");
                if (!mobile.matches("\\d{11}|.+@.+")) throw new Fail(2, "手机号格式错误");
                if (codeType == 3 && find(mobile) != null) throw new Fail(2, "该手机号已注册");
                if (codeType == 2 && find(mobile) == null) throw new Fail(2, "账号不存在");
                if (codeType == 1 || codeType == 5) user(ui);
                // This stub sends no text message: the six-digit code is stored in memory and
                // printed to standard output, and tests read it back through sentCode.
                codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                System.out.println("backend stand-in: code for " + mobile + " is " + codes.get(mobile));
                break;
            case 1008:
                JSONObject invite = null;
                for (JSONObject i : each(db.getJSONArray("invites"))) {
                    if (i.getString("inviteCode").equalsIgnoreCase(code)) invite = i;
                }
                if (invite == null) throw new Fail(2, "激活码无效");
                if (invite.has("user")) {
                    u = byId(invite.getLong("user")).put("activeStatus", 1);
                    invite.put("status", 1);
                } else {
                    u = newUser(null);
                    invite.put("status", 1).put("user", u.getLong("id"));
                }
                login(u, r);
                break;
            case 1010:
                r.put("wxContent", CryptoUtils.encrypt(db.getJSONObject("wxContent").toString()));
                break;
            case 1011:
                JSONObject auth = ui.optJSONObject("authResult");
                String openId = auth == null ? "" : auth.optString("openid", auth.optString("uid"));
                if (openId.isEmpty()) throw new Fail(2, "微信授权失败");
                u = null;
                for (JSONObject x : each(db.getJSONArray("users"))) {
                    if (openId.equals(x.optString("openid"))) u = x;
                }
                if (u == null) {
                    u = newUser(null).put("openid", openId).put("nickName", auth.optString("name"))
                            .put("headIcon", auth.optString("iconurl")).put("updateNickname", 0);
                }
                login(u, r);
                break;
            case 1012:
                r.put("userInfo", info(user(ui)));
                break;
            case 1014:
                u = user(ui);
                if (ui.optString("nickName").trim().isEmpty()) throw new Fail(2, "昵称不能为空");
                u.put("nickName", ui.optString("nickName").trim()).put("updateNickname", 0);
                r.put("userInfo", info(u));
                break;
            case 1015:
                u = user(ui);
                String head = "files/head/" + u.getLong("id") + "-" + System.currentTimeMillis() + ".png";
                uploads.put("/" + head, Base64.getMimeDecoder().decode(ui.optString("headIcon")));
                r.put("userInfo", info(u.put("headIcon", head)));
                break;
            case 2002:
                u = user(ui);
                JSONArray games = new JSONArray();
                for (JSONObject g : each(u.getJSONArray("cloud"))) {
                    games.put(new JSONObject(apps.get(g.getLong("app")).toString()).put("lastedTimes", g.get("lastedTimes")));
                }
                page(a, games, r, "showAppInfos");
                break;
            case 2003:
                JSONArray cloud = user(ui).getJSONArray("cloud");
                int before = cloud.length();
                for (int i = cloud.length() - 1; i >= 0; i--) {
                    if (cloud.getJSONObject(i).getLong("app") == sa.optLong("appId")) cloud.remove(i);
                }
                if (cloud.length() == before) throw new Fail(2, "该游戏不在列表中");
                break;
            case 2007:
                r.put("cpStrategyInfo", new JSONObject(db.getJSONObject("strategy").toString())
                        .put("transactionID", UUID.randomUUID().toString())).put("showAppInfo", app(sa));
                break;
            case 2008:
                u = user(ui);
                JSONArray mine = new JSONArray();
                for (JSONObject i : each(db.getJSONArray("invites"))) {
                    if (i.getLong("owner") == u.getLong("id")) {
                        mine.put(new JSONObject().put("inviteCode", i.get("inviteCode")).put("status", i.get("status")));
                    }
                }
                r.put("actcodeInfos", mine);
                break;
            case 2009:
                u = user(ui);
                JSONArray messages = new JSONArray();
                for (JSONObject m : each(db.getJSONArray("messages"))) {
                    if (m.getLong("user") == u.getLong("id")) messages.put(m);
                }
                r.put("messageInfos", messages);
                break;
            case 2010:
                u = user(ui);
                JSONObject app = app(sa);
                JSONArray rated = u.has("rated") ? u.getJSONArray("rated") : new JSONArray();
                for (int i = 0; i < rated.length(); i++) {
                    if (rated.getLong(i) == app.getLong("appId")) throw new Fail(2, "您已经评价过了");
                }
                int score = sa.optInt("score");
                if (score < 1 || score > 10) throw new Fail(2, "评分无效");
                app.getJSONArray("scores").put(score);
                u.put("rated", rated.put(app.getLong("appId")));
                rated(app);
                break;
            case 2011:
                JSONObject message = null;
                for (JSONObject m : each(db.getJSONArray("messages"))) {
                    if (m.getString("id").equals(a.optString("messageId"))) message = m;
                }
                if (message == null) throw new Fail(2, "消息不存在");
                message.put("isRead", 1);
                break;
            case 3001:
                int typeId = a.optInt("typeId");
                JSONArray items = new JSONArray();
                if (typeId == 2) {
                    items = db.getJSONArray("feeds");
                } else {
                    for (JSONObject x : each(db.getJSONArray("apps"))) {
                        if (has(x.getJSONArray("ranks"), typeId)) {
                            items.put(new JSONObject().put("style", 1).put("showAppInfo", x));
                        }
                    }
                }
                page(a, items, r.put("serverCache", "rank" + typeId), "itemInfos");
                break;
            case 3002:
                JSONObject shown = app(sa);
                if (shown != null) r.put("showAppInfo", shown);
                break;
            case 3005:
            case 3010:
                r.put("keywordInfo", new JSONObject().put("intervalTime", db.getJSONObject("keywords").getInt("intervalTime"))
                        .put("keywords", db.getJSONObject("keywords").get(a.getInt("actionId") == 3005 ? "search" : "hot")));
                break;
            case 3007:
                String key = a.optString("keyword").trim().toLowerCase();
                JSONArray found = new JSONArray(), suggest = new JSONArray();
                for (JSONObject x : each(db.getJSONArray("apps"))) {
                    if (!key.isEmpty() && (x.getString("appName") + " " + x.getString("pkg") + " "
                            + x.optString("cateName")).toLowerCase().contains(key)) {
                        found.put(x);
                        suggest.put(x.getString("appName"));
                    }
                }
                JSONArray words = db.getJSONObject("keywords").getJSONArray("search");
                for (int i = 0; i < words.length(); i++) {
                    if (!key.isEmpty() && words.getString(i).contains(key)) suggest.put(words.get(i));
                }
                page(a, found, r, "showAppInfos");
                if (a.optInt("typeId") == 2) r.put("suggestion", suggest);
                if (found.length() == 0 && a.optInt("typeId") == 1) {
                    JSONArray others = new JSONArray();
                    for (JSONObject x : each(db.getJSONArray("apps"))) {
                        if (has(x.getJSONArray("ranks"), 2)) others.put(x);
                    }
                    r.put("suggestShowAppInfos", others);
                }
                break;
            case 3008:
                JSONObject special = null;
                JSONObject si = a.optJSONObject("specialInfo");
                for (JSONObject s : each(db.getJSONArray("specials"))) {
                    if (si != null && s.getLong("specialId") == si.optLong("specialId")) special = s;
                }
                if (special == null) throw new Fail(2, "专题不存在");
                JSONArray rows = new JSONArray().put(new JSONObject().put("style", 6).put("specialInfo", special));
                for (JSONObject x : each(special.getJSONArray("showAppInfos"))) {
                    rows.put(new JSONObject().put("style", 1).put("showAppInfo", x));
                }
                page(a, rows, r, "itemInfos");
                break;
            case 3009:
                JSONArray updates = new JSONArray();
                for (JSONObject l : each(a.optJSONArray("showAppInfos"))) {
                    for (JSONObject x : each(db.getJSONArray("apps"))) {
                        if (x.getString("pkg").equals(l.optString("packageName"))
                                && x.getInt("versionCode") > l.optInt("versionCode")) updates.put(x);
                    }
                }
                r.put("showAppInfos", updates);
                break;
            case 4001:
                r.put("sysRuleInfo", db.getJSONObject("sysRuleInfo"));
                break;
            case 4003:
                JSONObject update = db.getJSONObject("update");
                if (req.getJSONObject("appInfo").optInt("versionCode") < update.getInt("versionCode")) {
                    r.put("appUpdateInfo", new JSONObject(update.toString()).put("downloadUrl", "files/update.apk"));
                }
                break;
            case 4004:
                for (JSONObject l : each(a.optJSONArray("logInfos"))) stats.put(l);
                break;
            case 4005:
                r.put("feedbackFormPropInfos", db.getJSONArray("feedbackForm"));
                break;
            case 4006:
                JSONArray given = a.optJSONArray("feedbackInfos");
                if (given == null || given.length() == 0) throw new Fail(2, "请选择反馈内容");
                feedback.put(given);
                break;
            default:
                throw new Fail(2, "unknown action " + a.opt("actionId"));
        }
    }

    static Iterable<JSONObject> each(JSONArray array) throws Exception {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    static boolean has(JSONArray array, long value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getLong(i) == value) return true;
        }
        return false;
    }

    static void page(JSONObject a, JSONArray all, JSONObject r, String key) throws Exception {
        int size = db.getInt("pageSize"), total = (all.length() + size - 1) / size;
        int current = Math.min(a.optInt("currentPage") + 1, Math.max(total, 1));
        JSONArray part = new JSONArray();
        for (int i = (current - 1) * size; i < Math.min(current * size, all.length()); i++) part.put(all.get(i));
        r.put(key, part).put("currentPage", current).put("totalPage", total);
    }

    static JSONObject app(JSONObject sa) throws Exception {
        if (sa == null) return null;
        if (sa.has("pkg")) {
            for (JSONObject x : apps.values()) {
                if (x.getString("pkg").equals(sa.optString("pkg"))) return x;
            }
            return null;
        }
        return apps.get(sa.optLong("appId"));
    }

    static JSONObject rated(JSONObject a) throws Exception {
        JSONArray scores = a.getJSONArray("scores");
        double sum = 0;
        for (int i = 0; i < scores.length(); i++) sum += scores.getInt(i);
        double avg = scores.length() == 0 ? 0 : sum / scores.length();
        return a.put("score", (int) Math.round(avg)).put("calScore", Math.round(avg * 10) / 10.0)
                .put("calScoreStr", String.format("%.1f", avg)).put("rate", Math.round(avg * 10))
                .put("rateStr", Math.round(avg * 10) + "%").put("star", String.valueOf(Math.round(avg) / 2.0))
                .put("commentCount", scores.length()).put("commentCountStr", scores.length() + "人评分");
    }

    static void expand(Object o) throws Exception {
        if (o instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) o).length(); i++) expand(((JSONArray) o).get(i));
        } else if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            if (j.has("app")) j.put("showAppInfo", apps.get(((Number) j.remove("app")).longValue()));
            if (j.has("apps")) {
                JSONArray list = new JSONArray(), ids = (JSONArray) j.remove("apps");
                for (int i = 0; i < ids.length(); i++) list.put(apps.get(ids.getLong(i)));
                j.put("showAppInfos", list).put("appsCount", list.length());
            }
            if (j.has("specials")) {
                JSONArray list = new JSONArray(), ids = (JSONArray) j.remove("specials");
                for (JSONObject s : each(db.getJSONArray("specials"))) {
                    if (has(ids, s.getLong("specialId"))) list.put(s);
                }
                j.put("specialInfos", list);
            }
            for (String k : j.keySet().toArray(new String[0])) {
                if (!k.startsWith("show") && !k.equals("specialInfos")) expand(j.get(k));
            }
        }
    }

    /** Copies a reply with every "files/..." value made absolute on this server. */
    static Object abs(Object o) throws Exception {
        if (o instanceof JSONObject) {
            JSONObject c = new JSONObject();
            for (String k : ((JSONObject) o).keySet()) c.put(k, abs(((JSONObject) o).get(k)));
            return c;
        }
        if (o instanceof JSONArray) {
            JSONArray c = new JSONArray();
            for (int i = 0; i < ((JSONArray) o).length(); i++) c.put(abs(((JSONArray) o).get(i)));
            return c;
        }
        return o instanceof String && ((String) o).startsWith("files/") ? base + "/" + o : o;
    }

    static JSONObject find(String name) throws Exception {
        for (JSONObject u : each(db.getJSONArray("users"))) {
            if (!name.isEmpty() && (name.equals(u.optString("loginName")) || name.equals(u.optString("mobile"))
                    || name.equals(u.optString("email")))) return u;
        }
        return null;
    }

    static JSONObject byId(long id) throws Exception {
        for (JSONObject u : each(db.getJSONArray("users"))) {
            if (u.getLong("id") == id) return u;
        }
        throw new Fail(2, "用户不存在");
    }

    static JSONObject user(JSONObject ui) throws Exception {
        JSONObject u = tokens.get(ui.optString("token"));
        if (u == null) throw new Fail(1000, "登录已失效，请重新登录");
        return u;
    }

    static JSONObject newUser(String loginName) throws Exception {
        JSONArray users = db.getJSONArray("users");
        long id = users.getJSONObject(users.length() - 1).getLong("id") + 1;
        JSONObject u = new JSONObject().put("id", id).put("userId", "u" + id)
                .put("loginName", loginName == null ? "hm" + id : loginName).put("nickName", "").put("levelId", 1)
                .put("safeLevel", 1).put("activeStatus", 1).put("updateNickname", 1).put("loginCount", 0)
                .put("cloud", new JSONArray());
        users.put(u);
        return u;
    }

    static void check(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) throw new Fail(2, "验证码错误");
        codes.remove(mobile);
    }

    static void login(JSONObject u, JSONObject r) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.remove(u.optString("token"));
        tokens.put(token, u.put("token", token).put("loginCount", u.optLong("loginCount") + 1));
        r.put("userInfo", info(u));
    }

    static JSONObject info(JSONObject u) throws Exception {
        return new JSONObject(u, new String[]{"id", "userId", "loginName", "token", "mobile", "email", "headIcon",
                "nickName", "levelId", "vipLevel", "money", "safeLevel", "loginCount", "activeStatus", "updateNickname"});
    }

    static byte[] file(String path) throws Exception {
        if (uploads.containsKey(path)) return uploads.get(path);
        if (path.endsWith(".png")) {
            // Icons and screenshots are not stored images but drawn on each request: a 64×64
            // picture with a white top band of 8 rows and a colour taken from the path's hash, so
            // the same path always gives the same picture.
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int color = path.hashCode() & 0xffffff;
            for (int i = 0; i < 64 * 64; i++) image.setRGB(i % 64, i / 64, i / 64 < 8 ? 0xffffff : color);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        }
        if (path.endsWith(".html")) {
            return ("<html><head><title>" + path.substring(path.lastIndexOf('/') + 1) + "</title></head><body>"
                    + path + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (path.equals("/files/update.apk")) {
            JSONObject u = db.getJSONObject("update");
            return apk("com.elsavex", u.getInt("versionCode"), u.getString("version"));
        }
        if (path.matches("/files/apk/\\d+\\.(apk|hpk)")) {
            JSONObject a = apps.get(Long.parseLong(path.replaceAll("\\D", "")));
            if (a == null) return null;
            // Packages are built on request and hold only a manifest with the app's package name
            // and version; a .hpk path gets that package zipped once more as "<pkg>.apk".
            byte[] apk = apk(a.getString("pkg"), a.getInt("versionCode"), a.getString("version"));
            return path.endsWith(".hpk") ? zip(a.getString("pkg") + ".apk", apk) : apk;
        }
        return null;
    }

    /** A minimal package the system's parser accepts: a binary AndroidManifest.xml naming pkg and version. */
    static byte[] apk(String pkg, int versionCode, String versionName) throws IOException {
        String[] strings = {"versionCode", "versionName", "android", "http://schemas.android.com/apk/res/android",
                "package", "manifest", pkg, versionName};
        java.nio.ByteBuffer pool = java.nio.ByteBuffer.allocate(4096).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int offsets = 28, data = offsets + 4 * strings.length, at = 0;
        pool.position(data);
        for (int i = 0; i < strings.length; i++) {
            pool.putInt(offsets + 4 * i, at);
            pool.putShort((short) strings[i].length());
            for (char c : strings[i].toCharArray()) pool.putChar(c);
            pool.putShort((short) 0);
            at = pool.position() - data;
        }
        while (pool.position() % 4 != 0) pool.put((byte) 0);
        int poolSize = pool.position();
        pool.putShort(0, (short) 1).putShort(2, (short) 28).putInt(4, poolSize).putInt(8, strings.length).putInt(20, data);
        java.nio.ByteBuffer x = java.nio.ByteBuffer.allocate(8192).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        x.putShort((short) 3).putShort((short) 8).putInt(0).put(pool.array(), 0, poolSize);
        x.putShort((short) 0x180).putShort((short) 8).putInt(16).putInt(0x0101021b).putInt(0x0101021c);
        x.putShort((short) 0x100).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(3);
        x.putShort((short) 0x102).putShort((short) 16).putInt(36 + 3 * 20).putInt(1).putInt(-1).putInt(-1).putInt(5)
                .putShort((short) 20).putShort((short) 20).putShort((short) 3).putShort((short) 0).putShort((short) 0).putShort((short) 0);
        x.putInt(3).putInt(0).putInt(-1).putShort((short) 8).put((byte) 0).put((byte) 0x10).putInt(versionCode);
        x.putInt(3).putInt(1).putInt(7).putShort((short) 8).put((byte) 0).put((byte) 3).putInt(7);
        x.putInt(-1).putInt(4).putInt(6).putShort((short) 8).put((byte) 0).put((byte) 3).putInt(6);
        x.putShort((short) 0x103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(5);
        x.putShort((short) 0x101).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(3);
        x.putInt(4, x.position());
        return zip("AndroidManifest.xml", java.util.Arrays.copyOf(x.array(), x.position()));
    }

    static byte[] zip(String name, byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
        }
        return out.toByteArray();
    }

    static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(out);
        return out.toByteArray();
    }
}
