/*
 * Binds a row of tab titles. The entry at selectedPosition is drawn at size 18 in the #7959F8
 * color with its indicator visible, and in the bold font on API 26 and above. The other tabs get
 * white size-15 text in the medium font, with a hidden indicator.
 */
package flc.ast.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemRvFolderTabStyleBinding;

import jian.pnig.leyd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class FolderTabAdapter extends BaseDBRVAdapter<String, ItemRvFolderTabStyleBinding> {
    public FolderTabAdapter() {
        super(R.layout.item_rv_folder_tab_style, 0);
    }

    /**
     * Starts at 0. The caller updates it and refreshes the list so that both the old and the new
     * tab rebind.
     */
    public int selectedPosition;

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvFolderTabStyleBinding> holder, String item) {
        super.convert(holder, item);
        ItemRvFolderTabStyleBinding dataBinding = holder.getDataBinding();
        if (selectedPosition == holder.getAdapterPosition()) {
            dataBinding.tvTitle.setTextColor(Color.parseColor("#7959F8"));
            dataBinding.ivIndicator.setVisibility(View.VISIBLE);
            // The one-argument setTextSize takes scaled pixels, so 18 here and 15 below are sp.
            dataBinding.tvTitle.setTextSize(18);
            // Resources.getFont needs API 26 (O). On older versions the tab keeps the layout's
            // font, and only color, size and indicator change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Typeface typeface = getContext().getResources().getFont(R.font.bold);
                dataBinding.tvTitle.setTypeface(typeface);
            }
        } else {
            dataBinding.tvTitle.setTextColor(Color.parseColor("#ffffff"));
            // INVISIBLE rather than GONE keeps the indicator's space, so the title does not shift
            // when the selection moves.
            dataBinding.ivIndicator.setVisibility(View.INVISIBLE);
            dataBinding.tvTitle.setTextSize(15);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Typeface typeface = getContext().getResources().getFont(R.font.medium);
                dataBinding.tvTitle.setTypeface(typeface);
            }
        }
        dataBinding.tvTitle.setText(item);
    }
}
