/*
 * Stand-in for XPopup's confirm listener (the library is not served by the registry): called when the
 * user confirms a dialog of DialogUtil.asConfirm.
 */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
