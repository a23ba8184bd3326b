/*
 * Binds audio file rows from FileBean paths. The name comes from FileHelper and the duration is
 * formatted as mm:ss. A selection marker appears only while showCheckbox is set, and it reflects
 * each item's selected flag.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import util.FileHelper;
import util.FileUtil;
import util.TimeUtil;

import flc.ast.bean.FileBean;
import flc.ast.databinding.ItemRvChooseAudioStyleBinding;

import jian.pnig.leyd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class PrivacyAudioAdapter extends BaseDBRVAdapter<FileBean, ItemRvChooseAudioStyleBinding> {
    public PrivacyAudioAdapter() {
        super(R.layout.item_rv_choose_audio_style, 0);

    }

    /**
     * Read on every bind; after changing it, the caller must refresh the list for the rows to
     * update.
     */
    public boolean showCheckbox;

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvChooseAudioStyleBinding> holder, FileBean item) {
        super.convert(holder, item);
        ItemRvChooseAudioStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.tvName.setText(FileHelper.getFileName(item.getFilePath()));
        // The duration is read from the file again on every bind, on the thread that runs convert.
        dataBinding.tvDuration.setText(TimeUtil.formatTime(FileUtil.getDuration(item.getFilePath()), "mm:ss"));
        dataBinding.ivSelect.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        dataBinding.ivSelect.setSelected(item.isSelected());
    }
}
