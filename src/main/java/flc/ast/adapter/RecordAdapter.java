/*
 * Binds each print record to a row. Paths whose MIME type is a picture show a thumbnail loaded
 * from the file, and other paths show the fixed icon. Every row then shows the file name, the
 * stored day and, in manage mode, a selection mark taken from the bean.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.bean.RecordBean;
import flc.ast.databinding.ItemRvRecordStyleBinding;

import jian.pnig.leyd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.basic.utils.MimeUtils;

import util.FileHelper;

/**
 * Print records: a picture's thumbnail or the PDF icon, the file name and the print date; in manage
 * mode, the selection mark.
 */
public class RecordAdapter extends BaseDBRVAdapter<RecordBean, ItemRvRecordStyleBinding> {
    /**
     * Read on every bind, so after switching modes the rows must be bound again before the marks
     * appear or hide.
     */
    public boolean isManage;

    public RecordAdapter() {
        super(R.layout.item_rv_record_style, 0);
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ItemRvRecordStyleBinding> holder, RecordBean item) {
        super.convert(holder, item);
        ItemRvRecordStyleBinding dataBinding = holder.getDataBinding();
        // Decided from the path alone. The record's file is not opened to check its content.
        boolean image = MimeUtils.isImgMimeType(item.getPath());
        dataBinding.ivImg.setVisibility(image ? View.VISIBLE : View.GONE);
        // Exactly one of the thumbnail and the icon is visible in any row.
        dataBinding.ivIcon.setVisibility(image ? View.GONE : View.VISIBLE);
        if (image) {
            // Only picture rows load an image. A reused row that turns into an icon row keeps its
            // old image, but that image stays hidden.
            Glide.with(getContext()).load(item.getPath()).into(dataBinding.ivImg);
        }
        dataBinding.tvName.setText(FileHelper.getFileName(item.getPath()));
        dataBinding.tvCreateTime.setText(item.getTime());
        dataBinding.ivSelect.setVisibility(isManage ? View.VISIBLE : View.GONE);
        dataBinding.ivSelect.setSelected(item.isSelected());
    }
}
