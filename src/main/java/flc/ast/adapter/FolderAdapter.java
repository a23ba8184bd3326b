/*
 * Binds a fixed list of folder names and gives each row the icon stored at the same index as its
 * adapter position.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemRvFolderStyleBinding;

import jian.pnig.leyd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class FolderAdapter extends BaseDBRVAdapter<String, ItemRvFolderStyleBinding> {
    public FolderAdapter() {
        super(R.layout.item_rv_folder_style, 0);
    }

    /**
     * Indexed by adapter position, so the list must hold at most six names, each in the slot whose
     * icon it should show.
     */
    public int[] folderIcons = {R.drawable.atupian, R.drawable.aship, R.drawable.ayinp1, R.drawable.ayingy,R.drawable.awendang,R.drawable.ayasuobao};

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvFolderStyleBinding> holder, String item) {
        super.convert(holder, item);
        ItemRvFolderStyleBinding dataBinding = holder.getDataBinding();
        int adapterPosition = holder.getAdapterPosition();
        dataBinding.ivIcon.setImageResource(folderIcons[adapterPosition]);
        dataBinding.tvName.setText(item);
    }
}
