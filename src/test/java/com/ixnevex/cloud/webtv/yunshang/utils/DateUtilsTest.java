/*
 * Checks DateUtils' feed-time text against the live clock: a time a minute ahead gives "刚刚", a
 * time a year back gives only its date part, a time 30 s back gives a seconds count, and
 * unparsable input is handed back as given. It also checks isSameDay and detailDateTranslate on
 * fixed strings.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The times shown in the feeds: relative while recent, a date after that; and the day grouping. */
public class DateUtilsTest {
    /**
     * Every input is built with this pattern, so substring(0, 10) of a formatted value is exactly
     * its "yyyy-MM-dd" part.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Test
    public void feedTimesAreRelativeWhileRecent() {
        long now = System.currentTimeMillis();
        // A time 60 s in the future still gives "刚刚", so a negative age counts as just now.
        assertEquals("刚刚", DateUtils.mTranslateDate(FORMAT.format(now + 60_000)));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        String old = FORMAT.format(lastYear.getTime());
        assertEquals(old.substring(0, 10), DateUtils.mTranslateDate(old));
        // The pattern allows 31 as well as 30 because the clock can pass a second boundary between
        // reading now and DateUtils reading its own time.
        String recent = DateUtils.mTranslateDate(FORMAT.format(now - 30_000));
        // 30 s ago, unless the year turned in between
        assertTrue(recent, recent.matches("3[01]秒前") || recent.matches("\\d{4}-\\d\\d-\\d\\d"));
        // Input that cannot be parsed comes back unchanged instead of throwing.
        assertEquals("not a time", DateUtils.mTranslateDate("not a time"));
    }

    @Test
    public void entriesAreGroupedByCalendarDay() {
        assertTrue(DateUtils.isSameDay("2024-03-01 00:01:00", "2024-03-01 23:59:00"));
        assertFalse(DateUtils.isSameDay("2024-03-01 23:59:00", "2024-03-02 00:01:00"));
        // The detail form keeps month-day and hours:minutes and drops the year and the seconds.
        assertEquals("03-01 08:30", DateUtils.detailDateTranslate("2024-03-01 08:30:15"));
    }
}
