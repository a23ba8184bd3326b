/*
 * Runs OCR on a captured bitmap and shows the recognized text, with copy, re-shoot and transfer
 * actions. start stores the bitmap in a static field instead of the intent, and getImgRecResult
 * reads that field. initView builds the OCR API and stores it in ImgOcrEntry.api before initData
 * starts recognition, which the assertion in getImgRecResult depends on. The result callback fills
 * the text view, which the copy and transfer actions then read.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.Nullable;

import callback.ShotCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.stark.imgocr.api.OcrApi;
import com.stark.imgocr.api.OcrConfig;
import com.stark.imgocr.api.OcrRecTask;
import com.stark.imgocr.api.OcrRetCallback;
import com.stark.imgocr.api.bean.OcrRetBean;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityRecognizeResultBinding;
import flc.ast.factory.IdCameraFactory;

import java.util.List;

import jian.pnig.leyd.R;

import ocr.ImgOcrEntry;

import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.utils.AssertUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

import com.blankj.utilcode.util.ClipboardUtils;

public class RecognizeResultActivity extends BaseAc<ActivityRecognizeResultBinding> {
    /**
     * Holds the image shared by start, the re-shoot callback and the OCR task; being static, it
     * outlives any one activity instance.
     */
    private static Bitmap sShotBitmap;

    /**
     * Shows a progress dialog and runs OcrRecTask through RxUtil; the callback dismisses the
     * dialog on both the failure path and the success path.
     */
    private void getImgRecResult() {
        showDialog(getString(R.string.rec_ing_text));
        AssertUtil.assertForNull(ImgOcrEntry.api, "You have to call ImgOcrEntry.init method first.");
        final OcrRetCallback callback = new OcrRetCallback() {
            @Override
            public void onResult(String tag, String errStr, @Nullable Object imgRetBean) {
                // The isDestroyed check comes first, so no view is touched after the screen has
                // closed; a null word list means recognition failed, and errStr is shown as a
                // toast.
                List<OcrRetBean.Word> wordList = (List<OcrRetBean.Word>) imgRetBean;
                if (isDestroyed()) {
                    return;
                }
                if (wordList == null) {
                    dismissDialog();
                    ToastUtils.showShort(errStr);
                    return;
                }
                // Joins the words with newlines and no trailing one, so the words a, b and c
                // become "a\nb\nc".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < wordList.size(); ++i) {
                    sb.append(wordList.get(i).getWords());
                    if (i != wordList.size() - 1) {
                        sb.append("\n");
                    }
                }
                String words = sb.toString();
                mDataBinding.resultText.setText(words);
                dismissDialog();
                ToastUtils.showShort(R.string.rec_success_tips);
            }
        };
        RxUtil.create(this, new OcrRecTask(ImgOcrEntry.api, sShotBitmap, this, callback));
    }

    @Override
    public void initView() {
        String appKey = "YOUR_APP_KEY";
        String appSecret = "YOUR_APP_SECRET";

        // Both key strings must be non-empty before the OCR config is built.
        AssertUtil.assertForEmpty(appKey, "The param appKey can not be empty.");
        AssertUtil.assertForEmpty(appSecret, "The param appSecret can not be empty.");
        OcrConfig ocrConfig = new OcrConfig(1, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
        // ImgOcrEntry.api is replaced each time this screen's view is set up.
        ImgOcrEntry.api = new OcrApi(ocrConfig);
        // Lets a long result scroll inside the TextView.
        mDataBinding.resultText.setMovementMethod(new ScrollingMovementMethod());
        mDataBinding.backImage.setOnClickListener(this);
        mDataBinding.copyImage.setOnClickListener(this);
        mDataBinding.reShotImage.setOnClickListener(this);
        mDataBinding.transferImage.setOnClickListener(this);
    }

    private void openTransfer(boolean isTransfer) {
        // Passes the full displayed text, untrimmed, to the transfer screen.
        TransferResultActivity.start(mContext, mDataBinding.resultText.getText().toString());
    }

    public static void start(Context context, Bitmap shotBitmap) {
        Intent intent = IntentUtil.getIntent(context, RecognizeResultActivity.class);
        // The bitmap is assigned before startActivity so it is already in place when initData
        // starts recognition.
        sShotBitmap = shotBitmap;
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        getImgRecResult();
    }

    @Override
    public void onClick(View view) {
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.ivBack:
                    onBackPressed();
                    return;
                case R.id.ivCopy:
                    // Whitespace-only text counts as empty for the check, but the text is copied
                    // untrimmed.
                    int copyText = R.string.no_copy_tips;
                    if (!TextUtils.isEmpty(mDataBinding.resultText.getText().toString().trim())) {
                        ClipboardUtils.copyText(mDataBinding.resultText.getText().toString());
                        copyText = R.string.copy_success_tips;
                    }
                    ToastUtils.showShort(copyText);
                    return;
                case R.id.ivReShot:
                    IdCameraFactory.takeRecChar(mContext, new ShotCallback() {
                        @Override
                        public void onResult(List<Bitmap> resultBeans) {
                            // Only the first bitmap returned by the camera is used; recognition
                            // runs again and replaces the shown text.
                            sShotBitmap = resultBeans.get(0);
                            getImgRecResult();
                        }
                    });
                    return;
            }
            super.onClick(view);
        }
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivTransfer:
                if (!TextUtils.isEmpty(mDataBinding.resultText.getText().toString().trim())) {
                    // Goes through the pay event with the "transfer" key and a count of 2, and
                    // openTransfer runs from its callback.
                    UserSysEventProxy.getInstance().payEventWithFreeNumOfTimes(this, "transfer",
                        2, isVip -> openTransfer(isVip));
                } else {
                    ToastUtils.showShort(R.string.rec_result_not_data_tips);
                }
                return;
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_recognize_result;
    }
}
