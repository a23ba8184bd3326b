/*
 * Binds installed-app rows. Each ApkBean supplies only a package name, and convert looks up the
 * icon, label, version name and installed file size through AppUtils and FileUtil each time a row
 * is bound. The owner sets showCheckbox to switch selection mode on or off.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import util.FileUtil;

import flc.ast.bean.ApkBean;
import flc.ast.databinding.ItemRvAppStyleBinding;

import jian.pnig.leyd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class ApkAdapter extends BaseDBRVAdapter<ApkBean, ItemRvAppStyleBinding> {
    public ApkAdapter() {
        super(R.layout.item_rv_app_style, 0);
    }

    /**
     * Read on every bind, so a change shows only on rows bound afterwards; the caller must refresh
     * the list for it to take effect.
     */
    public boolean showCheckbox;

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvAppStyleBinding> holder, ApkBean item) {
        super.convert(holder, item);
        ItemRvAppStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.ivIcon.setImageDrawable(AppUtils.getAppIcon(item.pkgName));
        // The label is the app name followed by the version in parentheses, e.g. "Notes(1.2)".
        dataBinding.tvName.setText(AppUtils.getAppName(item.pkgName) +
                "(" +
                AppUtils.getAppVersionName(item.pkgName)
                + ")");
        dataBinding.tvPackage.setText(item.pkgName);
        dataBinding.tvSize.setText(FileUtil.getFileSize(AppUtils.getAppPath(item.pkgName)));

        dataBinding.ivSelect.setSelected(item.isSelected());
        dataBinding.ivSelect.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
    }
}
