/*
 * Wraps the Countly SDK so other code can report events by id. init starts Countly once with an
 * app key and server URL, and release stops it. recordEvent packs the id with the public static
 * identity fields into one map, sent as a single named event. Callers set those static fields
 * before recording, and any that are still null are sent as "0".
 */
package com.privilin.hmcp.utils;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

public class AnalyticsUtils {

    public static String deviceId = null;
    public static String accessKeyId = null;
    public static String channelId = null;
    public static String extraId = null;
    public static String cloudId = null;
    /**
     * Tracks this class's own start and stop. recordEventWithData checks Countly's own initialized
     * state instead.
     */
    public static boolean initialized = false;
    public static String uid = null;

    private static final String TAG = AnalyticsUtils.class.getSimpleName();

    public static void release() {
        Logger.info(TAG, "==unInit===");
        // Stop runs only after a successful init, and the flag is reset even if onStop throws.
        if (initialized) {
            try {
                Countly.sharedInstance().onStop();
            } catch (Exception e) {
                Logger.error(TAG, e.toString());
            }
            initialized = false;
        }
    }

    // init method
    public static void init(Context context, String appKey, String serverUrl) {
        Logger.info(TAG, "==init===");
        try {
            if (!initialized) {
                // Any null argument makes init a silent no-op and leaves initialized false, so a
                // later call can retry.
                if (context != null && appKey != null && serverUrl != null) {
                    Countly.sharedInstance().init(context, appKey, serverUrl);
                    Countly.sharedInstance().setLoggingEnabled(false);
                    // Started without an activity, since this helper holds none.
                    Countly.sharedInstance().onStart((Activity) null);
                    initialized = true;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    public static void recordEvent(String eventId) {
        // "none" marks events that carry no data.
        recordEventWithData(eventId, "none");
    }

    //自定义格式传输
    public static void recordEventWithData(String eventId, String eventData) {
        Logger.info(TAG, "===recordEvent==" + eventId);

        // Events recorded before Countly is initialized are dropped, not queued.
        if (Countly.sharedInstance().isInitialized()) {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            Map<String, String> eventInfo = new HashMap<String, String>();
            eventInfo.put("eventID", eventId == null ? "0" : eventId);
            eventInfo.put("timeStamp", timeStamp == null ? "0" : timeStamp);
            eventInfo.put("deviceID", deviceId == null ? "0" : deviceId);
            eventInfo.put("cloudID", cloudId == null ? "0" : cloudId);
            eventInfo.put("accessKeyId", accessKeyId == null ? "0" : accessKeyId);
            eventInfo.put("channel", channelId == null ? "0" : channelId);
            eventInfo.put("eventData", eventData == null ? "0" : eventData);
            eventInfo.put("extraId", extraId == null ? "0" : extraId);
            eventInfo.put("key", "2");
            eventInfo.put("uid", uid == null ? "0" : uid);


            Logger.info(TAG, "===recordEvent==" + eventId + "==timeStamp==" + timeStamp + "==did==" + deviceId + "==cid==" + cloudId + "==accessKey" + accessKeyId + "==channel id==" + channelId + "==extra id==" + extraId + "==uid==" + uid + "==eventData==" + eventData);


            try {
                // Each call sends a count of 1, and SDK exceptions are only logged.
                Countly.sharedInstance().recordEvent("HMCPAndroidEvent", eventInfo, 1);
            } catch (Exception e) {
                Logger.error(TAG, e.toString());
            }
        }

    }

}
