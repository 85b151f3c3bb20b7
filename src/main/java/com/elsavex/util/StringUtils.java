/*
 * Small stateless string helpers: blank checks, a random ID, joining two optional labels with a
 * separator resource, and turning a path into an image URI.
 */
package com.elsavex.util;

import android.content.Context;

import com.elsavex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 字符串操作类
 *
 */
public class StringUtils {
    /**
     * Caches in memory and on disk and sets no placeholders or displayer.
     */
    private static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    private final static char[] RANDOM_CHARS = {};

    /**
     * 数字+字母构成的唯一值
     */
    public static String generateUniqueId() {
        // The prefix is the current time formatted by df, followed by 8 characters drawn from 26
        // lowercase letters and 10 digits. That gives 36^8, about 2.8 trillion, possible suffixes,
        // so a collision is unlikely but not impossible.
        String result = "";
        SimpleDateFormat df = new SimpleDateFormat("", Locale.CHINA);
        result = df.format(new Date());
        Random rd = new Random();
        String chars = "abcdefghijklmnopqrstuvwxyz1234567890";
        for (int i = 0; i < 8; i++) {
            result += chars.charAt(rd.nextInt(chars.length()));
        }
        return result;
    }

    /**
     * 和可空的strings一块儿
     */
    public static String joinNonEmpty(Context context, String gameAuthor,
                                      String gameVersion) {
        // Each non-blank value is appended untrimmed with a trailing separator, and the last
        // separator is then cut off. Example: author "A" and version "1.0" build A, sep, 1.0, sep,
        // which is trimmed to A, sep, 1.0; if both are blank the result is "".
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotBlank(gameAuthor)) {
            sb.append(gameAuthor).append(
                    context.getString(R.string.app_description_separator));
        }
        if (StringUtils.isNotBlank(gameVersion)) {
            sb.append(gameVersion).append(
                    context.getString(R.string.app_description_separator));
        }
        // The guard keeps lastIndexOf off an empty builder, where it would return -1 and delete
        // would throw.
        if (sb.length() > 0)
            sb.delete(sb.lastIndexOf(context
                    .getString(R.string.app_description_separator)), sb.length());
        return sb.toString();
    }

    /**
     * string不为空返回true <br>
     * string是null，‘ ’，""的返回false
     */
    public static boolean isNotBlank(String string) {
        return !isBlank(string);
    }

    /**
     * string为空返回“真”<br>
     * 即string为null‘ ’，“” 的返回true <br>
     * string不是null，‘ ’，""的返回false
     */
    public static boolean isBlank(String string) {
        // trim strips leading and trailing characters up to and including the space, so a string
        // holding only tabs and newlines also counts as blank.
        return string == null || string.trim().equals("");
    }

    /**
     * string转换Uri, "" convert to ""<br>
     * "file://" join string if string not starts with "http"<br>
     */
    public static String toImageUri(String string) {
        if (isBlank(string))
            string = "";
        else if (!string.startsWith("http"))
            string = "file://" + string;
        return string;
    }

}
