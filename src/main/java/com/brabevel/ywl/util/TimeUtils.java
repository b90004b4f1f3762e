package com.brabevel.ywl.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats second counts and Unix times for display.
 */
public class TimeUtils {

    /**
     * 90061 gives "1天1小时1分1秒"; leading zero units are left out.
     */
    public static String secondsToDayHourMinSecond(int seconds) {
        int day = seconds / 86400;
        int hour = seconds % 86400 / 3600;
        int min = seconds % 3600 / 60;
        int sec = seconds % 60;
        if (day > 0) {
            return day + "天" + hour + "小时" + min + "分" + sec + "秒";
        } else if (hour > 0) {
            return hour + "小时" + min + "分" + sec + "秒";
        } else if (min > 0) {
            return min + "分" + sec + "秒";
        }
        return sec + "秒";
    }

    /**
     * 90061 gives "1天1小时1分"; leading zero units are left out.
     */
    public static String secondsToDayHourMin(int seconds) {
        int day = seconds / 86400;
        int hour = seconds % 86400 / 3600;
        int min = seconds % 3600 / 60;
        if (day > 0) {
            return day + "天" + hour + "小时" + min + "分";
        } else if (hour > 0) {
            return hour + "小时" + min + "分";
        }
        return min + "分";
    }

    /**
     * 3725 gives "01:02:05".
     */
    public static String secondsToHourMinSecond(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Unix seconds as text to "yyyy-MM-dd HH:mm"; text that is not a number is returned as is.
     */
    public static String secondsToYearMouthDayHourMin(String seconds) {
        try {
            long time = Long.parseLong(seconds.trim()) * 1000;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
