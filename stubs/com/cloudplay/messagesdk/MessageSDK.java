// Stands in for the cloud-play messaging SDK (com.cloudplay.messagesdk): one client per package and
// app id, holding the debug flag, the signed-in user and the handler that messages are given to.
package com.cloudplay.messagesdk;

import java.util.HashMap;
import java.util.Map;

public class MessageSDK {
    public interface MessageHandler {
        void handleMessage(String message);
    }

    private static final Map<String, MessageSDK> clients = new HashMap<>();

    private boolean debug;
    private String userId;
    private MessageHandler handler;

    public static synchronized void init(String packageName, String channel, String appId) {
        String key = packageName + "|" + appId;
        if (!clients.containsKey(key)) clients.put(key, new MessageSDK());
    }

    public static synchronized MessageSDK getInstance(String packageName, String channel, String appId) {
        return clients.get(packageName + "|" + appId);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.handler = handler;
    }
}
