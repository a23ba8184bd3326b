package app.core;

/**
 * A date and time as ticks: units of 100 ns since 0001-01-01 00:00 of the Gregorian calendar.
 */
public final class DateValue {
    public static final DateValue MIN_VALUE = new DateValue(0L);
    /** 9999-12-31 23:59:59.9999999 */
    public static final DateValue MAX_VALUE = new DateValue(3155378975999999999L);

    private final long ticks;

    private DateValue(long ticks) {
        this.ticks = ticks;
    }

    /** Throws IllegalArgumentException for a date that does not exist. */
    public DateValue(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        this(GregorianCalendar.getDaysUntilMonth(year, month, day) * GregorianCalendar.TICKS_PER_DAY
                + ((hour * 3600L + minute * 60L + second) * 1000L + millisecond) * 10000L);
    }

    public long getTicks() {
        return ticks;
    }
}
