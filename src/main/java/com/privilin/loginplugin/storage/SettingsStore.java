/*
 * Stores per-user badge and count strings in one private SharedPreferences file. Each value sits
 * under a key made of the user id, a dot and the setting name, so user 42's vip_red is stored as
 * 42.vip_red. A synchronized lazy singleton holds the application context, so it does not keep the
 * caller's Activity.
 */
package com.privilin.loginplugin.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按用户保存的红点与计数(recharge_red, voucher_num, prop_num, vip_red)
 */
public class SettingsStore {
    private static final String[] KEYS = {"recharge_red", "vip_red", "voucher_num", "prop_num"};
    private static SettingsStore instance;
    private final SharedPreferences prefs;

    private SettingsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("zh_user_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) instance = new SettingsStore(context);
        return instance;
    }

    public boolean hasRecord(String userId) {
        // Only the recharge_red key is tested. A user with only other keys saved counts as having
        // no record.
        return prefs.contains(userId + ".recharge_red");
    }

    /** 依次为 recharge_red, vip_red, voucher_num, prop_num */
    public void insertRecord(String userId, String rechargeRed, String vipRed, String voucherNum, String propNum) {
        String[] values = {rechargeRed, vipRed, voucherNum, propNum};
        SharedPreferences.Editor editor = prefs.edit();
        // values is indexed in step with KEYS, so the argument order must match KEYS. All four go
        // in one editor and one apply.
        for (int i = 0; i < KEYS.length; i++) editor.putString(userId + "." + KEYS[i], values[i]);
        editor.apply();
    }

    public int getInt(String userId, String key) {
        // A missing value reads as 0. A stored value that isn't an integer throws
        // NumberFormatException.
        return Integer.parseInt(prefs.getString(userId + "." + key, "0"));
    }

    public void saveUserSetting(String userId, String value, String key) {
        prefs.edit().putString(userId + "." + key, value).apply();
    }
}
