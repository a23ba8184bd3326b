/*
 * Asks for a six-digit password in a PassWordLayout and grants entry when it matches the value
 * stored under "password" through SPUtil. The layout reports edits to the PwdChangeListener set in
 * initView: short input resets the hint and colors, and a full entry is compared with the stored
 * password. A match calls onInputPwdCallback and closes the dialog, while a mismatch shows an
 * error tip. The forget link asks the listener to show the set-password dialog, then clears the
 * entered digits and resets the hint.
 */
package flc.ast.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import flc.ast.databinding.DialogInputPwdStyleBinding;
import flc.ast.view.PassWordLayout;

import passbox.PassBoxView;

import java.util.List;

import jian.pnig.leyd.R;

import stark.common.basic.base.BaseSmartDialog;
import stark.common.basic.utils.SPUtil;

public class InputPwdDialog extends BaseSmartDialog<DialogInputPwdStyleBinding> {

    /**
     * Public and also settable through setListener; each use below checks it for null.
     */
    public PwdInputListener listener;

    public InputPwdDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input_pwd_style;
    }

    @Override
    public void initView(View view) {
        mDataBinding.rlForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap on the forget area does nothing at all, not even
                // clearing the digits.
                if (listener != null) {
                    listener.showSetPwdDialog(true);
                    PassWordLayout pwdLayout = mDataBinding.pwdLayout;
                    List<String> passList = pwdLayout.passCodes;
                    if (passList != null) {
                        // Clear the entered digits, from the last box back to the first
                        for (int index = passList.size(); index >= 0; index--) {
                            // The loop starts at size, one past the last entered digit, and runs
                            // down to 0; for example, with 3 digits it calls updateBox for indexes
                            // 3, 2 and 1, and handles box 0 directly.
                            if (index > 0) {
                                pwdLayout.updateBox(index, false, "");
                            } else if (index == 0) {
                                // Box 0 is reset through the PassBoxView itself: its text is
                                // emptied and refreshState is called; a missing child is skipped.
                                PassBoxView box = (PassBoxView) pwdLayout.getChildAt(index);
                                if (box != null) {
                                    box.setmPassText("");
                                    box.refreshState();
                                }
                            }
                        }
                        // The layout's own entry list and index are reset along with the boxes.
                        pwdLayout.passCodes.clear();
                        pwdLayout.currentIndex = 0;
                    }
                    mDataBinding.tvTips.setTextColor(Color.parseColor("#ffffff"));
                    mDataBinding.pwdLayout.setmTxtInputColor(Color.parseColor("#ffffff"));
                    mDataBinding.tvTips.setText(R.string.input_6_password_hint);
                }
            }
        });
        mDataBinding.pwdLayout.setPwdChangeListener(new PassWordLayout.PwdChangeListener() {
            @Override
            public void onPassChanged(String text) {
                // Any length other than 6 restores the hint text and input color, replacing an
                // earlier error tip.
                if (text.length() != 6) {
                    mDataBinding.tvTips.setTextColor(Color.parseColor("#ffffff"));
                    mDataBinding.pwdLayout.setmTxtInputColor(Color.parseColor("#5D56E8"));
                    mDataBinding.tvTips.setText(R.string.input_6_password_hint);
                }
            }

            @Override
            public void onPassClear() {
                // Clearing is treated as an empty entry, so it takes the not-six branch above.
                onPassChanged("");
            }

            @Override
            public void onPassFull(String text) {
                // The six digits open the room only when they are the stored password.
                if (text.equals(SPUtil.getString(getContext(), "password", ""))) {
                    if (listener != null) {
                        listener.onInputPwdCallback();
                    }
                    // The callback runs before dismissal; on a mismatch the dialog stays open with
                    // the error tip shown.
                    dismiss();
                } else {
                    mDataBinding.tvTips.setTextColor(Color.parseColor("#FF8A80"));
                    mDataBinding.tvTips.setText(R.string.password_err_tips);
                }
            }
        });
    }

    public interface PwdInputListener {
        void showSetPwdDialog(boolean forgetPwd);

        void onInputPwdCallback();
    }

    public void setListener(PwdInputListener listener) {
        this.listener = listener;
    }
}
