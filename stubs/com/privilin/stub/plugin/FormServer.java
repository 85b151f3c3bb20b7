// Base of the loopback stand-ins for the login and pay plugins' servers: reads the plugins' form posts
// (plain "a", the Base64 form under "uks", every other value Base64) and answers JSON.
package com.privilin.stub.plugin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

abstract class FormServer {
    /** Starts on a free loopback port and returns the base URL. */
    final String listen() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    abstract JSONObject answer(Map<String, String> p) throws Exception;

    private void handle(HttpExchange ex) throws IOException {
        String body;
        String type = "application/json";
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                body = "<html><body>" + ex.getRequestURI().getQuery() + "</body></html>";
                type = "text/html";
            } else {
                Map<String, String> p = new HashMap<>();
                for (Map.Entry<String, String> e : form(read(ex)).entrySet()) {
                    if (e.getKey().equals("a")) p.put("a", e.getValue());
                    else if (e.getKey().equals("uks")) p.putAll(form(decode(e.getValue())));
                    else p.put(e.getKey(), decode(e.getValue()));
                }
                body = answer(p).toString();
            }
        } catch (Exception e) {
            body = "{\"code\":1001,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JSONObject reply(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static String read(HttpExchange ex) {
        Scanner s = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private static String decode(String v) {
        return new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }
}
