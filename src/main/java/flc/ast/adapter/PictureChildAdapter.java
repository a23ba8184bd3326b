/*
 * Binds ChildBean rows by loading each item's path with Glide into the row image; there is no text
 * or selection state. Loading into the view target lets Glide replace a recycled row's earlier
 * request with the new one.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.bean.ChildBean;
import flc.ast.databinding.ItemRvPicChildStyleBinding;

import jian.pnig.leyd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class PictureChildAdapter extends BaseDBRVAdapter<ChildBean, ItemRvPicChildStyleBinding> {
    public PictureChildAdapter() {
        super(R.layout.item_rv_pic_child_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvPicChildStyleBinding> holder, ChildBean item) {
        super.convert(holder, item);
        ItemRvPicChildStyleBinding dataBinding = holder.getDataBinding();
        Glide.with(getContext()).load(item.getPath()).into(dataBinding.ivImg);
    }
}
