/*
 * Shows the device's photos or videos grouped into albums and lets the user select them to delete
 * or share, or, in add mode, to copy into privacyFolder. getData loads media paths in the
 * background, groups them with AlbumGrouper into MyImgAndVideoBean rows and hands them to
 * AlbumAdapter. Selection lives in two layers of flags, one per row and one per MediaItem; each
 * change rebuilds mSelList from the item flags and sets mClickAll from the row flags. The type
 * extra picks photos or videos. The mode extra picks the add flow, which starts in selection mode
 * with a confirm button, or the manage flow, where ivManager toggles selection mode and the bottom
 * bar.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.stark.picselect.entity.SelectMediaEntity;

import album.AlbumGrouper;

import com.blankj.utilcode.util.CollectionUtils;

import util.FileHelper;
import com.blankj.utilcode.util.PathUtils;
import util.UriHelper;

import flc.ast.BaseAc;
import flc.ast.adapter.AlbumAdapter;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.databinding.ActivityPicVideoManagerBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import jian.pnig.leyd.R;

import loader.LocalMediaLoader;

import media.MediaItem;

import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

public class PicVideoManagerActivity extends BaseAc<ActivityPicVideoManagerBinding> {

    /**
     * True for videos, which load media type 2 and share one file at most; false loads type 1 and
     * shares up to 20 images.
     */
    private boolean mVideoType;
    /**
     * True for the add flow, which hides ivManager and shows tvConfirm.
     */
    private boolean mAddType;
    /**
     * What the next select-all click does: true selects every item, false clears them; it becomes
     * false only when every row flag is set.
     */
    private boolean mClickAll;
    private AlbumAdapter mAlbumAdapter;
    /**
     * Paths of the selected items, rebuilt from the MediaItem flags after each change; delete,
     * share and copy all read it.
     */
    private List<String> mSelList;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_video_manager;
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rlEv1Container);
        mSelList = new ArrayList<>();
        mVideoType = getIntent().getBooleanExtra("type", false);
        //加入秘密空间
        mAddType = getIntent().getBooleanExtra("mode", false);
        // Nothing is selected yet, so the first select-all click selects.
        mClickAll = true;
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivManager.setOnClickListener(this);
        mDataBinding.tvSelectAll.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);
        mDataBinding.tvShare.setOnClickListener(this);
        mAlbumAdapter = new AlbumAdapter();
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.rvList.setAdapter(mAlbumAdapter);
        if (mAddType) {
            mDataBinding.tvTitle.setText(getString(mVideoType ? R.string.chose_video_title : R.string.select_pic_title));
            mDataBinding.ivManager.setVisibility(View.GONE);
            mDataBinding.tvConfirm.setVisibility(View.VISIBLE);
            // The add flow starts in selection mode, and with ivManager hidden there is no button
            // to leave it.
            mAlbumAdapter.selectMode = true;
        } else {
            mDataBinding.tvTitle.setText(getString(mVideoType ? R.string.video_manager_text : R.string.pic_manager_text));
            mDataBinding.ivManager.setVisibility(View.VISIBLE);
            mDataBinding.tvConfirm.setVisibility(View.GONE);
            mAlbumAdapter.selectMode = false;
        }

        mDataBinding.tvConfirm.setOnClickListener(this);
        // Neither argument is used; the method rescans every row and item to rebuild the
        // selection.
        mAlbumAdapter.selectListener = new AlbumAdapter.OnSelectListener() {
            @Override
            public void onSelectChanged(int pos, String title) {
                mSelList.clear();
                for (MyImgAndVideoBean bean : mAlbumAdapter.getData()) {
                    for (MediaItem item : bean.getList()) {
                        if (item.selected) {
                            mSelList.add(item.path);
                        }
                    }
                }
                // The select-all state follows the row flags, not the item flags: any unmarked row
                // turns it off.
                boolean hasUnselected = false;
                for (MyImgAndVideoBean bean : mAlbumAdapter.getData()) {
                    if (!bean.isSelect()) hasUnselected = true;
                }
                if (hasUnselected) {
                    mClickAll = true;
                    mDataBinding.tvSelectAll.setSelected(false);
                } else {
                    mClickAll = false;
                    mDataBinding.tvSelectAll.setSelected(true);
                }
            }
        };
        mAlbumAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Taps do nothing outside selection mode.
        if (mAlbumAdapter.selectMode) {
            // A row tap toggles the whole row: the row flag and every item flag under it are set
            // to the opposite of the current row flag.
            if (mAlbumAdapter.getItem(position).isSelect()) {
                mAlbumAdapter.getItem(position).setSelect(false);
                List<MediaItem> list = mAlbumAdapter.getItem(position).getList();
                for (MediaItem item : list) {
                    item.selected = false;
                }
            } else {
                mAlbumAdapter.getItem(position).setSelect(true);
                List<MediaItem> list = mAlbumAdapter.getItem(position).getList();
                for (MediaItem item : list) {
                    item.selected = true;
                }
            }
            // Same rebuild as onSelectChanged; for example, rows of 3 and 5 items with only the
            // second marked give mSelList five paths and leave mClickAll true.
            mSelList.clear();
            for (MyImgAndVideoBean bean : mAlbumAdapter.getData()) {
                for (MediaItem item : bean.getList()) {
                    if (item.selected) {
                        mSelList.add(item.path);
                    }
                }
            }
            boolean hasUnselected = false;
            for (MyImgAndVideoBean bean : mAlbumAdapter.getData()) {
                if (!bean.isSelect()) hasUnselected = true;
            }
            if (hasUnselected) {
                mClickAll = true;
                mDataBinding.tvSelectAll.setSelected(false);
            } else {
                mClickAll = false;
                mDataBinding.tvSelectAll.setSelected(true);
            }
            // Only the tapped row is redrawn; the select-all view was already updated directly.
            mAlbumAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivManager:
                // ivManager acts as a toggle between entering and leaving selection mode.
                if (mAlbumAdapter.selectMode) {
                    cancelManager();
                } else {
                    clickManager();
                }
                break;
            case R.id.tvSelectAll:
                //全选
                if (!CollectionUtils.isEmpty(mAlbumAdapter.getData())) {
                    if (mClickAll) {
                        selectAllFile();
                    } else {
                        unSelectAllFile();
                    }
                    mAlbumAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(getString(R.string.no_data_modify_hint));
                }
                break;
            case R.id.tvConfirm:
                // Copying starts only when at least one item is selected.
                if (!CollectionUtils.isEmpty(mSelList)) {
                    copyFile2Privacy();
                } else {
                    ToastUtils.showShort(R.string.please_first_choose_tips);
                }
                break;
            case R.id.tvDelete:
                //删除
                if (!CollectionUtils.isEmpty(mSelList)) {
                    showDeleteDialog();
                } else {
                    ToastUtils.showShort(R.string.please_first_choose_tips);
                }
                break;
            case R.id.tvShare:
                //分享
                if (mVideoType) {
                    // Videos are shared one at a time: 0 selected shows the choose tip, 1 shares
                    // it, 2 or more show max_one_tips.
                    if (!CollectionUtils.isEmpty(mSelList) && mSelList.size() <= 1) {
                        IntentUtil.shareFile(mContext, mSelList.get(0));
                    } else {
                        if (mSelList.size() > 1)
                            ToastUtils.showShort(R.string.max_one_tips);
                        else
                            ToastUtils.showShort(R.string.please_first_choose_tips);
                    }
                } else {
                    // Images are shared together up to 20: 21 selected show max_nine_tips, and an
                    // empty selection shows the choose tip.
                    if (!CollectionUtils.isEmpty(mSelList) && mSelList.size() <= 20) {
                        IntentUtil.shareImagesPath(mContext, mSelList);
                    } else {
                        if (mSelList.size() > 20)
                            ToastUtils.showShort(R.string.max_nine_tips);
                        else
                            ToastUtils.showShort(R.string.please_first_choose_tips);
                    }
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Leaves selection mode and resets all selection state: bottom bar hidden, mSelList cleared,
     * every row and item flag cleared, and select-all set back to selecting.
     */
    final void cancelManager() {

        mDataBinding.ivManager.setSelected(false);
        mAlbumAdapter.selectMode = false;
        mAlbumAdapter.notifyDataSetChanged();
        mDataBinding.llBottom.setVisibility(View.GONE);
        mSelList.clear();
        mDataBinding.tvSelectAll.setSelected(false);
        mClickAll = true;
        if (!CollectionUtils.isEmpty(mAlbumAdapter.getData())) {
            for (MyImgAndVideoBean bean : mAlbumAdapter.getData()) {
                bean.setSelect(false);
                for (MediaItem item : bean.getList()) {
                    item.selected = false;
                }
            }
        }
        mAlbumAdapter.notifyDataSetChanged();
    }

    /**
     * Selection mode is entered only when there are rows to select.
     */
    private void clickManager() {
        if (!CollectionUtils.isEmpty(mAlbumAdapter.getData())) {
            mDataBinding.ivManager.setSelected(true);
            mAlbumAdapter.selectMode = true;
            mAlbumAdapter.notifyDataSetChanged();
            mDataBinding.llBottom.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort(R.string.no_data_modify_tips);
        }
    }

    private void showDeleteDialog() {
        // Deletion starts only after the user confirms the dialog.
        DialogUtil.asConfirm(mContext, getString(R.string.prompt_tip), getString(R.string.delete_tips), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelDoc();
            }
        }).show();
    }

    private void deleteSelDoc() {
        showDialog(getString(R.string.delete_ing));
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void accept(String s) {
                // The finishing step is posted 1000 ms later through a new Handler.
                new Handler().postDelayed(new DeleteFinishRunnable(PicVideoManagerActivity.this), 1000);
            }

            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // Each selected path is turned into a Uri and deleted through the ContentResolver;
                // the emitted value is ignored and only tells accept that the loop has ended.
                for (int i = 0; i < mSelList.size(); i++) {
                    mContext.getContentResolver().delete(UriHelper.fileToUri(FileHelper.getFileByPath(mSelList.get(i))), null, null);
                }
                emitter.onNext("");
            }
        });
    }

    final void getData() {
        // The dialog closes 500 ms after the result is applied in accept.
        showDialog(getString(R.string.load_ing_text));
        RxUtil.create(new RxUtil.Callback<List<MyImgAndVideoBean>>() {

            @Override
            public void accept(List<MyImgAndVideoBean> list) {
                // CollectionUtils.isEmpty treats null and empty alike, so either one takes the
                // no-data branch.
                if (!CollectionUtils.isEmpty(list)) {
                    mDataBinding.tvNotData.setVisibility(View.GONE);
                    mDataBinding.rvList.setVisibility(View.VISIBLE);
                    // setList replaces the rows; an empty result hides the list and empties it.
                    mAlbumAdapter.setList(list);
                } else {
                    mDataBinding.tvNotData.setVisibility(View.VISIBLE);
                    mDataBinding.rvList.setVisibility(View.GONE);
                    mAlbumAdapter.setList(list);
                }
                dismissDialog(500L);
            }

            @Override
            public void doBackground(ObservableEmitter<List<MyImgAndVideoBean>> emitter) {
                List<SelectMediaEntity> list = null;
                // Media type 2 is requested for videos and type 1 for images.
                if (mVideoType) {
                    list = LocalMediaLoader.load(mContext, 2);
                } else {
                    list = LocalMediaLoader.load(mContext, 1);
                }
                // Only the paths are kept; AlbumGrouper builds the rows and their MediaItems from
                // them.
                ArrayList<String> paths = new ArrayList<>();
                for (SelectMediaEntity entity : list) {
                    paths.add(entity.getPath());
                }
                emitter.onNext(AlbumGrouper.group(paths));
            }
        });
    }

    private void selectAllFile() {
        // Marks every row and item and collects every path, so mSelList ends with one entry per
        // MediaItem, and the next click will clear.
        mClickAll = false;
        mSelList.clear();
        mDataBinding.tvSelectAll.setSelected(true);
        for (MyImgAndVideoBean bean : mAlbumAdapter.getData()) {
            bean.setSelect(true);
            List<MediaItem> list = bean.getList();
            for (MediaItem item : list) {
                item.selected = true;
                mSelList.add(item.path);
            }
        }
    }

    private void unSelectAllFile() {
        // Clears all flags and mSelList; mClickAll set to true makes the next click select again.
        mSelList.clear();
        mClickAll = true;
        mDataBinding.tvSelectAll.setSelected(false);
        for (MyImgAndVideoBean bean : mAlbumAdapter.getData()) {
            bean.setSelect(false);
            List<MediaItem> list = bean.getList();
            for (MediaItem item : list) {
                item.selected = false;
            }
        }
    }

    private void copyFile2Privacy() {
        RxUtil.create(new RxUtil.Callback<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                onBackPressed();
            }

            @Override
            public void doBackground(ObservableEmitter<Boolean> emitter) {
                // Each file is copied into privacyFolder under external storage, keeping its file
                // name; the screen closes once the loop ends.
                for (String path : mSelList) {
                    FileHelper.copy(path, PathUtils.getExternalStoragePath() + "/privacyFolder/" + FileHelper.getFileName(path));
                }
                emitter.onNext(true);
            }
        });
    }

    /**
     * isVideo fills the "type" extra (true for videos) and isAdd fills the "mode" extra (true for
     * selection and copy).
     */
    public static void start(Context context, boolean isVideo, boolean isAdd) {
        Intent intent = IntentUtil.getIntent(context, PicVideoManagerActivity.class);
        intent.putExtra("type", isVideo);
        intent.putExtra("mode", isAdd);
        context.startActivity(intent);
    }
}
