/*
 * Lists the device's audio files and lets the user open one, share one, delete a selection, or
 * copy a selection into a privacy folder. The boolean "type" extra picks the mode. When it is
 * true, the screen opens straight into selection with a confirm button. When it is false, it
 * starts in browse mode and a manager button toggles selection on and off. Selection is kept in
 * two places that every handler updates together: each AudioBean's selected flag, which the
 * adapter draws, and mSelAudioList, the chosen paths that delete, share and copy read. Loading,
 * deleting and copying each split their work between an RxUtil doBackground step and an accept
 * callback.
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

import util.UriHelper;
import util.FileHelper;
import com.blankj.utilcode.util.PathUtils;

import flc.ast.BaseAc;
import flc.ast.adapter.AudioAdapter;
import flc.ast.databinding.ActivityAudioManagerBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import jian.pnig.leyd.R;

import com.blankj.utilcode.util.CollectionUtils;

import stark.common.basic.media.MediaLoader;
import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

public class AudioManagerActivity extends BaseAc<ActivityAudioManagerBinding> {
    /**
     * Holds the "type" extra: true means pick-to-add mode. It is read only in initView.
     */
    private boolean mHasAdd;

    /**
     * Says what the next tap on the select-all button does: true selects every item, false clears
     * them all. hasSelectAllFile, selectAllFile, unSelectAllFile and cancelManager keep it in step
     * with the items' flags.
     */
    private boolean mClickAll;
    private AudioAdapter mAudioAdapter;
    private List<String> mSelAudioList;//记录选择数据的路径

    /**
     * The flag travels as the "type" extra and comes back in initView as mHasAdd.
     */
    public static void start(Context context, boolean type) {
        Intent intent = IntentUtil.getIntent(context, AudioManagerActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_audio_manager;
    }

    @Override
    public void initView() {
        // A missing extra defaults to false, so the screen opens in browse mode.
        mHasAdd = getIntent().getBooleanExtra("type", false);
        mClickAll = true;
        mSelAudioList = new ArrayList<>();

        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivManager.setOnClickListener(this);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivManager.setOnClickListener(this);
        mDataBinding.tvSelectAll.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);
        mDataBinding.tvShare.setOnClickListener(this);

        mAudioAdapter = new AudioAdapter();
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.rvList.setAdapter(mAudioAdapter);

        // In add mode the checkboxes show from the start and the manager toggle is hidden, so
        // selection cannot be switched off here. tvConfirm gets its listener only in this branch,
        // so the tvConfirm case in onClick is reachable only in add mode.
        if (mHasAdd) {
            mDataBinding.tvTitle.setText(R.string.audio_select_title);
            mDataBinding.ivManager.setVisibility(View.GONE);
            mDataBinding.tvConfirm.setVisibility(View.VISIBLE);
            mDataBinding.tvConfirm.setOnClickListener(this);
            mAudioAdapter.showCheckbox = true;
        } else {
            mDataBinding.ivManager.setVisibility(View.VISIBLE);
            mDataBinding.tvConfirm.setVisibility(View.GONE);
            mAudioAdapter.showCheckbox = false;
        }

        // Item taps are routed to onItemClickCallback on this activity.
        mAudioAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // When checkboxes are shown, a tap toggles the item. Otherwise the tap opens the file. For
        // example, tapping an unselected item with path "/a.mp3" sets its flag and appends
        // "/a.mp3"; a second tap finds the path and removes it.
        boolean showCheckbox = mAudioAdapter.showCheckbox;
        AudioBean audioBean = mAudioAdapter.getItem(position);
        if (showCheckbox) {
            // The flag is flipped first. The path list is then toggled by whether the path is
            // already present, not by the new flag, so the two agree only while they started in
            // agreement.
            boolean selected = !mAudioAdapter.getItem(position).isSelected();
            mAudioAdapter.getItem(position).setSelected(selected);
            // An empty selection skips the search and adds the path directly.
            if (!CollectionUtils.isEmpty(mSelAudioList)) {
                boolean hasRemove = false;
                for (String path : mSelAudioList) {
                    if (mAudioAdapter.getItem(position).getPath().equals(path)) {
                        hasRemove = true;
                    }
                }
                if (hasRemove) {
                    //已选择了数据，再次点击就是取消选择
                    mSelAudioList.remove(mAudioAdapter.getItem(position).getPath());
                } else {
                    mSelAudioList.add(mAudioAdapter.getItem(position).getPath());
                }
            } else {
                mSelAudioList.add(mAudioAdapter.getItem(position).getPath());
            }
            // After every tap, the select-all state is recomputed so the button shows whether all
            // items are now selected.
            hasSelectAllFile();
            mAudioAdapter.notifyDataSetChanged();
        } else {
            IntentUtil.openDoc(AudioManagerActivity.this, audioBean.getPath());
        }
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void onClick(View view) {
        // Taps that FastClickUtil judges too quick are dropped whole, whichever view sent them.
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.ivBack:
                    onBackPressed();
                    break;
                case R.id.ivManager:
                    // The manager button toggles on the adapter's checkbox flag rather than on a
                    // field of its own.
                    if (mAudioAdapter.showCheckbox) {
                        cancelManager();
                    } else {
                        clickManager();
                    }
                    break;
                case R.id.tvSelectAll:
                    //全选
                    if (!CollectionUtils.isEmpty(mAudioAdapter.getData())) {
                        // Example: with mClickAll true, selectAllFile runs and sets it to false,
                        // so the next tap clears everything.
                        if (mClickAll) {
                            selectAllFile();
                        } else {
                            unSelectAllFile();
                        }
                        mAudioAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(getString(R.string.no_data_modify_hint));
                    }
                    break;
                case R.id.tvShare:
                    // Sharing needs exactly one selected path, since the test passes only for size
                    // 1. With three selected, the max_one_tips toast shows; with none,
                    // please_first_choose_tips shows.
                    if (!CollectionUtils.isEmpty(mSelAudioList) && mSelAudioList.size() <= 1) {
                        IntentUtil.shareAudio(mContext, mSelAudioList.get(0));
                    } else {
                        if (mSelAudioList.size() > 1) {
                            ToastUtils.showShort(R.string.max_one_tips);
                        } else {
                            ToastUtils.showShort(R.string.please_first_choose_tips);
                        }
                    }
                    break;
                case R.id.tvDelete:
                    //删除
                    if (!CollectionUtils.isEmpty(mSelAudioList)) {
                        showDeleteDialog();
                    } else {
                        ToastUtils.showShort(R.string.please_first_choose_tips);
                    }
                    break;
                case R.id.tvConfirm:
                    //确定
                    if (!CollectionUtils.isEmpty(mSelAudioList)) {
                        copyFile2Privacy();
                    } else {
                        ToastUtils.showShort(R.string.please_first_choose_tips);
                    }
                    break;
                default:
                    super.onClick(view);
                    break;
            }
        }
    }

    //音频添加到保险箱
    private void copyFile2Privacy() {
        // Each selected file is copied, then accept closes the screen through onBackPressed. The
        // emitted flag is always true, and accept does not read it.
        RxUtil.create(new RxUtil.Callback<Boolean>() {
            @Override
            public void accept(Boolean copied) {
                onBackPressed();
            }

            @Override
            public void doBackground(ObservableEmitter<Boolean> emitter) {
                for (String path : mSelAudioList) {
                    // The target is the external root, then "/privacyFolder/", then the name
                    // FileHelper.getFileName gives for the source, so two sources with the same name
                    // map to the same target.
                    FileHelper.copy(path, PathUtils.getExternalStoragePath() + "/privacyFolder/" + FileHelper.getFileName(path));
                }
                emitter.onNext(true);
            }
        });
    }

    //取消管理
    final void cancelManager() {
        // Returns to browse mode. It hides the checkboxes and the bottom bar, empties the path
        // list, resets select-all to "select next", and clears every item's flag, so both
        // selection stores agree that nothing is selected.
        mDataBinding.ivManager.setSelected(false);
        mAudioAdapter.showCheckbox = false;
        mAudioAdapter.notifyDataSetChanged();
        mDataBinding.llBottom.setVisibility(View.GONE);
        mSelAudioList.clear();
        mDataBinding.tvSelectAll.setSelected(false);
        mClickAll = true;
        if (!CollectionUtils.isEmpty(mAudioAdapter.getData())) {
            for (AudioBean bean : mAudioAdapter.getData()) {
                bean.setSelected(false);
            }
        }
        mAudioAdapter.notifyDataSetChanged();
    }

    //点击管理
    private void clickManager() {
        // Selection mode is entered only when the list has items; otherwise a toast explains there
        // is nothing to manage.
        if (!CollectionUtils.isEmpty(mAudioAdapter.getData())) {
            mDataBinding.ivManager.setSelected(true);
            mAudioAdapter.showCheckbox = true;
            mAudioAdapter.notifyDataSetChanged();
            mDataBinding.llBottom.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort(R.string.no_data_modify_tips);
        }
    }

    //检查所有的项数据是否被选中
    private void hasSelectAllFile() {
        // Any unselected item means the selection is not complete. Example: with three items and
        // two selected, hasUnselected is true, so mClickAll becomes true and the button is
        // unselected. An empty list finds no unselected item and marks the button selected.
        boolean hasUnselected = false;
        for (AudioBean audioBean : mAudioAdapter.getData()) {
            if (!audioBean.isSelected()) {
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

    //全选
    private void selectAllFile() {
        mClickAll = false;
        // The list is cleared before every path is added, so paths picked earlier by tapping are
        // not added twice. Example: with "/a" already chosen among items "/a" and "/b", the result
        // is ["/a", "/b"].
        mSelAudioList.clear();
        mDataBinding.tvSelectAll.setSelected(true);
        for (AudioBean bean : mAudioAdapter.getData()) {
            bean.setSelected(true);
            mSelAudioList.add(bean.getPath());
        }
        mAudioAdapter.notifyDataSetChanged();
    }

    //取消全选
    private void unSelectAllFile() {
        // The path list and every item's flag are cleared together, so the two stores stay in
        // agreement.
        mSelAudioList.clear();
        mClickAll = true;
        mDataBinding.tvSelectAll.setSelected(false);
        for (AudioBean bean : mAudioAdapter.getData()) {
            bean.setSelected(false);
        }
        mAudioAdapter.notifyDataSetChanged();
    }

    //弹出询问弹框
    private void showDeleteDialog() {
        // deleteSelDoc runs only from the confirm button of this dialog.
        DialogUtil.asConfirm(mContext, getString(R.string.prompt_tip), getString(R.string.delete_tips), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelDoc();
            }
        }).show();
    }

    //删除文件
    private void deleteSelDoc() {
        // For each selected path, the media id from FileHelper.getMediaId is turned into a content
        // URI and deleted through the content resolver. accept then waits 1000 ms on a Handler
        // before it dismisses the progress dialog, resets selection and reloads.
        showDialog(getString(R.string.delete_ing));

        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void accept(String result) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // cancelManager runs before getData, so the reloaded list starts with
                        // nothing selected and checkboxes hidden.
                        cancelManager();
                        getData();
                    }
                }, 1000L);
            }

            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                for (int i = 0; i < mSelAudioList.size(); i++) {
                    mContext.getContentResolver().delete(UriHelper.getContentUri(FileHelper.getMediaId(mSelAudioList.get(i))), null, null);
                }
                // The empty string only signals that the loop has finished; accept ignores it.
                emitter.onNext("");
            }
        });
    }

    //获取本地音频数据
    final void getData() {
        // A loading dialog covers the MediaLoader.loadAudio call. accept then shows either the
        // list or the no-data view, hands the result to the adapter, and passes 500L to
        // dismissDialog.
        showDialog(getString(R.string.loading));
        RxUtil.create(new RxUtil.Callback<List<AudioBean>>() {
            @Override
            public void accept(List<AudioBean> audioList) {
                // A null result is treated the same as an empty one and shows the no-data text.
                if (audioList == null || audioList.size() == 0) {
                    mDataBinding.rvList.setVisibility(View.GONE);
                    mDataBinding.tvNotData.setVisibility(View.VISIBLE);
                    mDataBinding.tvNotData.setText(R.string.no_data);
                } else {
                    mDataBinding.rvList.setVisibility(View.VISIBLE);
                    mDataBinding.tvNotData.setVisibility(View.GONE);
                }
                if (mAudioAdapter != null) {
                    // The loaded list, even when empty or null, replaces the adapter's data.
                    mAudioAdapter.setNewInstance(audioList);
                }
                dismissDialog(500L);
            }

            @Override
            public void doBackground(ObservableEmitter<List<AudioBean>> emitter) {
                emitter.onNext(MediaLoader.loadAudio());
            }
        });
    }
}
