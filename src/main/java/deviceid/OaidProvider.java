package deviceid;

import android.content.Context;

/**
 * Reads the device's advertising id (OAID).
 */
public interface OaidProvider {
    String getOaid(Context context);
}
