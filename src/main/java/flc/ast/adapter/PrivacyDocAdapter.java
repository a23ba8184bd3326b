/*
 * Binds document rows from FileBean paths, using the same row layout as DocManagerAdapter. Each
 * row shows the file name, duration and size text, an optional selection marker, and an icon
 * chosen from the path's extension. showCheckbox decides whether the marker shows, and the bean's
 * selected flag sets its state. The extension chain is tested in order and ends in the aweizhiges
 * icon.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import util.FileHelper;
import util.FileUtil;
import util.TimeUtil;

import flc.ast.bean.FileBean;
import flc.ast.databinding.ItemRvDocManagerStyleBinding;

import jian.pnig.leyd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class PrivacyDocAdapter extends BaseDBRVAdapter<FileBean, ItemRvDocManagerStyleBinding> {
    public PrivacyDocAdapter() {
        super(R.layout.item_rv_doc_manager_style, 0);
    }

    /**
     * Read on every bind; toggling it takes effect after the list is refreshed.
     */
    public boolean showCheckbox;

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvDocManagerStyleBinding> holder, FileBean item) {
        super.convert(holder, item);
        ItemRvDocManagerStyleBinding dataBinding = holder.getDataBinding();

        dataBinding.tvName.setText(FileHelper.getFileName(item.getFilePath()));
        // Duration is formatted as mm:ss and the size follows after two spaces; both are read from
        // the file on every bind.
        dataBinding.tvInfo.setText(TimeUtil.formatTime(FileUtil.getDuration(item.getFilePath()), "mm:ss") +
                "  " + FileUtil.getFileSize(item.getFilePath()));

        dataBinding.ivSelect.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        dataBinding.ivSelect.setSelected(item.isSelected());

        // The extension runs from the last dot and includes the dot. It is matched
        // case-sensitively: "a.TXT" gets the text icon, but "a.Txt" or "a.DOCX" fall through to
        // the unknown-file icon, as does a path without a dot.
        String extension = item.getFilePath().substring(Math.max(0, item.getFilePath().lastIndexOf(".")));
        int imgId;
        // For example, "/docs/plan.xlsx" gives ".xlsx" and the axcl icon. "/docs/v2.1/notes" gives
        // ".1/notes", because a dot in a folder name counts, and so matches no branch.
        if (extension.equals(".pdf") || extension.equals(".PDF")) {
            imgId = R.drawable.apdf;
        } else if (extension.equals(".ppt") || extension.equals(".pptx")) {
            imgId = R.drawable.appt;
        } else if (extension.equals(".txt") || extension.equals(".TXT")) {
            imgId = R.drawable.atxt;
        } else if (extension.equals(".doc") || extension.equals(".docx")) {
            imgId = R.drawable.adoc;
        } else if (extension.equals(".xls") || extension.equals(".xlsx")) {
            imgId = R.drawable.axcl;
        } else if (extension.equals(".doc") || extension.equals(".docx")) {
            imgId = R.drawable.adoc;
        } else if (extension.equals(".zip") || extension.equals(".rar")) {
            imgId = R.drawable.ayasuobao;
        } else {
            // Default when no branch matches, e.g. ".csv" or a bare trailing ".".
            imgId = R.drawable.aweizhiges;
        }

        dataBinding.ivIcon.setImageResource(imgId);
    }
}
