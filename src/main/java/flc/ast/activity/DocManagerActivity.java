/*
 * Lists documents found by MIME type and lets the user open one, share one, delete a selection, or
 * copy a selection into a privacy folder. The boolean "type" extra decides the mode. When it is
 * true, the screen opens in selection with a confirm button. When it is false, it opens in browse
 * mode where a manager button toggles selection. Each MediaInfo carries a selected flag that the
 * adapter draws, and mSelDocList holds the chosen paths. Every handler updates both so that share,
 * delete and copy, which read only the path list, match what is shown. Loading, deleting and
 * copying each pass through RxUtil as a doBackground step followed by an accept callback.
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
import flc.ast.adapter.DocManagerAdapter;
import flc.ast.databinding.ActivityDocManagerBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import jian.pnig.leyd.R;

import com.blankj.utilcode.util.CollectionUtils;

import stark.common.basic.media.MediaInfo;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

public class DocManagerActivity extends BaseAc<ActivityDocManagerBinding> {
    /**
     * Set from the "type" extra in initView: true means pick-to-add mode.
     */
    private boolean mHasAdd;
    /**
     * Says what the next select-all tap does: true selects every item, false clears them. It is
     * reset wherever selection is reset.
     */
    private boolean mClickAll;
    private DocManagerAdapter mDocAdapter;
    private List<String> mSelDocList;//记录选择数据的路径

    /**
     * The flag is sent as the "type" extra and read back in initView.
     */
    public static void start(Context context, boolean type) {
        Intent intent = IntentUtil.getIntent(context, DocManagerActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_doc_manager;
    }

    @Override
    public void initView() {
        // The container view is handed to the base class's getStartEvent1 before any other setup.
        getStartEvent1(mDataBinding.rlEv1Container);
        // Without the extra the screen defaults to browse mode.
        mHasAdd = getIntent().getBooleanExtra("type", false);
        mClickAll = true;
        mSelDocList = new ArrayList<>();

        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivManager.setOnClickListener(this);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivManager.setOnClickListener(this);
        mDataBinding.tvSelectAll.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);
        mDataBinding.tvShare.setOnClickListener(this);

        mDocAdapter = new DocManagerAdapter();
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.rvList.setAdapter(mDocAdapter);

        // Add mode shows checkboxes at once and hides the manager toggle. tvConfirm is wired only
        // here, so its onClick case can fire only in this mode.
        if (mHasAdd) {
            mDataBinding.tvTitle.setText(R.string.doc_select_title);
            mDataBinding.ivManager.setVisibility(View.GONE);
            mDataBinding.tvConfirm.setVisibility(View.VISIBLE);
            mDataBinding.tvConfirm.setOnClickListener(this);
            mDocAdapter.showCheckbox = true;
        } else {
            mDataBinding.ivManager.setVisibility(View.VISIBLE);
            mDataBinding.tvConfirm.setVisibility(View.GONE);
            mDocAdapter.showCheckbox = false;
        }

        mDocAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // With checkboxes shown, a tap flips the item's flag and toggles its path in mSelDocList.
        // In browse mode the tap opens the document by path. Example: the first tap on "/x.pdf"
        // selects it and appends the path; a second tap finds the path and removes it.
        boolean showCheckbox = mDocAdapter.showCheckbox;
        MediaInfo mediaInfo = mDocAdapter.getItem(position);
        if (showCheckbox) {
            boolean selected = !mDocAdapter.getItem(position).isSelected();
            mDocAdapter.getItem(position).setSelected(selected);
            // An empty selection goes straight to adding the path.
            if (!CollectionUtils.isEmpty(mSelDocList)) {
                boolean hasRemove = false;
                for (String path : mSelDocList) {
                    if (mDocAdapter.getItem(position).getPath().equals(path)) {
                        hasRemove = true;
                    }
                }
                if (hasRemove) {
                    //已选择了数据，再次点击就是取消选择
                    mSelDocList.remove(mDocAdapter.getItem(position).getPath());
                } else {
                    mSelDocList.add(mDocAdapter.getItem(position).getPath());
                }
            } else {
                mSelDocList.add(mDocAdapter.getItem(position).getPath());
            }
            // The select-all button is re-evaluated after each toggle so it tracks whether every
            // document is now chosen.
            hasSelectAllFile();
            mDocAdapter.notifyDataSetChanged();
        } else {
            IntentUtil.openDoc(DocManagerActivity.this, mediaInfo.getPath());
        }
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void onClick(View view) {
        // Too-rapid taps, as judged by FastClickUtil, are ignored for every view.
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.ivBack:
                    onBackPressed();
                    break;
                case R.id.ivManager:
                    // The manager button decides between entering and leaving selection by the
                    // adapter's checkbox flag.
                    if (mDocAdapter.showCheckbox) {
                        cancelManager();
                    } else {
                        clickManager();
                    }
                    break;
                case R.id.tvSelectAll:
                    //全选
                    if (!CollectionUtils.isEmpty(mDocAdapter.getData())) {
                        // Select-all alternates: selectAllFile sets mClickAll to false, so the
                        // next tap runs unSelectAllFile, which sets it back to true.
                        if (mClickAll) {
                            selectAllFile();
                        } else {
                            unSelectAllFile();
                        }
                        mDocAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(getString(R.string.no_data_modify_hint));
                    }
                    break;
                case R.id.tvShare:
                    // Sharing goes through IntentUtil.shareFile and needs exactly one selected
                    // path. Two or more selected show max_one_tips; none shows
                    // please_first_choose_tips.
                    if (!CollectionUtils.isEmpty(mSelDocList) && mSelDocList.size() <= 1) {
                        IntentUtil.shareFile(mContext, mSelDocList.get(0));
                    } else {
                        if (mSelDocList.size() > 1) {
                            ToastUtils.showShort(R.string.max_one_tips);
                        } else {
                            ToastUtils.showShort(R.string.please_first_choose_tips);
                        }
                    }
                    break;
                case R.id.tvDelete:
                    //删除
                    if (!CollectionUtils.isEmpty(mSelDocList)) {
                        showDeleteDialog();
                    } else {
                        ToastUtils.showShort(R.string.please_first_choose_tips);
                    }
                    break;
                case R.id.tvConfirm:
                    //确定
                    if (!CollectionUtils.isEmpty(mSelDocList)) {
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

    //文档添加到保险箱
    private void copyFile2Privacy() {
        // Copies run in the background; the screen closes only after the loop over all selected
        // paths ends. The loop walks a copy of the selection, which taps may change meanwhile.
        List<String> selected = new ArrayList<>(mSelDocList);
        RxUtil.create(new RxUtil.Callback<Boolean>() {
            @Override
            public void accept(Boolean copied) {
                onBackPressed();
            }

            @Override
            public void doBackground(ObservableEmitter<Boolean> emitter) {
                for (String path : selected) {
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
        // Leaves selection mode. It hides the checkboxes and the bottom bar, empties mSelDocList,
        // sets select-all back to "select next", and clears each document's flag so both stores
        // say nothing is selected.
        mDataBinding.ivManager.setSelected(false);
        mDocAdapter.showCheckbox = false;
        mDocAdapter.notifyDataSetChanged();
        mDataBinding.llBottom.setVisibility(View.GONE);
        mSelDocList.clear();
        mClickAll = true;
        mDataBinding.tvSelectAll.setSelected(false);
        if (!CollectionUtils.isEmpty(mDocAdapter.getData())) {
            for (MediaInfo bean : mDocAdapter.getData()) {
                bean.setSelected(false);
            }
        }
        mDocAdapter.notifyDataSetChanged();

    }

    //点击管理
    private void clickManager() {
        // The manager toggle enters selection only if documents are loaded; with none it shows
        // no_data_modify_tips.
        if (!CollectionUtils.isEmpty(mDocAdapter.getData())) {
            mDataBinding.ivManager.setSelected(true);
            mDocAdapter.showCheckbox = true;
            mDocAdapter.notifyDataSetChanged();
            mDataBinding.llBottom.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort(R.string.no_data_modify_tips);
        }
    }

    //检查所有的项数据是否被选中
    private void hasSelectAllFile() {
        // Any unselected document leaves mClickAll true and the button unselected. If every
        // document is selected, mClickAll becomes false and the button is shown selected. Example:
        // five documents with all five selected give hasUnselected false.
        boolean hasUnselected = false;
        for (MediaInfo bean : mDocAdapter.getData()) {
            if (!bean.isSelected()) {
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
        // Clearing first keeps paths picked by earlier taps from being added a second time when
        // every path is appended.
        mSelDocList.clear();
        mDataBinding.tvSelectAll.setSelected(true);
        for (MediaInfo bean : mDocAdapter.getData()) {
            bean.setSelected(true);
            mSelDocList.add(bean.getPath());
        }
        mDocAdapter.notifyDataSetChanged();
    }

    //取消全选
    private void unSelectAllFile() {
        // Both the path list and each document's flag are cleared so they keep agreeing.
        mSelDocList.clear();
        mClickAll = true;
        mDataBinding.tvSelectAll.setSelected(false);
        for (MediaInfo bean : mDocAdapter.getData()) {
            bean.setSelected(false);
        }
        mDocAdapter.notifyDataSetChanged();
    }

    //弹出询问弹框
    private void showDeleteDialog() {
        // deleteSelDoc is reached only through this dialog's confirm button.
        DialogUtil.asConfirm(mContext, getString(R.string.prompt_tip), getString(R.string.delete_tips), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelDoc();
            }
        }).show();
    }

    //删除文件
    private void deleteSelDoc() {
        // Each selected path becomes a media id through FileHelper.getMediaId, then a content URI,
        // which the content resolver deletes. accept waits 1000 ms on a Handler before it
        // dismisses the progress dialog, resets selection and reloads.
        showDialog(getString(R.string.delete_ing));

        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void accept(String result) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // Selection is reset before the reload, so the fresh list starts in browse
                        // mode with nothing chosen.
                        cancelManager();
                        getData();
                    }
                }, 1000L);
            }

            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                for (int i = 0; i < mSelDocList.size(); i++) {
                    mContext.getContentResolver().delete(UriHelper.getContentUri(FileHelper.getMediaId(mSelDocList.get(i))), null, null);
                }
                // The empty string is only a completion signal; accept does not read it.
                emitter.onNext("");
            }
        });
    }

    //获取本地文档数据
    final void getData() {
        // The query is limited to Word, Excel and PowerPoint in both legacy and OOXML forms, plus
        // PDF and plain text. The list is rebuilt on each call and captured by the background
        // step. Unlike the audio screen, no loading dialog is shown here.
        List<String> mimeTypes = new ArrayList<>();
        mimeTypes.add("application/msword");
        mimeTypes.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        mimeTypes.add("application/vnd.ms-excel");
        mimeTypes.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        mimeTypes.add("application/vnd.ms-powerpoint");
        mimeTypes.add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
        mimeTypes.add("application/pdf");
        mimeTypes.add("text/plain");
        RxUtil.create(new RxUtil.Callback<List<MediaInfo>>() {
            @Override
            public void accept(List<MediaInfo> docList) {
                // When nothing is found the list is emptied and the empty view is shown.
                if (!CollectionUtils.isEmpty(docList)) {
                    // Found documents replace the adapter's list through setList, and the list
                    // view takes the place of the empty view.
                    mDataBinding.tvNotData.setVisibility(View.GONE);
                    mDataBinding.rvList.setVisibility(View.VISIBLE);
                    mDocAdapter.setList(docList);
                } else {
                    mDataBinding.rvList.setVisibility(View.GONE);
                    mDataBinding.tvNotData.setVisibility(View.VISIBLE);
                    mDocAdapter.setList(docList);
                }

            }

            @Override
            public void doBackground(ObservableEmitter<List<MediaInfo>> emitter) {
                // MediaLoader.loadDoc receives the MIME list and its result is emitted as is.
                emitter.onNext(MediaLoader.loadDoc(mimeTypes));
            }
        });
    }
}
