/*
 * Implements the proleptic Gregorian calendar over day counts and ticks. getDaysUntilMonth turns a
 * valid year, month and day into days since 1 January of year 1. partFromTicks reverses a tick
 * count into year, day of year, month or day by peeling off cycles of 400, 100, 4 and 1 years.
 * Most overrides delegate to these helpers, era checks accept only 0 or 1, and year checks accept
 * 1 to 9999.
 */
package app.core;

/** 公历日历。 */
public final class GregorianCalendar extends Calendar {

    /**
     * 86,400 seconds times 10,000,000 ticks per second, so one tick is 100 nanoseconds.
     */
    static final long TICKS_PER_DAY = 864000000000L;

    /**
     * Cumulative days before each month. Index m-1 is the offset of month m's first day, and index
     * 12 is the year length.
     */
    public static int[] DAYS_TO_MONTH_365 = new int[]{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365};
    public static int[] DAYS_TO_MONTH_366 = new int[]{0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366};

    public int eraCount;
    public static Calendar instance = null;

    public GregorianCalendar() {
        this(1);
    }

    /**
     * Only 1 to 12 eras are accepted.
     */
    public GregorianCalendar(int eraCount) {
        if (eraCount <= 0 || eraCount > 12) {
            throw new IllegalArgumentException("ArgumentOutOfRange_Range");
        }
        this.eraCount = eraCount;
    }

    /** 返回自公元 1 年 1 月 1 日起到指定日期的天数。 */
    public static long getDaysUntilMonth(int y, int m, int d) {

        int[] monthDayTbl;
        if (y % 4 == 0 && (y % 100 != 0 || y % 400 == 0)) {
            monthDayTbl = DAYS_TO_MONTH_366;
        }
        else {
            monthDayTbl = DAYS_TO_MONTH_365;
        }
        // 校验年、月、日的范围。
        if (y <= 0 || y > 9999 || m <= 0 || m > 12 || d <= 0 || d > monthDayTbl[m] - monthDayTbl[m - 1]) {
            throw new IllegalArgumentException("ArgumentOutOfRange_BadYearMonthDay");
        }
        y--;
        // Counts the days in whole prior years, adds the leap days, then adds the month offset.
        // Example: 1 March 2000 gives 1999*365 + 499 - 19 + 4 + 60 + 0 = 730179.
        return (y * 365 + y / 4 - y / 100 + y / 400 + monthDayTbl[m - 1] + d - 1);
    }

    /** 从刻度值中取出年 (0)、年内天数 (1)、月 (2) 或日 (3)。 */
    public static int partFromTicks(long ticks, int part) {
        int tot = (int) (ticks / TICKS_PER_DAY);
        int n400 = tot / 146097;
        tot -= 146097 * n400;
        int n100 = tot / 36524;
        // Only the last day of a 400-year cycle gives 4 full centuries, and clamping keeps that
        // day in the fourth century.
        if (n100 == 4)
            n100 = 3;
        tot -= 36524 * n100;
        int n4 = tot / 1461;
        tot -= 1461 * n4;
        int y = tot / 365;
        // Likewise, the last day of a leap 4-year block would read as year 4, so it is kept in
        // year 3.
        if (y == 4)
            y = 3;
        if (part == 0) {
            return 400 * n400 + 100 * n100 + 4 * n4 + y + 1;
        }
// 年内的天数（从 0 开始）
        tot -= 365 * y;
        if (part == 1) {
            return ((tot) + 1);
        }
        // The fourth year of a block is leap unless it closes a century other than the fourth one,
        // that is, n4 == 24 with n100 below 3.
        int[] daysToMonth = y == 3 && (n4 != 24 || n100 == 3) ? DAYS_TO_MONTH_366 : DAYS_TO_MONTH_365;
// 每月至少 32 天，从估计值开始向后查找月份
        int m = tot >> 6;
        // The start value tot >> 6 (tot / 64) never passes the right month, so this loop only
        // walks forward. Example: tot 59 in a common year starts at 0 and stops at m = 3, giving
        // day 59 - 59 + 1 = 1.
        while (tot >= daysToMonth[m])
            m++;
        if (part == 2)
            return (m);
        return (tot - daysToMonth[m - 1] + 1);
    }

    public static Calendar getInstance() {
        // Creates one shared instance on the first call and returns that same instance afterwards.
        return (instance == null) ? instance = new GregorianCalendar() : instance;
    }

    @Override
    public final int getEraCount() {
        return eraCount;
    }

    /** 支持的最大日期。 */
    @Override
    public final DateValue getMaxSupported() {
        return DateValue.MAX_VALUE;
    }

    @Override
    public final int getMinimumDay(DateValue date) {
        return 1;
    }

    @Override
    public final int getEligibleEras()[] {
        return new int[] {1};
    }

    /** 支持的最小日期。 */
    @Override
    public final DateValue getMinSupported() {
        return DateValue.MIN_VALUE;
    }

    @Override
    public final void clear() {
        reset();
    }


    /** 由日期和时间各部分创建日期值，毫秒部分不使用。 */
    @Override
    public final DateValue toDateValue(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        if (era != 0 && era != 1) {
            throw new IllegalArgumentException("ArgumentOutOfRange_InvalidEraValue");
        }
        return new DateValue(year, month, day, hour, minute, second, 0);
    }

    /** 获取此日期所在年中的月份。 */
    @Override
    public final int getMonth(DateValue date) {
        return partFromTicks(date.getTicks(), 2);
    }

      @Override
       public final int getYear(DateValue date) {
        return partFromTicks(date.getTicks(), 0);
    }

    /** 获取此日期所在的星期。 */
    @Override
    public final int getDayOfWeek(DateValue date) {
        // Day zero, 1 January of year 1, maps to 1, and results run from 0 to 6.
        return (int) ((date.getTicks() / TICKS_PER_DAY + 1) % 7);
    }

    /** 获取此日期所在的天。 */
    @Override
    public final int getDayOfMonth(DateValue date) {
        return partFromTicks(date.getTicks(), 3);
    }

    /** 确定指定年份是否为闰年。 */
    @Override
    public final boolean isLeapYear(int y, int era) {
        if (era != 0 && era != 1)
            throw new IllegalArgumentException("ArgumentOutOfRange_InvalidEraValue");
        if (y <= 0 || y > 9999) {
            throw new IllegalArgumentException("ArgumentOutOfRange_Range");
        }
        return y % 4 == 0 && (y % 100 != 0 || y % 400 == 0);
    }

}
