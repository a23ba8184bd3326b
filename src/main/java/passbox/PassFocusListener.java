/*
 * Ties the soft keyboard to the focus of a password layout. On gaining focus it asks the input
 * method manager to show the keyboard for the layout; on losing focus it asks it to hide the
 * keyboard from the layout's window.
 */
package passbox;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import flc.ast.view.PassWordLayout;

/**
 * The keyboard follows the password layout's focus: shown with it, hidden without it.
 */
public class PassFocusListener implements View.OnFocusChangeListener {

    private final PassWordLayout mLayout;

    public PassFocusListener(PassWordLayout layout) {
        mLayout = layout;
    }

    /**
     * The view passed in is not used. The keyboard always follows the layout given at
     * construction, whatever view this listener is set on.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) mLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            imm.showSoftInput(mLayout, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding uses the layout's window token, so it acts on the window the layout is
            // attached to.
            imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
        }
    }
}
