/*
 * Small text helpers: spell out a millisecond duration in Chinese hour, minute and second units,
 * wrap text in a red font tag, and replace the first pipe character in a string.
 */
package com.privilin.hmcp.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class TextFormatUtil {
    /**
     * The value is formatted as milliseconds from the epoch in GMT as HH:mm:ss, so 24 hours or
     * more wraps around. Zero parts are left out, so 3725000 ms gives "1小时2分钟5秒" and 0 gives an
     * empty string.
     */
    public static String formatDuration(int time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String timeStr = sdf.format(time);
        String[] timeArray = timeStr.split(":");
        StringBuffer duration = new StringBuffer();
        if (timeArray != null && timeArray.length == 3) {
            Integer hour = Integer.valueOf(timeArray[0]);
            if (hour != null && hour > 0) {
                duration.append(hour + "小时");
            }
            Integer minute = Integer.valueOf(timeArray[1]);
            if (minute != null && minute > 0) {
                duration.append(minute + "分钟");
            }
            Integer second = Integer.valueOf(timeArray[2]);
            if (second != null && second > 0) {
                duration.append(second + "秒");
            }
        }
        return duration.toString();
    }

    public static String highlight(String text) {
        return "<font color='#FF0032'>" + text + "</font>";
    }

    public static String replacePipe(String origin, String replacement) {
        String target = origin;
        // A null or empty origin gives "", and an empty replacement returns origin unchanged.
        if (TextUtils.isEmpty(origin)) {
            target = "";
        } else {
            if (!TextUtils.isEmpty(replacement)) {
                Pattern pattern = Pattern.compile("\\|");
                // Only the first "|" is replaced, and Matcher.replaceFirst reads "$" and "\" in
                // the replacement as group references and escapes.
                target = pattern.matcher(origin).replaceFirst(replacement);
            }
        }
        return target;
    }
}
