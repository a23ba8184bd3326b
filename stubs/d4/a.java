/*
 * Stand-in for the vendor's media picker, which no registry serves (its own minified name is kept):
 * the picker's entry, bound to the screen that picks.
 */
package d4;

import android.app.Activity;

public class a {
    public final Activity activity;

    public a(Activity activity) {
        this.activity = activity;
    }
}
