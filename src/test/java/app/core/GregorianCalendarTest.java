/*
 * Checks GregorianCalendar's day counts and tick arithmetic, where a day is 864,000,000,000 ticks
 * (86,400 seconds of 10^7 ticks each). It also checks that invalid dates, eras, years and
 * constructor arguments are rejected.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Gregorian date arithmetic on ticks (100 ns since 0001-01-01).
 */
public class GregorianCalendarTest {

    @Test
    public void daysTicksAndTheirParts() {
        // Counts the days before 2000-03-01. The 1999 full years give 1999 × 365 + 499 − 19 + 4 =
        // 730119 days under the 4/100/400 leap rules, plus 31 for January and 29 for leap
        // February.
        assertEquals(730179L, GregorianCalendar.getDaysUntilMonth(2000, 3, 1));
        long ticks = 730179L * 864000000000L;
        assertEquals(2000, GregorianCalendar.partFromTicks(ticks, 0));
        // Part 1 is the day of the year counted from 1: 31 + 29 + 1 = 61.
        assertEquals(61, GregorianCalendar.partFromTicks(ticks, 1));
        assertEquals(3, GregorianCalendar.partFromTicks(ticks, 2));
        assertEquals(1, GregorianCalendar.partFromTicks(ticks, 3));

        Calendar calendar = GregorianCalendar.getInstance();
        DateValue date = calendar.toDateValue(2000, 3, 1, 12, 30, 0, 0, 1);
        // 12:30 adds 45,000 seconds, which is 450,000,000,000 ticks. The last argument is the era,
        // and both 1 here and 0 below are accepted.
        assertEquals(ticks + 450000000000L, date.getTicks());
        // 2000-03-01 was a Wednesday, so the days of the week count from Sunday as 0.
        assertEquals(3, calendar.getDayOfWeek(date));
        assertEquals(2000, calendar.getYear(date));
        assertEquals(3, calendar.getMonth(date));
        assertEquals(1, calendar.getDayOfMonth(date));
        // The last day of year 9999 still splits back into its month and day.
        DateValue last = calendar.toDateValue(9999, 12, 31, 0, 0, 0, 0, 0);
        assertEquals(31, calendar.getDayOfMonth(last));
        assertEquals(12, calendar.getMonth(last));
        assertTrue(calendar.isLeapYear(2000, 0));
        // 1900 is divisible by 100 but not by 400, so it is not a leap year; 2000 is.
        assertFalse(calendar.isLeapYear(1900, 0));
    }

    @Test
    public void invalidDatesErasAndYearsThrow() {
        // 1999 is not a leap year, so February has no 29th.
        assertThrows(IllegalArgumentException.class, () -> GregorianCalendar.getDaysUntilMonth(1999, 2, 29));
        assertThrows(IllegalArgumentException.class, () -> GregorianCalendar.getDaysUntilMonth(2000, 13, 1));
        Calendar calendar = new GregorianCalendar();
        // Era 2 is refused, as are year 0 in era 1 and a constructor argument of 13.
        assertThrows(IllegalArgumentException.class, () -> calendar.toDateValue(2000, 1, 1, 0, 0, 0, 0, 2));
        assertThrows(IllegalArgumentException.class, () -> calendar.isLeapYear(0, 1));
        assertThrows(IllegalArgumentException.class, () -> new GregorianCalendar(13));
    }
}
