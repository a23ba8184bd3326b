/*
 * Lists the zip and rar archives on the device and lets the user open, delete or share them. In
 * normal mode a tap opens the file. A manage toggle switches the list into checkbox mode, where
 * each tap flips an item's selected flag and adds or removes its path in `mSelDocList`.
 * Select-all, delete and share all act on that path list. Deleting runs in the background, then
 * manage mode is left and the list is reloaded. `mClickAll` tracks whether the next select-all tap
 * should select everything or clear it, and it is kept in step after every single toggle.
 */
package flc.ast.activity;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import flc.ast.BaseAc;
import flc.ast.adapter.DocManagerAdapter;
import flc.ast.databinding.ActivityZipPackageManagerBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import jian.pnig.leyd.R;

import stark.common.basic.media.MediaInfo;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

import util.FileHelper;
import util.UriHelper;

public class ZipPackageManagerActivity extends BaseAc<ActivityZipPackageManagerBinding> {

    private DocManagerAdapter mDocAdapter;

    /**
     * True when the next select-all tap should select every item, false when it should clear them.
     * It is reset to true whenever manage mode ends.
     */
    private boolean mClickAll;
    /**
     * Paths of the selected items, kept alongside each item's selected flag. Delete and share read
     * only this list.
     */
    private List<String> mSelDocList;

    @Override
    public int onCreate() {
        return R.layout.activity_zip_package_manager;
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initView() {
        mClickAll = true;
        mSelDocList = new ArrayList<>();

        mDataBinding.backImage.setOnClickListener(this);
        mDataBinding.manageImage.setOnClickListener(this);
        mDataBinding.backImage.setOnClickListener(this);
        mDataBinding.manageImage.setOnClickListener(this);
        mDataBinding.selectAllText.setOnClickListener(this);
        mDataBinding.deleteText.setOnClickListener(this);
        mDataBinding.shareText.setOnClickListener(this);

        mDocAdapter = new DocManagerAdapter();
        mDataBinding.docList.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.docList.setAdapter(mDocAdapter);
        mDocAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // A tap is dropped when it comes too soon after the previous one; otherwise the view id
        // picks the action.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivManager:
                // The manage button toggles checkbox mode based on the adapter's current flag.
                if (mDocAdapter.showCheckbox) {
                    cancelManager();
                } else {
                    clickManager();
                }
                break;
            case R.id.tvSelectAll:
                // Select-all only acts when the list has items; on an empty list it shows a
                // no-data hint.
                if (!CollectionUtils.isEmpty(mDocAdapter.getData())) {
                    if (mClickAll) {
                        selectAllFile();
                    } else {
                        unSelectAllFile();
                    }
                    mDocAdapter.notifyDataSetChanged();
                } else
                    ToastUtils.showShort(getString(R.string.no_data_modify_hint));
                break;
            case R.id.tvDelete:
                if (!CollectionUtils.isEmpty(mSelDocList)) {
                    showDeleteDialog();
                } else ToastUtils.showShort(R.string.please_first_choose_tips);
                break;
            case R.id.tvShare:
                if (!CollectionUtils.isEmpty(mSelDocList)) {
                    // Sharing needs exactly one selected path; an empty selection is caught above,
                    // and more than one shows a limit hint.
                    if (mSelDocList.size() <= 1)
                        IntentUtil.shareFile(mContext, mSelDocList.get(0));
                    else ToastUtils.showShort(R.string.max_one_tips);
                } else ToastUtils.showShort(R.string.please_first_choose_tips);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Leaves manage mode and clears all selection state: the checkbox flag, the select-all toggle,
     * the path list and each item's selected flag.
     */
    final void cancelManager() {
        mDataBinding.manageImage.setSelected(false);
        mDocAdapter.showCheckbox = false;
        mDocAdapter.notifyDataSetChanged();
        mDataBinding.manageLayout.setVisibility(View.GONE);

        mClickAll = true;
        mDataBinding.selectAllText.setSelected(false);
        mSelDocList.clear();
        if (!CollectionUtils.isEmpty(mDocAdapter.getData())) {
            for (MediaInfo mediaInfo : mDocAdapter.getData()) {
                mediaInfo.setSelected(false);
            }
        }
        mDocAdapter.notifyDataSetChanged();
    }

    private void clickManager() {
        mDataBinding.manageImage.setSelected(true);
        mDocAdapter.showCheckbox = true;
        mDocAdapter.notifyDataSetChanged();
        mDataBinding.manageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the path list from scratch so no path is added twice, marks every item selected and
     * flips the toggle so the next tap clears.
     */
    private void selectAllFile() {
        mClickAll = false;
        mSelDocList.clear();
        mDataBinding.selectAllText.setSelected(true);
        for (MediaInfo mediaInfo : mDocAdapter.getData()) {
            mediaInfo.setSelected(true);
            mSelDocList.add(mediaInfo.getPath());
        }
        mDocAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the path list and every item's flag and resets the toggle so the next tap selects
     * all.
     */
    private void unSelectAllFile() {
        mSelDocList.clear();
        mClickAll = true;
        mDataBinding.selectAllText.setSelected(false);
        for (MediaInfo mediaInfo : mDocAdapter.getData()) {
            mediaInfo.setSelected(false);
        }
        mDocAdapter.notifyDataSetChanged();
    }

    private void showDeleteDialog() {
        DialogUtil.asConfirm(mContext, getString(R.string.prompt_tip), getString(R.string.delete_tips), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelDoc();
            }
        }).show();
    }

    /**
     * Outside manage mode a tap opens the document; inside, it flips the item's flag and adds or
     * removes its path.
     */
    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        boolean showCheckbox = mDocAdapter.showCheckbox;
        MediaInfo item = mDocAdapter.getItem(position);
        if (showCheckbox) {
            mDocAdapter.getItem(position).setSelected(!mDocAdapter.getItem(position).isSelected());
            // The path is removed if already present and added otherwise. With paths [a, b]
            // selected, tapping b leaves [a].
            if (!CollectionUtils.isEmpty(mSelDocList)) {
                boolean alreadySelected = false;
                for (String path : mSelDocList) {
                    if (mDocAdapter.getItem(position).getPath().equals(path)) {
                        alreadySelected = true;
                    }
                }
                if (alreadySelected) {
                    mSelDocList.remove(mDocAdapter.getItem(position).getPath());
                } else {
                    mSelDocList.add(mDocAdapter.getItem(position).getPath());
                }
            } else {
                mSelDocList.add(mDocAdapter.getItem(position).getPath());
            }

            // After each toggle, the select-all toggle is brought back in step with the item
            // flags.
            hasSelectAllFile();
            mDocAdapter.notifyDataSetChanged();
        } else {
            IntentUtil.openDoc(this, item.getPath());
        }
    }

    /**
     * If any item is unselected, the next select-all tap selects everything; when all are
     * selected, it clears them.
     */
    private void hasSelectAllFile() {
        boolean hasUnselected = false;
        for (MediaInfo mediaInfo : mDocAdapter.getData()) {
            if (!mediaInfo.isSelected()) {
                hasUnselected = true;
            }
        }
        if (hasUnselected) {
            mClickAll = true;
            mDataBinding.selectAllText.setSelected(false);
        } else {
            mClickAll = false;
            mDataBinding.selectAllText.setSelected(true);
        }
    }

    /**
     * Deletes each selected path through the content resolver off the main thread, then refreshes.
     */
    private void deleteSelDoc() {
        showDialog(getString(R.string.delete_ing));
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void accept(String data) {
                // The refresh is posted with a one second delay. cancelManager clears the path
                // list, so it runs only after the background loop has read it.
                new Handler().postDelayed(() -> {
                    dismissDialog();
                    cancelManager();
                    getData();
                }, 1000);
            }

            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // Each path is turned into a file URI and removed through the content resolver.
                for (int i = 0; i < mSelDocList.size(); i++) {
                    mContext.getContentResolver().delete(UriHelper.fileToUri(FileHelper.getFileByPath(mSelDocList.get(i))), null, null);
                }
                emitter.onNext("");
            }
        });
    }

    /**
     * Loads documents of the zip and rar MIME types in the background and shows them in the list,
     * or shows the empty hint instead.
     */
    final void getData() {
        List<String> types = new ArrayList<>();
        types.add("application/zip");
        types.add("application/x-rar-compressed");

        RxUtil.create(new RxUtil.Callback<List<MediaInfo>>() {
            @Override
            public void accept(List<MediaInfo> data) {
                if (!CollectionUtils.isEmpty(data)) {
                    mDataBinding.emptyText.setVisibility(View.GONE);
                    mDataBinding.docList.setVisibility(View.VISIBLE);
                    mDocAdapter.setList(data);
                } else {
                    // An empty result empties and hides the list and shows the empty hint.
                    mDataBinding.docList.setVisibility(View.GONE);
                    mDataBinding.emptyText.setVisibility(View.VISIBLE);
                    mDocAdapter.setList(data);
                }
            }

            @Override
            public void doBackground(ObservableEmitter<List<MediaInfo>> emitter) {
                emitter.onNext(MediaLoader.loadDoc(types));
            }
        });
    }

}
