/*
 * Bridges cloud messages to login. A JSON message carrying userId and token calls ZHLoginSDK.login
 * with those values and userName, which is empty when absent. onLoginFailed shows the error
 * description as a toast. init must run first, because getInstance returns null until then;
 * setContext can later replace the context with an activity.
 */
package com.privilin.loginplugin.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cloudplay.messagesdk.MessageSDK;
import com.privilin.loginplugin.ZHErrorInfo;
import com.privilin.loginplugin.ZHLoginSDK;

import org.json.JSONObject;

/**
 * 云游戏内登录: 云端消息 {userName, userId, token} 触发登录, 登录失败时提示
 */
public class CloudLoginManager implements MessageSDK.MessageHandler {
    private static CloudLoginManager instance;
    private static Context context;

    public static void init(Context c) {
        context = c;
        instance = new CloudLoginManager();
    }

    public static CloudLoginManager getInstance() {
        return instance;
    }

    public static void setContext(Activity activity) {
        context = activity;
    }

    @Override
    public void handleMessage(String message) {
        // Malformed JSON is logged and dropped, and messages lacking either key are ignored.
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("userId") && json.has("token")) {
                ZHLoginSDK.getInstance().login(context, json.optString("userName"), json.getString("userId"),
                        json.getString("token"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLoginFailed(ZHErrorInfo errorInfo) {
        Toast.makeText(context, errorInfo.desc, Toast.LENGTH_SHORT).show();
    }
}
