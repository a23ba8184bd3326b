/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: drops a click
 * that comes too soon after the one before it.
 */
package stark.common.basic.utils;

import android.os.SystemClock;

public class FastClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long sLastClick = -MIN_INTERVAL;

    /** @return true when the last click was less than half a second ago */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        long since = now - sLastClick;
        // A clock that went back (a new run of the host) counts as long ago.
        boolean fast = since >= 0 && since < MIN_INTERVAL;
        if (!fast) {
            sLastClick = now;
        }
        return fast;
    }
}
