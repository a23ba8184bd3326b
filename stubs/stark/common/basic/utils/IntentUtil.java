/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: the intents that
 * the screens start.
 */
package stark.common.basic.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

    public static Intent getIntent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }
}
