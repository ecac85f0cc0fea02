/*
 * Checks that ChartTime turns a calendar date and time into a count of seconds and back without
 * loss. java.time supplies the expected count. It also checks that after a month is subtracted,
 * the fields still match the seconds they produce.
 */
package RalriTia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import org.junit.jupiter.api.Test;

class ChartTimeTest {

    /**
     * Seconds from midnight on 1 January of year 1 in java.time's proleptic Gregorian calendar;
     * ChartTime.toSeconds is expected to give the same count.
     */
    private static long secondsFromOrigin(int y, int mon, int d, int h, int min, int s) {
        return ChronoUnit.SECONDS.between(LocalDateTime.of(1, 1, 1, 0, 0, 0), LocalDateTime.of(y, mon, d, h, min, s));
    }

    /**
     * Checks the forward count against java.time, then rebuilds a ChartTime from that count and
     * expects every field back unchanged.
     */
    private static void assertRoundTrip(int y, int mon, int d, int h, int min, int s) {
        long seconds = new ChartTime(y, mon, d, h, min, s).toSeconds();
        assertEquals(secondsFromOrigin(y, mon, d, h, min, s), seconds);
        ChartTime back = new ChartTime(seconds);
        assertEquals(y, back.getYear());
        assertEquals(mon, back.getMonth());
        assertEquals(d, back.getDay());
        assertEquals(h, back.getHour());
        assertEquals(min, back.getMinute());
        assertEquals(s, back.getSecond());
    }

    @Test
    void dateTimeToSecondsAndBack() {
        assertRoundTrip(2024, 7, 15, 13, 45, 30);
    }

    @Test
    void leapDayAndYearAndMonthBoundaries() {
        // A leap day, the last second of a year, the day after February in the non-leap year 2001,
        // and 1900, which is divisible by 100 but not by 400 and so has no 29 February.
        assertRoundTrip(2000, 2, 29, 12, 34, 56);
        assertRoundTrip(2000, 12, 31, 23, 59, 59);
        assertRoundTrip(2001, 3, 1, 0, 0, 0);
        assertRoundTrip(1900, 3, 1, 6, 0, 0);
    }

    @Test
    void subtractingAMonthIntoAShorterMonthGivesTheDateItsSecondsName() {
        // 31 March minus a month names 31 February, which does not exist; the test does not fix
        // which day results, only that the fields agree with a ChartTime rebuilt from the same
        // seconds.
        ChartTime t = new ChartTime(2023, 3, 31);
        t.subtract(0, 1, 0, 0, 0, 0);
        ChartTime named = new ChartTime(t.toSeconds());
        assertEquals(named.getMonth(), t.getMonth());
        assertEquals(named.getDay(), t.getDay());
    }
}
