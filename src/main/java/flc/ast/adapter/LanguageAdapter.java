/*
 * Binds language choices and shows a check mark on the row equal to selectedLanguage, hiding it on
 * the others while keeping its space. Setting the selection through setSelectedLanguage redraws
 * the whole list.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemTrlSelLanguageBinding;

import jian.pnig.leyd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.other.LanCode;

public class LanguageAdapter extends BaseDBRVAdapter<LanCode, ItemTrlSelLanguageBinding> {
    public LanguageAdapter() {
        super(R.layout.item_trl_sel_language, 0);
    }

    /**
     * Public, so a direct write skips the redraw that setSelectedLanguage performs.
     */
    public LanCode selectedLanguage;

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemTrlSelLanguageBinding> holder, LanCode item) {
        super.convert(holder, item);
        ItemTrlSelLanguageBinding dataBinding = holder.getDataBinding();
        dataBinding.tvName.setText(item.getName());
        // A null selection leaves every row unchecked.
        dataBinding.ivCheck.setVisibility(selectedLanguage != null && selectedLanguage.equals(item)
                ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSelectedLanguage(LanCode selectedLanguage) {
        // The comparison is by reference: passing the same object skips the redraw, but an equal
        // yet distinct LanCode still triggers it.
        if (selectedLanguage == this.selectedLanguage) return;
        this.selectedLanguage = selectedLanguage;
        notifyDataSetChanged();
    }
}
