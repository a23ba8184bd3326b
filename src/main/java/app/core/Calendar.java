package app.core;

/**
 * A calendar over date values.
 */
public abstract class Calendar {

    public abstract int getEraCount();

    public abstract DateValue getMaxSupported();

    public abstract DateValue getMinSupported();

    public abstract int getMinimumDay(DateValue date);

    public abstract int[] getEligibleEras();

    public abstract void clear();

    public abstract DateValue toDateValue(int year, int month, int day, int hour, int minute, int second, int millisecond, int era);

    public abstract int getMonth(DateValue date);

    public abstract int getYear(DateValue date);

    public abstract int getDayOfWeek(DateValue date);

    public abstract int getDayOfMonth(DateValue date);

    public abstract boolean isLeapYear(int year, int era);

    /** A calendar keeps no state of its own here, so there is nothing to reset. */
    protected void reset() {
    }
}
