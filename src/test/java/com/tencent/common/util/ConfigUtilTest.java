/*
 * Checks ConfigUtil's time labels and its day window. formatTime takes seconds since the epoch,
 * the unit currentTime returns. It gives relative Chinese labels ("just now", minutes ago, hours
 * ago) for recent times and a digit date for old ones. The form that takes a context and true
 * switches to clock time for today and for yesterday. isWithinDays is given milliseconds instead.
 */
package com.tencent.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.DateFormat;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {

    /**
     * One day in seconds, 86400; the isWithinDays calls multiply it by 1000.
     */
    private static final long DAY = 24 * 3600;

    @Test
    public void recentTimesAreRelative() {
        long now = ConfigUtil.currentTime();
        // Each age adds 10 seconds beyond a whole count, so it falls inside its minute or hour
        // rather than on the edge, e.g. 310 seconds gives "5分钟前".
        assertEquals("刚刚", ConfigUtil.formatTime(now - 30));
        assertEquals("5分钟前", ConfigUtil.formatTime(now - 5 * 60 - 10));
        assertEquals("3小时前", ConfigUtil.formatTime(now - 3 * 3600 - 10));
        // 400 days back falls out of the relative range; only the four-two-two digit shape of the
        // date is checked.
        assertTrue(ConfigUtil.formatTime(now - 400 * DAY).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void chatTimesShowTheClock() {
        Context context = RuntimeEnvironment.getApplication();
        long now = ConfigUtil.currentTime();
        // The expected text uses the platform's time format for this context, so the test holds
        // for a 12-hour or a 24-hour setting.
        String clockNow = DateFormat.getTimeFormat(context).format(new Date(now * 1000));
        String clockYesterday = DateFormat.getTimeFormat(context).format(new Date((now - DAY) * 1000));

        assertEquals(clockNow, ConfigUtil.formatTime(context, now, true));
        assertEquals("昨天 " + clockYesterday, ConfigUtil.formatTime(context, now - DAY, true));
        assertEquals("5分钟前", ConfigUtil.formatTime(context, now - 5 * 60 - 10, false));
    }

    @Test
    public void updateReminderIsOffForSevenDays() {
        long now = System.currentTimeMillis();
        // The time is in milliseconds: 6 days back is inside a 7-day window and 8 days back is
        // outside.
        assertTrue(ConfigUtil.isWithinDays(now - 6 * DAY * 1000, 7));
        assertFalse(ConfigUtil.isWithinDays(now - 8 * DAY * 1000, 7));
        assertFalse(ConfigUtil.getFlag(-1L, 7));
    }
}
