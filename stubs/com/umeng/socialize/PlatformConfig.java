// Stands in for Umeng social's PlatformConfig (com.umeng.socialize): keeps the WeChat keys.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId, weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
