/*
 * Stand-in for the vendor's payment service, which is not rebuilt: nothing is bought here, so a paid
 * use is refused with a message. Free uses that a caller grants are counted per key and honoured
 * first. Only a test's own call to setPaidForTest makes it answer paid.
 */
package stark.common.basic.event.usersys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class UserSysEventProxy {

    private static final UserSysEventProxy INSTANCE = new UserSysEventProxy();
    private boolean mPaid;

    public static UserSysEventProxy getInstance() {
        return INSTANCE;
    }

    /** For tests only: answers paid (true) or unpaid (false) from now on. */
    public void setPaidForTest(boolean paid) {
        mPaid = paid;
    }

    public void payEvent(Activity activity, IUserSysEvent.IPayEventCallback callback) {
        if (mPaid) {
            callback.onPayOk(true);
        } else {
            Toast.makeText(activity, "This needs a purchase, which this build does not offer.", Toast.LENGTH_SHORT).show();
        }
    }

    /** The first freeNum uses under the key are free; after them the use is a paid one. */
    public void payEventWithFreeNumOfTimes(Activity activity, String key, int freeNum,
                                           IUserSysEvent.IPayEventCallback callback) {
        SharedPreferences uses = activity.getSharedPreferences("free_uses", Context.MODE_PRIVATE);
        int used = uses.getInt(key, 0);
        if (used < freeNum) {
            uses.edit().putInt(key, used + 1).apply();
            callback.onPayOk(false);
        } else {
            payEvent(activity, callback);
        }
    }
}
