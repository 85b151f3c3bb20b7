// Stands in for the HMCP cloud-game (SaaS) server of the player SDK com.privilin.hmcp: a loopback
// HTTP endpoint for the actions 104, 108, 102, 201 and 202 (bodies AES-encrypted with the SDK's keys,
// read the same way), the message WebSocket (queue, stream URLs, time warning, time limit, message
// acks), the instance socket taking input events, and the streams themselves: a header line
// "<width>x<height>" and data until the session ends. Point the SDK at it with the system property
// hmcp.server.url = url().
package com.privilin.stub.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CloudGameServer {
    static final String[][] RESOLUTIONS = {{"1", "720p", "3000", "1", "1280x720"}, {"2", "480p", "1500", "0", "854x480"}};
    static final String[] METAS = {"prompt_wait_message", "In queue, position |", "prompt_wait_man_time", "In queue, position |, about |",
            "prompt_queueing", "Queueing", "toast_play_time", "You can play for |", "toast_game_over", "Time is up in |",
            "toast_countdown", "Game over in |", "prompt_game_over", "Your play time is over",
            "toast_saas_ready_to_stop", "Play stops in |", "tips_saas_to_stop", "Play stops soon",
            "prompt_hmcp_error", "Connection failed", "prompt_network_unavailable", "Network unavailable",
            "toast_no_input", "No input for too long", "revolveTime", "5", "ping_interval_time", "30", "ping_delay_time", "10"};
    /** Queue positions sent before the stream; the times (ms) go with the stream message. */
    public volatile int queueLength, playingTime = 600000, remindTime = 60000, countdownTime = 30000;
    /** Whether the configuration (108) carries a switch list; the real server may leave it out. */
    public volatile boolean switches = true;
    /** What the SDK sent: "action <id>", messages to the game and input events. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    final SecureRandom random = new SecureRandom();
    final HttpServer http;
    final Sockets sockets = new Sockets();
    int ids;
    static CloudGameServer shared;

    /** Starts one shared server and returns the URL for hmcp.server.url. */
    public static synchronized String start() throws Exception {
        if (shared == null) shared = new CloudGameServer();
        return shared.url();
    }

    static class Session {
        String cloudId, secretKey, signature, resolution = "1", stream;
        volatile WebSocket access;
        volatile int generation;
        volatile boolean over, started;
    }

    public CloudGameServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/saas", this::action);
        http.createContext("/stream/", this::stream);
        http.createContext("/speed", ex -> reply(ex, new byte[256 * 1024]));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        sockets.start();
        sockets.started.await(10, TimeUnit.SECONDS);
    }

    public String url() {
        return base() + "/saas";
    }

    String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() throws InterruptedException {
        for (Session s : sessions.values()) end(s);
        timer.shutdownNow();
        sockets.stop();
        http.stop(0);
    }

    static void reply(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    String randomText(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
        return sb.toString();
    }

    void action(HttpExchange ex) throws IOException {
        JSONObject body = JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject action = body.getJSONObject("action");
        int id = action.getIntValue("actionId");
        received.add("action " + id);
        Session s = sessions.get(String.valueOf(action.getString("randomKey")));
        JSONObject r = new JSONObject();
        JSONObject data;
        try {
            // 201 and 202 are keyed with the session's secret, the others with the random key
            String key = id == 201 || id == 202 ? s.secretKey : ("and0123456789012" + action.getString("randomKey")).toLowerCase();
            data = JSON.parseObject(decrypt(body.getString("data"), key));
            r.put("code", 0);
        } catch (Exception e) {
            data = null;
            r.put("code", 10201);
            r.put("msg", "bad request");
        }
        if (data != null) {
            switch (id) {
                case 104:
                    r.put("deviceId", "d" + randomText(12));
                    break;
                case 108:
                    configure(r);
                    break;
                case 102:
                    JSONObject user = data.getJSONObject("userInfo");
                    if (data.getString("cToken") == null || data.getString("cToken").isEmpty() || user == null || user.getString("userToken") == null) {
                        r.put("code", 10212);
                        r.put("msg", "user token invalid");
                        break;
                    }
                    s = new Session();
                    s.cloudId = "c" + ++ids;
                    s.secretKey = randomText(16);
                    s.signature = randomText(8);
                    sessions.put(s.cloudId, s);
                    r.put("cloudId", s.cloudId);
                    r.put("secretKey", s.secretKey);
                    r.put("signature", s.signature);
                    r.put("messageServerInfo", new JSONObject().fluentPut("socketUrl", "ws://127.0.0.1:" + sockets.getPort()));
                    break;
                case 201:
                    Session session = s;
                    if (data.getString("resolution") != null) session.resolution = data.getString("resolution");
                    r.put("status", 1);
                    if (session.started || data.getIntValue("opType") == 2 || queueLength == 0) {
                        timer.execute(() -> play(session));
                    } else {
                        for (int i = queueLength; i > 0; i--) {
                            int index = i;
                            timer.schedule(() -> send(session, 1, new JSONObject().fluentPut("index", index).fluentPut("timeStr", "")), 200L * (queueLength - i), TimeUnit.MILLISECONDS);
                        }
                        timer.schedule(() -> play(session), 200L * queueLength, TimeUnit.MILLISECONDS);
                    }
                    break;
                case 202:
                    end(s);
                    break;
                default:
                    r.put("code", 1);
                    r.put("msg", "unknown action");
            }
        }
        reply(ex, r.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    void configure(JSONObject r) {
        JSONArray metas = new JSONArray(), resolutions = new JSONArray();
        for (int i = 0; i < METAS.length; i += 2) metas.add(new JSONObject().fluentPut("k", METAS[i]).fluentPut("v", METAS[i + 1]));
        for (String[] res : RESOLUTIONS) resolutions.add(new JSONObject().fluentPut("id", res[0]).fluentPut("name", res[1]).fluentPut("peakBitRate", res[2]).fluentPut("defaultChoice", res[3]));
        r.put("setDataInfo", metas);
        r.put("interactiveTalkInfo", new JSONArray());
        if (switches) r.put("switchInfo", new JSONArray());
        r.put("resolutionInfo", resolutions);
        r.put("tipsInfo", new JSONArray().fluentAdd(new JSONObject().fluentPut("tip", "Tap the gear to change the picture quality")));
        r.put("introAnimationInfo", new JSONArray());
        r.put("speedMeasurementInfo", new JSONArray().fluentAdd(new JSONObject().fluentPut("url", base() + "/speed").fluentPut("playTime", 1)));
    }

    /** Hands out (new) stream URLs; the first start also sets the time warning and the time limit. */
    void play(Session s) {
        if (s.over) return;
        int generation = ++s.generation;
        String stream = base() + "/stream/" + s.cloudId + "/" + generation + "/";
        send(s, 5, new JSONObject().fluentPut("videoUrl", stream + "video").fluentPut("audioUrl", stream + "audio")
                .fluentPut("inputUrl", "ws://127.0.0.1:" + sockets.getPort() + "/input/" + s.cloudId).fluentPut("resolution", s.resolution)
                .fluentPut("playingTime", playingTime).fluentPut("remindTime", remindTime).fluentPut("countdownTime", countdownTime));
        if (!s.started) {
            s.started = true;
            timer.schedule(() -> send(s, 14, new JSONObject().fluentPut("timeStr", remindTime / 1000 + "s")), playingTime - remindTime, TimeUnit.MILLISECONDS);
            timer.schedule(() -> {
                send(s, 4, new JSONObject());
                end(s);
            }, playingTime, TimeUnit.MILLISECONDS);
        }
    }

    void end(Session s) {
        if (s != null) s.over = true;
    }

    /** Server operation messages; the last stream message is sent again when the socket reconnects. */
    void send(Session s, int operation, JSONObject data) {
        if (s.over) return;
        JSONObject message = new JSONObject().fluentPut("type", 2).fluentPut("ack", 0).fluentPut("mid", "S" + randomText(8))
                .fluentPut("payload", new JSONObject().fluentPut("operation", operation).fluentPut("data", data).toJSONString());
        if (operation == 5) s.stream = message.toJSONString();
        WebSocket access = s.access;
        if (access != null && access.isOpen()) access.send(message.toJSONString());
    }

    void stream(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");
        Session s = sessions.get(path[2]);
        int generation = Integer.parseInt(path[3]);
        if (s == null || s.over || s.generation != generation) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String size = "0x0";
        for (String[] res : RESOLUTIONS) if (res[0].equals(s.resolution) && path[4].equals("video")) size = res[4];
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            out.write((size + "\n").getBytes(StandardCharsets.UTF_8));
            while (!s.over && s.generation == generation) {
                out.write(new byte[64]);
                out.flush();
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    class Sockets extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Sockets() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            URI uri = URI.create(handshake.getResourceDescriptor());
            Map<String, String> query = new ConcurrentHashMap<>();
            if (uri.getQuery() != null) for (String pair : uri.getQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) query.put(kv[0], kv[1]);
            }
            Session s = sessions.get(uri.getPath().startsWith("/input/") ? uri.getPath().substring(7) : String.valueOf(query.get("cid")));
            if (s == null || s.over || uri.getPath().equals("/websocket") && !s.signature.equals(query.get("sign"))) {
                conn.close(1008, "refused");
                return;
            }
            if (uri.getPath().equals("/websocket")) {
                s.access = conn;
                conn.setAttachment(s);
                if (s.stream != null) conn.send(s.stream);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            received.add(message);
            if (conn.getAttachment() != null && message.startsWith("{")) {
                JSONObject m = JSON.parseObject(message);
                if (m.getIntValue("ack") == 1) {
                    conn.send(new JSONObject().fluentPut("type", m.get("type")).fluentPut("ack", 2).fluentPut("mid", m.get("mid")).toJSONString());
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Session s = conn.getAttachment();
            if (s != null && s.access == conn) s.access = null;
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }
    }
}
