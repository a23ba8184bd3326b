package util;

import com.blankj.utilcode.util.TimeUtils;

/**
 * Dates as text.
 */
public class TimeHelper {

    /** @return the moment in this device's time zone, such as "2026/12/16" for "yyyy/MM/dd" */
    public static String formatMillis(long millis, String pattern) {
        return TimeUtils.millis2String(millis, pattern);
    }
}
