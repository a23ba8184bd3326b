/*
 * Shows an AI-style translation of text passed in by the caller, starting with English as the
 * target and letting the user pick another target language. Each pick updates the language label
 * and translates the same source text again, with the source language left to auto-detect. The
 * translated text can be scrolled and copied to the clipboard.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.Nullable;

import listener.ApiResultListener;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityTransferResultBinding;
import flc.ast.dialog.LanguageDialog;

import jian.pnig.leyd.R;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.other.LanCode;
import stark.common.other.bean.TranslateRet;

import translate.TranslateApi;

import com.blankj.utilcode.util.ClipboardUtils;

public class TransferResultActivity extends BaseAc<ActivityTransferResultBinding> {

    /**
     * Source text taken from the launching intent's "content" extra. It never changes after the
     * view is set up.
     */
    private String mTransferContent;
    /**
     * Current target language, shared with the language dialog and read by each translation.
     */
    private LanCode mCurSelLanCode;

    /**
     * Puts the text to translate in the "content" extra that initView reads.
     */
    public static void start(Context context, String content) {
        Intent intent = IntentUtil.getIntent(context, TransferResultActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_transfer_result;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.containerLayout);
        mTransferContent = getIntent().getStringExtra("content");

        mDataBinding.backImage.setOnClickListener(this);
        mDataBinding.copyImage.setOnClickListener(this);

        mDataBinding.resultText.setMovementMethod(new ScrollingMovementMethod());
        mDataBinding.resultLanguageText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Sets the default target before the first translation, which runs as soon as the data is
        // loaded.
        mCurSelLanCode = LanCode.EN;
        translate();
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.ivCopy) {
            // Copies the trimmed result text; when that text is empty or only whitespace, a hint
            // is shown and nothing is copied.
            if (TextUtils.isEmpty(mDataBinding.resultText.getText().toString().trim())) {
                ToastUtils.showShort(R.string.no_copy_tips);
            } else {
                ClipboardUtils.copyText(mDataBinding.resultText.getText().toString().trim());
                ToastUtils.showShort(R.string.copy_success_tips);
            }
        } else if (id == R.id.tvResultLan) {
            showLanguageDialog();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Passes the current language to the dialog so it can show it as selected. A new pick updates
     * both the label and the translation.
     */
    private void showLanguageDialog() {
        LanguageDialog dialog = new LanguageDialog(mContext);
        dialog.mCurSelLanCode = mCurSelLanCode;
        dialog.setListener(new LanguageDialog.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(LanCode lanCode) {
                mCurSelLanCode = lanCode;
                mDataBinding.resultLanguageText.setText(lanCode.getName());
                translate();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing when there is no source text or no target language, so no dialog is left open
     * in those cases.
     */
    private void translate() {
        if (!TextUtils.isEmpty(mTransferContent) && mCurSelLanCode != null) {
            showDialog(getString(R.string.translating));
            // The source language is passed as automatic, so only the target comes from the user's
            // choice.
            TranslateApi.getInstance().translate(this, mTransferContent, LanCode.AUTO, mCurSelLanCode, new ApiResultListener() {
                @Override
                public void onResult(boolean success, String errMsg, @Nullable Object bean) {
                    TranslateRet ret = (TranslateRet) bean;
                    // The progress dialog is closed whether or not a result came back. A failed
                    // call shows the error message instead.
                    dismissDialog();
                    if (success) {
                        mDataBinding.resultText.setText(ret.getResult());
                    } else {
                        ToastUtils.showShort(errMsg);
                    }
                }
            });
        }
    }
}
