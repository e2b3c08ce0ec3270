/*
 * Checks DateUtils parsing, formatting and day counting with the default time zone set to UTC, and
 * restores the saved zone in finally so other tests keep theirs. differentDays counts calendar
 * days, not elapsed time: 23:30 on 1 May to 00:30 on 2 May is one day, though only an hour apart.
 */
package com.lorromex.lazaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.lorromex.lazaba.utils.DateUtils;

import org.junit.Test;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** DateUtils, in UTC, whose days differentDays counts (plain JUnit). */
public class HelpersDateTest {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    @Test
    public void parsesFormatsAndCountsDaysAcrossMidnight() {
        TimeZone saved = TimeZone.getDefault();
        // Fixing the zone makes the parsed dates, the expected GregorianCalendar and the midnight
        // boundaries agree in every run.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Date late = DateUtils.parseDate("2024-05-01 23:30:00", FORMAT);
            assertEquals(new GregorianCalendar(2024, 4, 1, 23, 30).getTime(), late);
            assertEquals("日期转化错误", assertThrows(RuntimeException.class, () -> DateUtils.parseDate("五月一日", FORMAT)).getMessage());

            // dateToString accepts unpadded month and day, pads them and drops the time; input it
            // cannot parse gives "".
            assertEquals("2024-05-01", DateUtils.dateToString("2024-5-1 23:30:00"));
            assertEquals("2024年05月01日", DateUtils.dateToString("2024年5月1日", "yyyy年MM月dd日"));
            assertEquals("", DateUtils.dateToString("五月一日"));

            Date early = DateUtils.parseDate("2024-05-02 00:30:00", FORMAT);
            assertEquals(1, DateUtils.differentDays(late, early));
            assertEquals(0, DateUtils.differentDays(early, DateUtils.parseDate("2024-05-02 23:59:00", FORMAT)));
            // The argument order sets the sign: the later date first gives -1.
            assertEquals(-1, DateUtils.differentDays(early, late));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
