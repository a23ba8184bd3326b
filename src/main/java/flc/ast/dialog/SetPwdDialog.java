/*
 * A dialog that sets a password together with a security question and its answer, and saves all
 * three with SPUtil under the keys "password", "problem" and "answer". initContentView loads four
 * question strings, shows the first one and routes the confirm, change and close buttons to
 * onClick. Change shows a random question, close dismisses, and confirm checks the three inputs
 * before saving and dismissing. When FastClickUtil reports a fast click, the click is ignored.
 */
package flc.ast.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.databinding.DialogSetPwdStyleBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jian.pnig.leyd.R;

import stark.common.basic.base.BaseEventDialog;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.SPUtil;

public class SetPwdDialog extends BaseEventDialog<DialogSetPwdStyleBinding> implements View.OnClickListener {

    /**
     * Filled with exactly four entries by getQues, so index 0 and the random index 0 to 3 used
     * later are always in range.
     */
    private List<String> questions;

    public SetPwdDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_set_pwd_style;
    }

    @Override
    public void initContentView(View view) {
        questions = new ArrayList<>();
        getQues();
        mContentDataBinding.tvQuestion.setText(questions.get(0));
        mContentDataBinding.tvQuestion.setSelected(true);
        mContentDataBinding.ivConfirm.setOnClickListener(this);
        mContentDataBinding.ivChange.setOnClickListener(this);
        mContentDataBinding.ivClose.setOnClickListener(this);
    }

    private void getQues() {
        questions.add(getContext().getString(R.string.question_1));
        questions.add(getContext().getString(R.string.question_2));
        questions.add(getContext().getString(R.string.question_3));
        questions.add(getContext().getString(R.string.question_4));
    }

    @Override
    public void onClick(View v) {
        if (!FastClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.ivChange:
                    // nextInt(4) returns 0 to 3, one index for each loaded question, and it can
                    // return the question already shown.
                    mContentDataBinding.tvQuestion.setText(questions.get(new Random().nextInt(4)));
                    break;
                case R.id.ivClose:
                    dismiss();
                    break;
                case R.id.ivConfirm:
                    // All three fields are trimmed first, so input made only of spaces counts as
                    // empty; for example, a password of "  " shows the no-input tip.
                    if (TextUtils.isEmpty(mContentDataBinding.etPassword.getText().toString().trim())
                        || TextUtils.isEmpty(mContentDataBinding.etConfirmPassword.getText().toString().trim())
                        || TextUtils.isEmpty(mContentDataBinding.etAnswer.getText().toString().trim())) {
                        ToastUtils.showShort(R.string.no_input_tips);
                    } else if (!mContentDataBinding.etPassword.getText().toString().trim().equals(mContentDataBinding.etConfirmPassword.getText().toString().trim())) {
                        ToastUtils.showShort(R.string.pwd_no_equals_tips);
                    } else if (TextUtils.isEmpty(mContentDataBinding.etAnswer.getText().toString().trim())) {
                        ToastUtils.showShort(R.string.password_not_empty_tips);
                    } else {
                        // The trimmed texts are stored, and the stored question is whatever text
                        // the question view shows at the moment of confirming.
                        SPUtil.putString(getContext(), "password", mContentDataBinding.etPassword.getText().toString().trim());
                        SPUtil.putString(getContext(), "problem", mContentDataBinding.tvQuestion.getText().toString().trim());
                        SPUtil.putString(getContext(), "answer", mContentDataBinding.etAnswer.getText().toString().trim());
                        ToastUtils.showShort(R.string.password_set_success_tips);
                        dismiss();
                    }
                    break;
            }
        }
    }
}
