package com.elsavex.util;

/**
 * Reads android.os.SystemProperties by reflection; "" when it cannot be read.
 */
class SystemPropertyUtils {

    static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
