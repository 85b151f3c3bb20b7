/*
 * Turns a millisecond timestamp into a Chinese label saying when something was last played, moving
 * from just now to minutes, hours, days and finally a yyyy-MM-dd date as the gap grows.
 */
package com.elsavex.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.CHINA);

    public static String formatRelativeTime(long timeStamp) {
        Date curDate = new Date();
        long between = curDate.getTime() - timeStamp;
        String result;

        // Thresholds are one minute, one hour, one day and three days, with counts truncated.
        // Example: a 90-minute gap gives 1 hour and a 50-hour gap gives 2 days; a future timestamp
        // makes the gap negative and lands here.
        if (between < 60 * 1000) {
            result = "刚刚玩过";
        } else if (between < 60 * 60 * 1000) {
            int betweenMinutes = (int) (between / (60 * 1000));
            result = betweenMinutes + "分钟" + "前玩过";
        } else if (between < 24 * 60 * 60 * 1000) {
            int betweenHours = (int) (between / (60 * 60 * 1000));
            result = betweenHours + "小时" + "前玩过";
        } else if (between < 3 * 24 * 60 * 60 * 1000) {
            int betweenDays = (int) (between / (24 * 60 * 60 * 1000));
            result = betweenDays + "天" + "前玩过";
        } else {
            result = formatDate(timeStamp) + "玩过";
        }

        Logger.d("getFormatDate: " + timeStamp + "->" + result);

        return result;
    }
    public static String formatDate(long timeStamp) {
        return dateFormat.format(new Date(timeStamp));
    }
}
