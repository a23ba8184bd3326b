/*
 * Binds media rows as a single-choice list. The row whose adapter position equals selectedPosition
 * gets a highlighted background. Every row shows its name, then the duration as mm:ss and the file
 * size.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import util.FileUtil;
import util.TimeUtil;

import flc.ast.databinding.ItemRvDocStyleBinding;

import jian.pnig.leyd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.basic.media.MediaInfo;

public class DocAdapter extends BaseDBRVAdapter<MediaInfo, ItemRvDocStyleBinding> {

    /**
     * Starts at 0, so the first row is highlighted until the caller sets another position and
     * refreshes the list.
     */
    public int selectedPosition;

    public DocAdapter() {
        super(R.layout.item_rv_doc_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvDocStyleBinding> holder, MediaInfo item) {
        super.convert(holder, item);
        ItemRvDocStyleBinding dataBinding = holder.getDataBinding();
        if (selectedPosition == holder.getAdapterPosition()) {
            dataBinding.llContainer.setBackgroundResource(R.drawable.shape_purple_bg);
        } else {
            // Resource 0 clears the background, which a recycled view needs because it may still
            // carry the highlight.
            dataBinding.llContainer.setBackgroundResource(0);
        }

        dataBinding.tvName.setText(item.getName());
        dataBinding.tvInfo.setText(TimeUtil.formatTime(FileUtil.getDuration(item.getPath()), "mm:ss") +
                "  " + FileUtil.getFileSize(item.getPath()));
    }
}
