package com.tencent.common.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the protocol (seconds since 1970) as the lists show them, and the "within n days" test of
 * the update reminder (times in milliseconds).
 */
public final class ConfigUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private ConfigUtil() {
    }

    /** Now, in seconds, as the protocol's times count. */
    public static long currentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * "刚刚" under a minute, "n分钟前" under an hour, "n小时前" under a day, then the date: "MM-dd" in
     * this year, "yyyy-MM-dd" before.
     */
    public static String formatTime(long time) {
        long diff = currentTime() - time;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 60 * 60) {
            return (diff / 60) + "分钟前";
        }
        if (diff < 24 * 60 * 60) {
            return (diff / 3600) + "小时前";
        }
        return datePart(time);
    }

    /**
     * With the clock (chat messages): the time of day today, "昨天" and the time yesterday, else the
     * date and the time. Without it, as formatTime(long).
     */
    public static String formatTime(Context context, long time, boolean withClock) {
        if (!withClock) {
            return formatTime(time);
        }
        Date date = new Date(time * 1000);
        String clock = DateFormat.getTimeFormat(context).format(date);
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        int days = dayNumber(today) - dayNumber(then);
        if (days == 0) {
            return clock;
        }
        if (days == 1) {
            return "昨天 " + clock;
        }
        return datePart(time) + " " + clock;
    }

    /** Whether the time (milliseconds) the flag was set lies within the last given days. */
    public static boolean getFlag(long time, int days) {
        return isWithinDays(time, days);
    }

    public static boolean isWithinDays(long time, int days) {
        long diff = System.currentTimeMillis() - time;
        return diff < days * DAY_MILLIS;
    }

    private static String datePart(long time) {
        Date date = new Date(time * 1000);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static int dayNumber(Calendar c) {
        return (int) ((c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / DAY_MILLIS);
    }
}
