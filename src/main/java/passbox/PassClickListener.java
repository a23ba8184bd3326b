/*
 * On a tap, makes the given password layout focusable, gives it focus and asks the input method to
 * show the soft keyboard for it. The tapped view itself is ignored.
 */
package passbox;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import flc.ast.view.PassWordLayout;

/**
 * A tap on the password layout takes the focus and brings up the keyboard.
 */
public class PassClickListener implements View.OnClickListener {

    private final PassWordLayout mLayout;

    public PassClickListener(PassWordLayout layout) {
        mLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // showSoftInput serves the focused view, so the layout is made focusable and focused
        // first.
        mLayout.setFocusable(true);
        mLayout.setFocusableInTouchMode(true);
        mLayout.requestFocus();
        ((InputMethodManager) mLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(mLayout, InputMethodManager.SHOW_IMPLICIT);
    }
}
