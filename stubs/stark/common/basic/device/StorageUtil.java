/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: the figures of
 * the internal storage.
 */
package stark.common.basic.device;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {

    public static StatFs getInternalMemory() {
        return new StatFs(Environment.getDataDirectory().getPath());
    }
}
