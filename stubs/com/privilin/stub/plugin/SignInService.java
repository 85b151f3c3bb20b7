// Stands in for the login plugin's sign-in server (ProtocolType.ACCOUNT, setting
// privilin.account.url). A user id with a non-empty token signs in; later calls need that token.
package com.privilin.stub.plugin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SignInService extends FormServer {
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public static String start() throws IOException {
        return new SignInService().listen();
    }

    @Override
    JSONObject answer(Map<String, String> p) throws Exception {
        String a = p.get("a"), un = p.get("un"), token = p.get("token");
        switch (a) {
            case "login":
                if (un == null || token == null || token.isEmpty()) return reply(1001, "login refused");
                sessions.put(un, token);
                return reply(1000, "").put("mid", un).put("user_name", un).put("vtoken", token).put("token", token);
            case "check_update":
                return reply(1000, "").put("version", "").put("messageInfos", new JSONArray());
            case "statistics":
            case "report_message":
                return reply(1000, "");
            case "logout":
                if (un != null) sessions.remove(un);
                return reply(1000, "");
            default:
                if (un == null || token == null || !token.equals(sessions.get(un))) return reply(1003, "not signed in");
                return reply(1000, "").put("mid", un).put("user_name", un).put("money", "0").put("voucher_total_num", 0);
        }
    }
}
