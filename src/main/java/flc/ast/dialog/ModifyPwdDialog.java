/*
 * Lets the user set a new password by answering the stored security question. initContentView
 * shows the saved question in tvProblem and hides the change button; onClick, guarded against fast
 * repeated taps, handles close and confirm. Confirm checks the text in tvQuestion against the
 * stored answer, then checks that both password fields are filled and equal. On success it saves
 * the password, question and answer through SPUtil and closes; each failure shows a toast and
 * leaves the dialog open.
 */
package flc.ast.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.databinding.DialogModifyPwdStyleBinding;

import java.util.List;
import java.util.Random;

import jian.pnig.leyd.R;

import stark.common.basic.base.BaseEventDialog;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.SPUtil;

public class ModifyPwdDialog extends BaseEventDialog<DialogModifyPwdStyleBinding> implements View.OnClickListener {
    public ModifyPwdDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_modify_pwd_style;
    }

    @Override
    public void initContentView(View view) {
        mContentDataBinding.tvProblem.setText(SPUtil.getString(getContext(), "problem", ""));
        mContentDataBinding.ivChange.setVisibility(View.INVISIBLE);
        mContentDataBinding.tvProblem.setSelected(true);

        mContentDataBinding.ivConfirm.setOnClickListener(this);
        mContentDataBinding.ivChange.setOnClickListener(this);
        mContentDataBinding.ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil judges too quick are ignored entirely.
        if (!FastClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.ivClose:
                    dismiss();
                    break;
                case R.id.ivChange:
                    mContentDataBinding.tvProblem.setText(questions.get(new Random().nextInt(4)));
                    break;
                case R.id.ivConfirm:
                    // res holds the toast string for whichever check fails; the success path shows
                    // its own toast and returns early.
                    int res;
                    // The answer check comes first, so a wrong answer reports answer_err_tips even
                    // when the password fields are empty.
                    if (mContentDataBinding.tvQuestion.getText().toString().trim().equals(SPUtil.getString(getContext(), "answer", ""))) {
                        if (TextUtils.isEmpty(mContentDataBinding.edtPwd.getText().toString().trim()) || TextUtils.isEmpty(mContentDataBinding.edtConfirmPwd.getText().toString().trim()) || TextUtils.isEmpty(mContentDataBinding.tvQuestion.getText().toString().trim())) {
                            res = R.string.no_input_tips;
                        } else if (mContentDataBinding.edtPwd.getText().toString().trim().equals(mContentDataBinding.edtConfirmPwd.getText().toString().trim())) {
                            SPUtil.putString(getContext(), "password", mContentDataBinding.edtPwd.getText().toString().trim());
                            // The question saved is whatever tvProblem currently shows, stored
                            // together with the trimmed answer.
                            SPUtil.putString(getContext(), "problem", mContentDataBinding.tvProblem.getText().toString().trim());
                            SPUtil.putString(getContext(), "answer", mContentDataBinding.tvQuestion.getText().toString().trim());
                            res = R.string.password_modify_success_tips;
                            ToastUtils.showShort(res);
                            dismiss();
                            return;
                        } else {
                            res = R.string.pwd_no_equals_tips;
                        }
                    } else {
                        res = R.string.answer_err_tips;
                    }
                    ToastUtils.showShort(res);
                    break;
            }
        }
    }

    private List<String> questions;
}
