/*
 * Parses a reply text into its code, message and full JSON object. A missing or non-numeric code
 * throws JSONException, and a missing message becomes an empty string.
 */
package com.privilin.loginplugin.protocols;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器应答: {"code":1000, "message":"...", 其余字段}
 */
public class ServerResponse {
    public int code;
    public String message;
    public JSONObject json;

    public ServerResponse(String option) throws JSONException {
        json = new JSONObject(option);
        code = json.getInt("code");
        message = json.optString("message");
    }
}
