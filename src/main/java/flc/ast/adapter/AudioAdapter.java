/*
 * Binds each audio file to a row showing its name and its duration in the mm:ss pattern. The
 * selection mark reads its state from the item itself. showCheckbox only decides whether the mark
 * is visible, so selections survive the mark being hidden and shown again.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemRvChooseAudioStyleBinding;

import jian.pnig.leyd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.basic.media.bean.AudioBean;

import util.TimeUtil;

/**
 * Rows of the device's audio files: name, length and, while showCheckbox is set, the selection mark.
 */
public class AudioAdapter extends BaseDBRVAdapter<AudioBean, ItemRvChooseAudioStyleBinding> {
    public AudioAdapter() {
        super(R.layout.item_rv_choose_audio_style, 0);
    }

    /**
     * Read on every bind, so after changing it the rows must be bound again before the visible
     * marks follow.
     */
    public boolean showCheckbox;

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvChooseAudioStyleBinding> holder, AudioBean item) {
        super.convert(holder, item);
        ItemRvChooseAudioStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.tvName.setText(item.getName());
        dataBinding.tvDuration.setText(TimeUtil.formatTime(item.getDuration(), "mm:ss"));
        dataBinding.ivSelect.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        // Selected state comes from the bean, so whoever toggles a selection must also rebind that
        // row.
        dataBinding.ivSelect.setSelected(item.isSelected());
    }
}
