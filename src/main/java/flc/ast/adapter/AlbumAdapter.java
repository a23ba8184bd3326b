package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.databinding.ItemAlbumStyleBinding;

import jian.pnig.leyd.R;

import media.MediaItem;

import stark.common.basic.adapter.BaseDBRVAdapter;

/**
 * Date groups of pictures and videos: each row is the date with a grid of its items. In select mode
 * a tap on an item toggles it, and the group counts as selected when all its items are.
 */
public class AlbumAdapter extends BaseDBRVAdapter<MyImgAndVideoBean, ItemAlbumStyleBinding> {
    public boolean selectMode;
    public OnSelectListener selectListener;

    public AlbumAdapter() {
        super(R.layout.item_album_style, 0);
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ItemAlbumStyleBinding> holder, MyImgAndVideoBean item) {
        super.convert(holder, item);
        ItemAlbumStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.tvDate.setText(item.getDate());
        dataBinding.ivSelect.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        dataBinding.ivSelect.setSelected(item.isSelect());
        ImgAndVideoItemAdapter itemAdapter = new ImgAndVideoItemAdapter();
        itemAdapter.selectMode = selectMode;
        dataBinding.rvItems.setLayoutManager(new GridLayoutManager(getContext(), 4));
        dataBinding.rvItems.setAdapter(itemAdapter);
        itemAdapter.setList(item.getList());
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!selectMode) {
                return;
            }
            MediaItem mediaItem = item.getList().get(position);
            mediaItem.selected = !mediaItem.selected;
            boolean all = true;
            for (MediaItem one : item.getList()) {
                all &= one.selected;
            }
            item.setSelect(all);
            dataBinding.ivSelect.setSelected(all);
            itemAdapter.notifyItemChanged(position);
            if (selectListener != null) {
                selectListener.onSelectChanged(holder.getAdapterPosition(), mediaItem.path);
            }
        });
    }

    public interface OnSelectListener {
        /**
         * @param position the group of the item
         * @param path     the item whose mark changed
         */
        void onSelectChanged(int position, String path);
    }
}
