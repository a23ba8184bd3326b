/*
 * Shows a bottom-anchored dialog offering four kinds of item to add (picture, video, audio,
 * document) plus a dismiss area, and reports the choice through AddTypeListener. initView points
 * each clickable view at the dialog itself, so onClick routes on the view id. Each choice first
 * dismisses the dialog, then notifies the listener if one was set via setListener; with no
 * listener the dialog just closes.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import flc.ast.databinding.DialogClassifyStyleBinding;

import jian.pnig.leyd.R;

import stark.common.basic.base.BaseSmartDialog;

public class AddTypeDialog extends BaseSmartDialog<DialogClassifyStyleBinding> implements View.OnClickListener {

    private AddTypeListener listener;

    @Override
    public void onClick(View v) {
        // Ids not matched by a case fall through with no effect.
        switch (v.getId()) {
            case R.id.tvPic:
                // Dismissal comes before the callback, so the listener runs after the dialog has
                // closed.
                dismiss();
                if (listener != null) {
                    listener.enterPic();
                }
                break;
            case R.id.tvVideo:
                dismiss();
                if (listener != null) {
                    listener.enterVideo();
                }
                break;
            case R.id.tvAudio:
                dismiss();
                if (listener != null) {
                    listener.enterAudio();
                }
                break;
            case R.id.tvDoc:
                dismiss();
                if (listener != null) {
                    listener.enterDoc();
                }
                break;
            case R.id.vDismiss:
                dismiss();
                break;
        }
    }

    public AddTypeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_classify_style;
    }

    @Override
    public void initView(View view) {
        mDataBinding.tvPic.setOnClickListener(this);
        mDataBinding.tvVideo.setOnClickListener(this);
        mDataBinding.tvAudio.setOnClickListener(this);
        mDataBinding.tvDoc.setOnClickListener(this);
        mDataBinding.vDismiss.setOnClickListener(this);
    }

    public interface AddTypeListener {
        void enterPic();

        void enterVideo();

        void enterAudio();

        void enterDoc();
    }

    public void setListener(AddTypeListener listener) {
        this.listener = listener;
    }

}
