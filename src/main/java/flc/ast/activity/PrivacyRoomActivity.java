/*
 * Shows the files kept in the privacyFolder directory on external storage in four tabs: pictures,
 * videos, audio and other documents. All four tabs share one file RecyclerView. On every resume or
 * tab change, the folder is listed and the files are filtered by MIME type inside an RxUtil
 * callback. The result is then bound to the adapter for the current tab. A manager mode adds
 * selection: selected state is kept both as flags on the beans and as paths in mSelList, and the
 * share and delete buttons read those paths. mCurrentIndex decides which adapter and which helper
 * every action uses, and the add button opens a dialog that requests a permission before starting
 * another activity.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import album.AlbumGrouper;

import fileio.FileListFilter;

import flc.ast.BaseAc;
import flc.ast.adapter.AlbumAdapter;
import flc.ast.adapter.FolderTabAdapter;
import flc.ast.adapter.PrivacyAudioAdapter;
import flc.ast.adapter.PrivacyDocAdapter;
import flc.ast.bean.FileBean;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.databinding.ActivityPrivacyRoomBinding;
import flc.ast.dialog.AddTypeDialog;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jian.pnig.leyd.R;

import media.MediaItem;

import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.MimeUtils;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

import com.blankj.utilcode.util.CollectionUtils;
import util.FileHelper;
import com.blankj.utilcode.util.PathUtils;

/**
 * Click listeners for views and adapters are registered with the activity itself. View taps arrive
 * in onClick and list taps arrive in onItemClickCallback, each of which then branches on the
 * current tab.
 */
public class PrivacyRoomActivity extends BaseAc<ActivityPrivacyRoomBinding> {
    /**
     * One adapter serves both the picture tab and the video tab; only the list passed to setList
     * differs.
     */
    private AlbumAdapter mAlbumAdapter;
    private PrivacyAudioAdapter mAudioAdapter;
    private PrivacyDocAdapter mDocAdapter;

    //0图片 1视频 2音频 3文档
    private int mCurrentIndex;
    /**
     * The meaning is inverted: true means the next Select All press will select everything, and
     * false means it will clear the selection. It starts true, and every path that changes
     * selection sets it again together with the selected state of tvSelectAll.
     */
    private boolean mClickAll;
    private FolderTabAdapter mFolderTabAdapter;
    /**
     * Holds the paths of the files currently selected in the current tab, which share and delete
     * act on. Switching tabs and leaving manager mode both clear it, so paths from one tab never
     * reach an action on another.
     */
    private List<String> mSelList;

    /**
     * Leaves manager mode for the picture and video tabs. It turns off selectMode, hides the
     * manager bar and clears every group and item flag. It also empties mSelList, so a later
     * manager session starts with nothing selected.
     */
    private void cancelPicVideoManager() {
        mDataBinding.ivManager.setSelected(false);
        mAlbumAdapter.selectMode = false;
        mAlbumAdapter.notifyDataSetChanged();
        mDataBinding.llManagerBar.setVisibility(View.GONE);
        mClickAll = true;
        mDataBinding.tvSelectAll.setSelected(false);
        mSelList.clear();
        // The empty check covers a tab whose list has never been loaded or was empty; the loops
        // are simply skipped.
        if (!CollectionUtils.isEmpty(mAlbumAdapter.getData())) {
            for (MyImgAndVideoBean myImgAndVideoBean : mAlbumAdapter.getData()) {
                myImgAndVideoBean.setSelect(false);
                for (MediaItem item : myImgAndVideoBean.getList()) {
                    item.selected = false;
                }
            }
        }
        mAlbumAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the current tab from privacyFolder. When the folder exists but holds no files, the
     * list is hidden and the empty view shown. When the folder does not exist, neither branch runs
     * and the views keep what they showed before.
     */
    private void getPrivacyData() {
        if (FileHelper.exists(FileHelper.getFileByPath(PathUtils.getExternalStoragePath() + "/privacyFolder"))) {
            // The full listing is passed on once. The loader chosen in getClassifyData then keeps
            // only the types that belong to the current tab.
            List<File> files = FileHelper.listFiles(FileHelper.getFileByPath(PathUtils.getExternalStoragePath() + "/privacyFolder"), new FileListFilter(), false);
            if (!CollectionUtils.isEmpty(files)) {
                getClassifyData(files);
            } else {
                mDataBinding.rvFileList.setVisibility(View.GONE);
                mDataBinding.tvNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks every group and every item in the album adapter as selected and puts every item path
     * into mSelList. It does not refresh the list itself; selectAll calls notifyDataSetChanged
     * afterwards.
     */
    private void picVideoSelectAll() {
        mClickAll = false;
        mSelList.clear();
        mDataBinding.tvSelectAll.setSelected(true);
        for (MyImgAndVideoBean myImgAndVideoBean : mAlbumAdapter.getData()) {
            myImgAndVideoBean.setSelect(true);
            for (MediaItem item : myImgAndVideoBean.getList()) {
                item.selected = true;
                mSelList.add(item.path);
            }
        }
    }

    /**
     * Mirror of picVideoSelectAll: it clears all group and item flags and mSelList, and again
     * leaves the list refresh to selectAll.
     */
    private void picVideoUnSelectAll() {
        mSelList.clear();
        mClickAll = true;
        mDataBinding.tvSelectAll.setSelected(false);
        for (MyImgAndVideoBean myImgAndVideoBean : mAlbumAdapter.getData()) {
            myImgAndVideoBean.setSelect(false);
            for (MediaItem item : myImgAndVideoBean.getList()) {
                item.selected = false;
            }
        }
    }

    /**
     * Supplies the layout resource for the activity, which the binding type is generated from.
     */
    @Override
    public int onCreate() {
        return R.layout.activity_privacy_room;
    }

    @Override
    public void initView() {
        // Creates mSelList and all three list adapters before anything uses them. hasManager still
        // checks the adapters for null in case it is reached earlier.
        mSelList = new ArrayList<>();
        mAlbumAdapter = new AlbumAdapter();
        mAudioAdapter = new PrivacyAudioAdapter();
        mDocAdapter = new PrivacyDocAdapter();

        mAlbumAdapter.setOnItemClickListener(this);
        // The album adapter calls this when a selection changes inside a group. mSelList is
        // rebuilt from scratch from the item flags rather than patched, so it cannot drift from
        // what the rows show.
        mAlbumAdapter.selectListener = new AlbumAdapter.OnSelectListener() {
            @Override
            public void onSelectChanged(int position, String path) {
                mSelList.clear();
                for (MyImgAndVideoBean myImgAndVideoBean : mAlbumAdapter.getData()) {
                    List<MediaItem> items = myImgAndVideoBean.getList();
                    for (MediaItem item : items) {
                        if (item.selected) {
                            mSelList.add(item.path);
                        }
                    }
                }
                // True when at least one group is not marked selected. The select-all state
                // follows the group flags, not the item flags used to rebuild mSelList.
                boolean hasUnselected = false;
                for (MyImgAndVideoBean myImgAndVideoBean : mAlbumAdapter.getData()) {
                    if (!myImgAndVideoBean.isSelect()) {
                        hasUnselected = true;
                    }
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

        mAudioAdapter.setOnItemClickListener(this);
        mDocAdapter.setOnItemClickListener(this);

        // Starts in the "next press selects all" state, matching the unselected tvSelectAll.
        mClickAll = true;
        mDataBinding.rvFolderTab.setLayoutManager(new GridLayoutManager(mContext, 4));
        mFolderTabAdapter = new FolderTabAdapter();
        mDataBinding.rvFolderTab.setAdapter(mFolderTabAdapter);
        // The tab titles come from a string array. Their order must match the index scheme noted
        // above mCurrentIndex, because the tapped position becomes mCurrentIndex directly.
        mFolderTabAdapter.setList(Arrays.asList(getResources().getStringArray(R.array.classify_title)));
        mFolderTabAdapter.setOnItemClickListener(this);

        mDataBinding.ivAdd.setOnClickListener(this);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivManager.setOnClickListener(this);
        mDataBinding.tvSelectAll.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);
        mDataBinding.tvShare.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }


    /**
     * Reloading on every resume is what makes files added through the add dialog's activities
     * appear once the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPrivacyData();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // A tab tap records the new position in both the tab adapter and mCurrentIndex; shareFile
        // reads the former and everything else reads the latter. The method then reloads and
        // leaves manager mode for the new index. The reload finishes later inside an RxUtil
        // callback, so cancelManager acts on the adapter data held at the moment of the call.
        if (adapter instanceof FolderTabAdapter) {
            mFolderTabAdapter.selectedPosition = position;
            mFolderTabAdapter.notifyDataSetChanged();
            mCurrentIndex = position;
            mSelList.clear();
            getPrivacyData();
            cancelManager();
        } else if (adapter instanceof AlbumAdapter) {
            // Album rows react only in select mode; outside it a tap on a group does nothing here.
            if (mAlbumAdapter.selectMode) {
                // A tap toggles a whole group at once. If the group was selected, it and all its
                // items become unselected; otherwise the group and all its items become selected.
                if (mAlbumAdapter.getItem(position).isSelect()) {
                    mAlbumAdapter.getItem(position).setSelect(false);
                    for (MediaItem item : mAlbumAdapter.getItem(position).getList()) {
                        item.selected = false;
                    }
                } else {
                    mAlbumAdapter.getItem(position).setSelect(true);
                    for (MediaItem item : mAlbumAdapter.getItem(position).getList()) {
                        item.selected = true;
                    }
                }
                // Rebuilt from the item flags, the same way as in selectListener. For example, two
                // groups of 3 and 2 items, with only the first group selected, give mSelList 3
                // paths and tvSelectAll unselected.
                mSelList.clear();
                for (MyImgAndVideoBean myImgAndVideoBean : mAlbumAdapter.getData()) {
                    List<MediaItem> items = myImgAndVideoBean.getList();
                    for (MediaItem item : items) {
                        if (item.selected) {
                            mSelList.add(item.path);
                        }
                    }
                }
                boolean hasUnselected = false;
                for (MyImgAndVideoBean myImgAndVideoBean : mAlbumAdapter.getData()) {
                    if (!myImgAndVideoBean.isSelect()) {
                        hasUnselected = true;
                    }
                }
                if (hasUnselected) {
                    mClickAll = true;
                    mDataBinding.tvSelectAll.setSelected(false);
                } else {
                    mClickAll = false;
                    mDataBinding.tvSelectAll.setSelected(true);
                }
                // Only the tapped group row is redrawn, because the flags of other groups are not
                // changed by this tap.
                mAlbumAdapter.notifyItemChanged(position);
            }
        } else if (adapter instanceof PrivacyAudioAdapter) {
            // In manager mode a tap toggles the bean's flag and the matching path in mSelList;
            // otherwise it opens the file.
            if (mAudioAdapter.showCheckbox) {
                mAudioAdapter.getItem(position).setSelected(!mAudioAdapter.getItem(position).isSelected());
                // Keeps mSelList in step with the flag just flipped. If mSelList is ["a.mp3"] and
                // a.mp3 is tapped, alreadySelected is true and the path is removed, leaving []. A
                // tap on b.mp3 instead appends it.
                if (!CollectionUtils.isEmpty(mSelList)) {
                    boolean alreadySelected = false;
                    for (String s : mSelList) {
                        if (mAudioAdapter.getItem(position).getFilePath().equals(s)) {
                            alreadySelected = true;
                        }
                    }
                    if (alreadySelected) {
                        mSelList.remove(mAudioAdapter.getItem(position).getFilePath());
                    } else {
                        mSelList.add(mAudioAdapter.getItem(position).getFilePath());
                    }
                } else {
                    mSelList.add(mAudioAdapter.getItem(position).getFilePath());
                }
                // Recomputes the select-all state from the bean flags after the toggle, so
                // selecting the last unselected row turns tvSelectAll on.
                hasSelectAllFile();
                mAudioAdapter.notifyDataSetChanged();
            } else {
                // Outside manager mode the audio file is handed to IntentUtil.openDoc by its path.
                IntentUtil.openDoc(this, mAudioAdapter.getItem(position).getFilePath());
            }
        } else if (adapter instanceof PrivacyDocAdapter) {
            // Same toggle logic as the audio branch, applied to the document adapter and its
            // beans.
            if (mDocAdapter.showCheckbox) {
                mDocAdapter.getItem(position).setSelected(!mDocAdapter.getItem(position).isSelected());
                if (!CollectionUtils.isEmpty(mSelList)) {
                    boolean alreadySelected = false;
                    for (String s : mSelList) {
                        if (mDocAdapter.getItem(position).getFilePath().equals(s)) {
                            alreadySelected = true;
                        }
                    }
                    if (alreadySelected) {
                        mSelList.remove(mDocAdapter.getItem(position).getFilePath());
                    } else {
                        mSelList.add(mDocAdapter.getItem(position).getFilePath());
                    }
                } else {
                    mSelList.add(mDocAdapter.getItem(position).getFilePath());
                }
                hasSelectAllFile();
                mDocAdapter.notifyDataSetChanged();
            } else {
                // Outside manager mode the document is opened through IntentUtil.openDoc.
                IntentUtil.openDoc(this, mDocAdapter.getItem(position).getFilePath());
            }
        }
    }

    /**
     * Selects every audio bean and refills mSelList with all of their paths. mClickAll becomes
     * false, so the next Select All press clears the selection.
     */
    private void audioSelectAll() {
        mClickAll = false;
        mSelList.clear();
        mDataBinding.tvSelectAll.setSelected(true);
        for (FileBean audioBean : mAudioAdapter.getData()) {
            audioBean.setSelected(true);
            mSelList.add(audioBean.getFilePath());
        }
    }

    /**
     * Clears every audio flag and mSelList; the row refresh is done by selectAll.
     */
    private void audioUnSelectAll() {
        mSelList.clear();
        mClickAll = true;
        mDataBinding.tvSelectAll.setSelected(false);
        for (FileBean audioBean : mAudioAdapter.getData()) {
            audioBean.setSelected(false);
        }
    }

    /**
     * Leaves manager mode for the audio tab: it hides checkboxes and the manager bar, resets the
     * select-all state and clears every bean flag so no stale ticks show next time.
     */
    private void cancelAudioManager() {
        mDataBinding.ivManager.setSelected(false);
        mAudioAdapter.showCheckbox = false;
        mAudioAdapter.notifyDataSetChanged();
        mDataBinding.llManagerBar.setVisibility(View.GONE);
        mSelList.clear();
        mClickAll = true;
        mDataBinding.tvSelectAll.setSelected(false);
        if (!CollectionUtils.isEmpty(mAudioAdapter.getData())) {
            for (FileBean audioBean : mAudioAdapter.getData()) {
                audioBean.setSelected(false);
            }
        }
        mAudioAdapter.notifyDataSetChanged();
    }

    /**
     * Same reset as cancelAudioManager, applied to the document adapter.
     */
    private void cancelDocManager() {
        mDataBinding.ivManager.setSelected(false);
        mDocAdapter.showCheckbox = false;
        mDocAdapter.notifyDataSetChanged();
        mDataBinding.llManagerBar.setVisibility(View.GONE);
        mSelList.clear();
        mClickAll = true;
        mDataBinding.tvSelectAll.setSelected(false);
        if (!CollectionUtils.isEmpty(mDocAdapter.getData())) {
            for (FileBean fileBean : mDocAdapter.getData()) {
                fileBean.setSelected(false);
            }
        }
        mDocAdapter.notifyDataSetChanged();
    }

    /**
     * Routes to the reset for the current tab. Indexes 0 and 1 share the album reset, and any
     * other index does nothing.
     */
    private void cancelManager() {
        if (mCurrentIndex == 0 || mCurrentIndex == 1) {
            cancelPicVideoManager();
        } else if (mCurrentIndex == 2) {
            cancelAudioManager();
        } else if (mCurrentIndex == 3) {
            cancelDocManager();
        }
    }

    /**
     * Enters manager mode only when the audio list has data; with an empty list it shows a toast
     * instead and leaves the mode off.
     */
    private void clickAudioManager() {
        if (!CollectionUtils.isEmpty(mAudioAdapter.getData())) {
            mDataBinding.ivManager.setSelected(true);
            mAudioAdapter.showCheckbox = true;
            mAudioAdapter.notifyDataSetChanged();
            mDataBinding.llManagerBar.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort(R.string.no_data_modify_tips);
        }
    }

    /**
     * Enters manager mode only when the document list has data; with an empty list it shows a
     * toast instead.
     */
    private void clickDocManager() {
        if (!CollectionUtils.isEmpty(mDocAdapter.getData())) {
            mDataBinding.ivManager.setSelected(true);
            mDocAdapter.showCheckbox = true;
            mDocAdapter.notifyDataSetChanged();
            mDataBinding.llManagerBar.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort(R.string.no_data_modify_tips);
        }
    }

    /**
     * Routes to the enter-manager helper for the current tab; this is the counterpart of
     * cancelManager.
     */
    private void clickManager() {
        if (mCurrentIndex == 0 || mCurrentIndex == 1) {
            clickPicVideoManager();
        } else if (mCurrentIndex == 2) {
            clickAudioManager();
        } else if (mCurrentIndex == 3) {
            clickDocManager();
        }
    }

    /**
     * Enters select mode on the album adapter only when at least one group is loaded; otherwise it
     * shows a toast.
     */
    private void clickPicVideoManager() {
        if (!CollectionUtils.isEmpty(mAlbumAdapter.getData())) {
            mDataBinding.ivManager.setSelected(true);
            mAlbumAdapter.selectMode = true;
            mAlbumAdapter.notifyDataSetChanged();
            mDataBinding.llManagerBar.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort(R.string.no_data_modify_tips);
        }
    }

    /**
     * Deletes each selected path, then leaves manager mode and reloads. cancelManager must run
     * after the loop because it empties mSelList. The reload then shows the folder without the
     * deleted files.
     */
    private void deleteSelFiles() {
        for (String s : mSelList) {
            FileHelper.delete(s);
        }
        cancelManager();
        getPrivacyData();
    }

    /**
     * Selects every document bean and puts all their paths into mSelList; the refresh is left to
     * selectAll.
     */
    private void docSelectAll() {
        mClickAll = false;
        mSelList.clear();
        mDataBinding.tvSelectAll.setSelected(true);
        for (FileBean fileBean : mDocAdapter.getData()) {
            fileBean.setSelected(true);
            mSelList.add(fileBean.getFilePath());
        }
    }

    /**
     * Clears every document flag and mSelList; the refresh is left to selectAll.
     */
    private void docUnSelectAll() {
        mSelList.clear();
        mClickAll = true;
        mDataBinding.tvSelectAll.setSelected(false);
        for (FileBean fileBean : mDocAdapter.getData()) {
            fileBean.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil reports as too quick are dropped before any branch runs. This
        // keeps one double tap from, for example, entering and leaving manager mode at once.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivAdd:
                showAddDialog();
                break;
            case R.id.ivManager:
                // The manager icon toggles: hasManager reports whether the current tab is already
                // in manager mode.
                if (hasManager()) {
                    cancelManager();
                } else {
                    clickManager();
                }
                break;
            case R.id.tvSelectAll:
                selectAll();
                break;
            case R.id.tvShare:
                // Share and delete both need at least one selected path; with none they show the
                // same hint toast.
                if (!CollectionUtils.isEmpty(mSelList)) {
                    shareFile();
                } else {
                    ToastUtils.showShort(getString(R.string.no_data_modify_hint));
                }
                break;
            case R.id.tvDelete:
                if (!CollectionUtils.isEmpty(mSelList)) {
                    showDeleteDialog();
                } else {
                    ToastUtils.showShort(getString(R.string.no_data_modify_hint));
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Sends the folder listing to the loader for the current tab; pictures and videos share one
     * loader that is switched by the isVideo flag.
     */
    private void getClassifyData(List<File> files) {
        if (mCurrentIndex == 0) {
            getPhotoOrVideoData(files, false);
        } else if (mCurrentIndex == 1) {
            getPhotoOrVideoData(files, true);
        } else if (mCurrentIndex == 2) {
            getAudioData(files);
        } else if (mCurrentIndex == 3) {
            getDocData(files);
        }
    }

    /**
     * Keeps the paths whose MIME type matches the tab, picking video or image by isVideo. The kept
     * paths go to AlbumGrouper.group, and the resulting groups are bound to mAlbumAdapter.
     */
    private void getPhotoOrVideoData(List<File> files, boolean isVideo) {
        RxUtil.create(new RxUtil.Callback<List<MyImgAndVideoBean>>() {
            @Override
            public void doBackground(ObservableEmitter<List<MyImgAndVideoBean>> emitter) {
                List<String> imgList = new ArrayList<>();
                for (File file : files) {
                    final String filePath = file.getPath();
                    if (isVideo ? MimeUtils.isVideoMimeType(filePath) : MimeUtils.isImgMimeType(filePath)) {
                        imgList.add(file.getPath());
                    }
                }
                // A single list is emitted per load, so accept runs once with the grouped result.
                emitter.onNext(AlbumGrouper.group(imgList));
            }

            @Override
            public void accept(List<MyImgAndVideoBean> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    mDataBinding.rvFileList.setVisibility(View.VISIBLE);
                    // The layout manager and adapter are set again on each load because the one
                    // rvFileList switches adapters as the tab changes.
                    mDataBinding.rvFileList.setLayoutManager(new LinearLayoutManager(mContext));
                    mDataBinding.rvFileList.setAdapter(mAlbumAdapter);
                    mAlbumAdapter.setList(list);
                    mDataBinding.tvNoData.setVisibility(View.GONE);
                } else {
                    mDataBinding.rvFileList.setVisibility(View.GONE);
                    mDataBinding.tvNoData.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Wraps each audio file of the listing in a FileBean and binds the list to mAudioAdapter, or
     * shows the no-data view when none match.
     */
    private void getAudioData(List<File> files) {
        RxUtil.create(new RxUtil.Callback<List<FileBean>>() {
            @Override
            public void doBackground(ObservableEmitter<List<FileBean>> emitter) {
                List<FileBean> fileBeans = new ArrayList<>();
                for (File file : files) {
                    final String filePath = file.getPath();
                    if (MimeUtils.isAudioMimeType(filePath)) {
                        fileBeans.add(new FileBean(file.getPath()));
                    }
                }
                emitter.onNext(fileBeans);
            }

            @Override
            public void accept(List<FileBean> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    mDataBinding.rvFileList.setVisibility(View.VISIBLE);
                    mDataBinding.rvFileList.setLayoutManager(new LinearLayoutManager(mContext));
                    mDataBinding.rvFileList.setAdapter(mAudioAdapter);
                    mAudioAdapter.setList(list);
                    mDataBinding.tvNoData.setVisibility(View.GONE);
                } else {
                    mDataBinding.rvFileList.setVisibility(View.GONE);
                    mDataBinding.tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Treats as a document every file that is neither audio, image nor video. For example,
     * notes.txt is kept while a.jpg and b.mp3 are dropped, so the four tabs together cover each
     * listed file.
     */
    private void getDocData(List<File> files) {
        RxUtil.create(new RxUtil.Callback<List<FileBean>>() {
            @Override
            public void doBackground(ObservableEmitter<List<FileBean>> emitter) {
                List<FileBean> fileBeans = new ArrayList<>();
                for (File file : files) {
                    final String filePath = file.getPath();
                    if (!MimeUtils.isAudioMimeType(filePath)
                            && !MimeUtils.isImgMimeType(filePath)
                            && !MimeUtils.isVideoMimeType(filePath)) {
                        fileBeans.add(new FileBean(file.getPath()));
                    }
                }
                emitter.onNext(fileBeans);
            }

            @Override
            public void accept(List<FileBean> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    mDataBinding.rvFileList.setVisibility(View.VISIBLE);
                    mDataBinding.rvFileList.setLayoutManager(new LinearLayoutManager(mContext));
                    mDataBinding.rvFileList.setAdapter(mDocAdapter);
                    mDocAdapter.setList(list);
                    mDataBinding.tvNoData.setVisibility(View.GONE);
                } else {
                    mDataBinding.rvFileList.setVisibility(View.GONE);
                    mDataBinding.tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Reports whether the current tab is in manager mode by reading the flag of its adapter. It
     * returns false when that adapter is still null or when the index is outside 0 to 3.
     */
    private boolean hasManager() {
        if (mCurrentIndex == 0 || mCurrentIndex == 1) {
            if (mAlbumAdapter != null) {
                return mAlbumAdapter.selectMode;
            } else {
                return false;
            }
        } else if (mCurrentIndex == 2) {
            if (mAudioAdapter != null) {
                return mAudioAdapter.showCheckbox;
            } else {
                return false;
            }
        } else if (mCurrentIndex == 3) {
            if (mDocAdapter != null) {
                return mDocAdapter.showCheckbox;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Sets the select-all state for the audio or document tab from the bean flags. Any unselected
     * bean leaves tvSelectAll off; only a fully selected list turns it on.
     */
    private void hasSelectAllFile() {
        boolean hasUnselected = false;
        // Any index other than 2 reads the document list; the method is called only from the audio
        // and document branches.
        List<FileBean> fileBeans = mCurrentIndex == 2 ? mAudioAdapter.getData() : mDocAdapter.getData();
        for (FileBean fileBean : fileBeans) {
            if (!fileBean.isSelected()) {
                hasUnselected = true;
            }
        }
        if (hasUnselected) {
            mClickAll = true;
            mDataBinding.tvSelectAll.setSelected(false);
        } else {
            mClickAll = false;
            mDataBinding.tvSelectAll.setSelected(true);
        }
    }

    private void selectAll() {
        // Picks the adapter for the current tab, with indexes 0 and 1 falling through to
        // mAlbumAdapter. An empty list gets a hint toast instead of a selection change.
        BaseQuickAdapter<?, ?> currentAdapter = mCurrentIndex == 2 ? mAudioAdapter : (mCurrentIndex == 3 ? mDocAdapter : mAlbumAdapter);
        if (!CollectionUtils.isEmpty(currentAdapter.getData())) {
            if (mClickAll) {
                //全选
                selectAllFile();
            } else {
                //取消全选
                unSelectAllFile();
            }
            // The helpers called above only change flags, so this single refresh is what redraws
            // the rows.
            currentAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(getString(R.string.no_data_modify_hint));
        }
    }

    /**
     * Routes to the select-all helper for the current tab.
     */
    private void selectAllFile() {
        if (mCurrentIndex == 0 || mCurrentIndex == 1) {
            picVideoSelectAll();
        } else if (mCurrentIndex == 2) {
            audioSelectAll();
        } else if (mCurrentIndex == 3) {
            docSelectAll();
        }
    }

    /**
     * Routes to the clear-all helper for the current tab.
     */
    private void unSelectAllFile() {
        if (mCurrentIndex == 0 || mCurrentIndex == 1) {
            picVideoUnSelectAll();
        } else if (mCurrentIndex == 2) {
            audioUnSelectAll();
        } else if (mCurrentIndex == 3) {
            docUnSelectAll();
        }
    }

    /**
     * Picks the share path from the tab adapter's position, which is set together with
     * mCurrentIndex. Position 0 shares images and positions 1 to 3 share a single file.
     */
    private void shareFile() {
        if (mFolderTabAdapter.selectedPosition == 0) {//图片
            shareImgFiles();
        } else if (mFolderTabAdapter.selectedPosition == 1 || mFolderTabAdapter.selectedPosition == 2 || mFolderTabAdapter.selectedPosition == 3) {//视频、音频、文档
            shareVideoAudioDocFile();
        }
    }

    /**
     * Shares up to 20 image paths in one intent. With 21 or more, a toast is shown and nothing is
     * shared.
     */
    private void shareImgFiles() {
        if (!CollectionUtils.isEmpty(mSelList) && mSelList.size() <= 20) {
            IntentUtil.shareImagesPath(mContext, mSelList);
        } else if (mSelList.size() > 20) {
            ToastUtils.showShort(R.string.max_nine_tips);
        }
    }

    /**
     * Only one video, audio or document file can be shared at a time. With exactly 1 path the file
     * at index 0 is shared; with 2 or more a toast is shown instead.
     */
    private void shareVideoAudioDocFile() {
        if (!CollectionUtils.isEmpty(mSelList) && mSelList.size() <= 1) {
            IntentUtil.shareFile(mContext, mSelList.get(0));
        } else if (mSelList.size() > 1) {
            ToastUtils.showShort(R.string.max_one_tips);
        }
    }

    /**
     * Deletion waits for the user to confirm in a dialog; cancelling leaves the files and the
     * selection as they were.
     */
    private void showDeleteDialog() {
        DialogUtil.asConfirm(mContext, getString(R.string.prompt_tip), getString(R.string.delete_tips), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelFiles();
            }
        }).show();
    }

    /**
     * Forwards each of the dialog's four choices to the matching method of this activity; the
     * qualified calls are needed because the listener's methods have the same names.
     */
    private void showAddDialog() {
        AddTypeDialog addTypeDialog = new AddTypeDialog(this);
        addTypeDialog.setListener(new AddTypeDialog.AddTypeListener() {
            @Override
            public void enterPic() {
                PrivacyRoomActivity.this.enterPic();
            }

            @Override
            public void enterVideo() {
                PrivacyRoomActivity.this.enterVideo();
            }

            @Override
            public void enterAudio() {
                PrivacyRoomActivity.this.enterAudio();
            }

            @Override
            public void enterDoc() {
                PrivacyRoomActivity.this.enterDoc();
            }
        });
        addTypeDialog.show();
    }

    /**
     * Requests the permission and starts AudioManagerActivity only in onGranted. The permission
     * string is the same one used for pictures and videos, with a different description text.
     */
    public final void enterAudio() {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                .reqPermissionDesc(getString(R.string.audio_select_req_tips))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        AudioManagerActivity.start(mContext, true);
                    }
                }).request();
    }

    /**
     * Documents need the manage-external-storage permission before DocManagerActivity is started.
     */
    public final void enterDoc() {
        StkPermissionHelper.reqManageExternalStoragePermission()
                .reqPermissionDesc(getString(R.string.doc_select_req_tips))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        DocManagerActivity.start(mContext, true);
                    }
                }).request();
    }

    /**
     * Starts PicVideoManagerActivity with false as its first flag. enterVideo passes true there,
     * and that flag is the only difference between the two calls.
     */
    public final void enterPic() {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                .reqPermissionDesc(getString(R.string.pic_select_req_tips))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        PicVideoManagerActivity.start(mContext, false, true);
                    }
                }).request();
    }

    /**
     * Same request as enterPic, but it starts PicVideoManagerActivity with true as its first flag
     * and shows the video description text.
     */
    public final void enterVideo() {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                .reqPermissionDesc(getString(R.string.video_select_req_tips))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        PicVideoManagerActivity.start(mContext, true, true);
                    }
                }).request();
    }
}
