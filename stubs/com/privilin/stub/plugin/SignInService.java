// Stands in for the login plugin's sign-in server (ProtocolType.ACCOUNT, setting privilin.account.url). It shares
// the app-store backend stand-in's users: a user id signs in only with the token the backend issued to that user
// at login, and later calls need that token while the backend still holds it.
package com.privilin.stub.plugin;

import com.elsavex.stub.backend.BackendStub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

public final class SignInService extends FormServer {

    public static String start() throws IOException {
        return new SignInService().listen();
    }

    @Override
    JSONObject answer(Map<String, String> p) throws Exception {
        String a = p.get("a"), un = p.get("un"), token = p.get("token");
        JSONObject user = BackendStub.signedIn(token);
        boolean own = un != null && user != null && un.equals(user.optString("userId"));
        switch (a) {
            case "login":
                if (!own) return reply(1001, "login refused");
                return reply(1000, "").put("mid", un).put("user_name", un).put("vtoken", token).put("token", token);
            case "check_update":
                return reply(1000, "").put("version", "").put("messageInfos", new JSONArray());
            case "statistics":
            case "report_message":
            case "logout":
                return reply(1000, "");
            default:
                if (!own) return reply(1003, "not signed in");
                return reply(1000, "").put("mid", un).put("user_name", un).put("money", user.optString("money", "0"))
                        .put("voucher_total_num", 0);
        }
    }
}
