/*
 * Lets the user pick a language from two lists, recently used and others, each a RecyclerView with
 * its own LanguageAdapter, and reports the pick through LanguageSelectListener. A tap marks the
 * item selected and, when a listener is set, dismisses the dialog and passes the LanCode on. Picks
 * from the others list are also added to the recent list and saved first.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import flc.ast.adapter.LanguageAdapter;
import flc.ast.databinding.DialogLanguageStyleBinding;

import jian.pnig.leyd.R;

import language.LanguageManager;

import stark.common.basic.base.BaseSmartDialog;
import stark.common.other.LanCode;

public class LanguageDialog extends BaseSmartDialog<DialogLanguageStyleBinding> {

    private LanguageSelectListener listener;
    /**
     * Public so the caller can set it; it is read only in initView, where both adapters receive it
     * as their selected language, so assigning it afterwards does not change the highlight.
     */
    public LanCode mCurSelLanCode;

    public LanguageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_language_style;
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager recentLayoutManager = new LinearLayoutManager(getContext());
        mDataBinding.rvRecentUse.setLayoutManager(recentLayoutManager);
        LanguageAdapter recentTrlAdapter = new LanguageAdapter();
        recentTrlAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Picking a recent item does not call addRecent or saveRecent, unlike the others
                // list below.
                LanCode lanCode = recentTrlAdapter.getItem(position);
                recentTrlAdapter.setSelectedLanguage(lanCode);
                recentTrlAdapter.notifyDataSetChanged();
                if (listener != null) {
                    // The dialog closes before the callback; without a listener it stays open and
                    // only the highlight moves.
                    dismiss();
                    listener.onLanguageSelected(lanCode);
                }
            }
        });
        recentTrlAdapter.setNewInstance(LanguageManager.getRecentList());
        recentTrlAdapter.setSelectedLanguage(mCurSelLanCode);
        mDataBinding.rvRecentUse.setAdapter(recentTrlAdapter);
        LinearLayoutManager othersLayoutManager = new LinearLayoutManager(getContext());
        mDataBinding.rvOthers.setLayoutManager(othersLayoutManager);
        LanguageAdapter otherTrlAdapter = new LanguageAdapter();
        otherTrlAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LanCode lanCode = otherTrlAdapter.getItem(position);
                // saveRecent follows addRecent directly, so the recent list is saved before the
                // listener hears of the choice.
                LanguageManager.addRecent(lanCode);
                LanguageManager.saveRecent();
                otherTrlAdapter.setSelectedLanguage(lanCode);
                otherTrlAdapter.notifyDataSetChanged();
                if (listener != null) {
                    dismiss();
                    listener.onLanguageSelected(lanCode);
                }
            }
        });
        otherTrlAdapter.setSelectedLanguage(mCurSelLanCode);
        otherTrlAdapter.setNewInstance(LanguageManager.getOtherList());
        mDataBinding.rvOthers.setAdapter(otherTrlAdapter);
        mDataBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without any listener call.
                dismiss();
            }
        });
    }

    public interface LanguageSelectListener {
        void onLanguageSelected(LanCode lanCode);
    }

    public void setListener(LanguageSelectListener listener) {
        this.listener = listener;
    }
}
