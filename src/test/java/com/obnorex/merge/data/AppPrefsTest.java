/*
 * Checks that AppPrefs keeps values across a process restart, which is simulated by dropping the
 * framework's preference cache. It also checks that date-stamped counters start again once their
 * stored date is in the past, and that clearing the reward amount works. To put counters in a past
 * state, tests write raw keys into the mainPrefsName file and then read through the AppPrefs
 * getters.
 */
package com.obnorex.merge.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.model.AdSourceStat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Drops the preferences the process holds, as a restart of the app does: later reads come from the files.
     */
    private static void restart() throws Exception {
        // Reflection on a private static field of ContextImpl. Nulling it makes the next
        // getSharedPreferences build fresh instances that load from disk, and this works only
        // while the framework keeps that field name.
        Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    public void valuesSurviveARestart() throws Exception {
        AppPrefs.addTxAmount(context, 1.5f);
        // Amounts add up: 1.5 + 2 reads back as 3.5.
        AppPrefs.addTxAmount(context, 2f);
        AppPrefs.incrementActiveDays(context);
        AppPrefs.incrementSkeycCount(context);
        AppPrefs.incrementSkeycCount(context);
        // Only event 6 is marked, so event 7 must read false.
        AppPrefs.markKsEvent6(context);
        // markNotFirstActive turns firstActive from its default into 0.
        AppPrefs.markNotFirstActive(context);
        AppPrefs.setWeixinOpenid(context, "op1");
        AppPrefs.setChannelUserid(context, "vivo-7");
        AppPrefs.setYoungModelRealName(context, "Li Lei");
        AppPrefs.setYoungModelPassword(context, "1234");
        AdSourceStat stat = new AdSourceStat();
        stat.sourceName = "sid1";
        stat.clickTimes = 4;
        AppPrefs.saveAdSourceOperates(context, new ArrayList<>(List.of(stat)));
        restart();
        assertEquals(3.5f, AppPrefs.getTxamountValue(context), 0);
        assertEquals(1, AppPrefs.getActiveDaysValue(context));
        assertEquals(2, AppPrefs.getSkeycToday(context));
        assertTrue(AppPrefs.isKsEvent6(context));
        assertFalse(AppPrefs.isKsEvent7(context));
        assertEquals(0, AppPrefs.getFirstActive(context));
        assertEquals("op1", AppPrefs.getWeixinOpenid(context));
        assertEquals("vivo-7", AppPrefs.getChannelUserid(context));
        assertEquals("Li Lei", AppPrefs.getYoungModelRealName(context));
        assertEquals("1234", AppPrefs.getYoungModelPassword(context));
        AdSourceStat read = AppPrefs.getAdSourceOperates(context).get(0);
        assertEquals("sid1", read.sourceName);
        assertEquals(4, read.clickTimes);
    }

    @Test
    public void aDailyCounterStartsAgainOnANewDay() {
        AppPrefs.incrementSkeycCount(context);
        // Moving the stored date into the past makes today's count read 0. The next increment
        // starts again from 1 rather than reaching 2.
        context.getSharedPreferences(AppPrefs.mainPrefsName, Context.MODE_PRIVATE).edit()
                .putString("skeyc_datetime", "2020-01-01").commit();
        assertEquals(0, AppPrefs.getSkeycToday(context));
        AppPrefs.incrementSkeycCount(context);
        assertEquals(1, AppPrefs.getSkeycToday(context));
    }

    @Test
    public void theFourHourRewardCountStartsAgainInTheFirstHoursOfANewDay() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // a zone where it is now past 1 o'clock, in the day's first four-hour window
            int offset = 1 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset < 0 ? "-" : "+") + Math.abs(offset) + ":00"));
            // The formatter is created after setDefault, so "yesterday" is the date in the shifted
            // zone.
            String yesterday = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(System.currentTimeMillis() - 86400000L));
            context.getSharedPreferences(AppPrefs.mainPrefsName, Context.MODE_PRIVATE).edit()
                    .putString("new_day_4hour_datetime", yesterday)
                    .putInt("reward_video_times_split_4hour_datetime", 20)
                    .putInt("reward_video_times_split_4hour", 3).commit();
            // With a stored date of yesterday, the getter returns 0 instead of 3. It also rewrites
            // the stored count to 0; the default of -1 in the read shows the key is present.
            assertEquals(0, AppPrefs.getRewardVideoTimesSplit4Hour(context));
            assertEquals(0, context.getSharedPreferences(AppPrefs.mainPrefsName, Context.MODE_PRIVATE)
                    .getInt("reward_video_times_split_4hour", -1));
        } finally {
            // Restores the zone so later tests run in the original default.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void clearingTheRewardAmountResetsTheAmountRead() {
        // clearRewardHbAmount takes no context, so SdkManager2's context is set first for it to
        // reach these preferences.
        SdkManager2.getInstance().context = context;
        context.getSharedPreferences(AppPrefs.mainPrefsName, Context.MODE_PRIVATE).edit().putInt("hbAmount_value", 5).commit();
        assertEquals(5, AppPrefs.getHbAmountValue(context));
        AppPrefs.clearRewardHbAmount();
        assertEquals(0, AppPrefs.getHbAmountValue(context));
    }
}
