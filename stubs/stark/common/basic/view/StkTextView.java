/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: a plain TextView
 * under the name the layouts and bindings use.
 */
package stark.common.basic.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

public class StkTextView extends TextView {

    public StkTextView(Context context) {
        super(context);
    }

    public StkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
