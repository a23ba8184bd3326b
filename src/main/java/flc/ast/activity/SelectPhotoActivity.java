/*
 * Lets the user pick up to nine local photos, optionally edit one, and send them to printing as a
 * single PDF. Photos load once off the main thread into a three-column grid, and each tap keeps
 * three things in step: the grid item's checked flag, the selection list `mSelPhotoList`, and the
 * horizontal strip that shows that list. Each selected entry stores its grid position, and that
 * position is what links the strip back to the grid. Confirming turns the selected paths into a
 * PDF, hands it to the print service and stores one record per photo.
 */
package flc.ast.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.pdf.lib.model.IPdfCreateListener;
import com.stark.pdf.lib.model.PdfUtil;
import com.stark.print.lib.Printer;

import com.blankj.utilcode.util.CollectionUtils;

import flc.ast.BaseAc;
import flc.ast.adapter.PictureAdapter;
import flc.ast.adapter.PictureChildAdapter;
import flc.ast.bean.ChildBean;
import flc.ast.bean.RecordBean;
import flc.ast.databinding.ActivitySelectPhotoBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jian.pnig.leyd.R;

import loader.LocalMediaLoader;

import db.RecordDbHelper;

import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

import util.FileHelper;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import util.UriHelper;

public class SelectPhotoActivity extends BaseAc<ActivitySelectPhotoBinding> {

    private PictureAdapter mPictureAdapter;
    private PictureChildAdapter mChildAdapter;
    /**
     * Request code used to start the editor and passed back to this activity's result callback.
     */
    private int ENTER_EDIT_PIC_CODE = 200;
    /**
     * Position in the selection strip of the photo sent to the editor, so the returned path
     * replaces that entry.
     */
    private int mCurrentIndex;
    /**
     * Selected photos in the order they were picked. Each entry's index is its grid position,
     * which is used to uncheck the grid item later.
     */
    private List<ChildBean> mSelPhotoList;

    @Override
    public int onCreate() {
        return R.layout.activity_select_photo;
    }

    @Override
    public void initView() {
        // Created before any listener is attached, because every click handler reads and changes
        // this list.
        mSelPhotoList = new ArrayList<>();
        mDataBinding.backImage.setOnClickListener(this);

        mDataBinding.photoList.setLayoutManager(new GridLayoutManager(mContext, 3));
        mPictureAdapter = new PictureAdapter();
        mDataBinding.photoList.setAdapter(mPictureAdapter);
        mPictureAdapter.setOnItemClickListener(this);

        mDataBinding.childList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mChildAdapter = new PictureChildAdapter();
        mDataBinding.childList.setAdapter(mChildAdapter);
        mChildAdapter.setOnItemClickListener(this);
        // Registers the close and cover views so taps on them arrive through the child-click path
        // with the tapped view's id.
        mChildAdapter.addChildClickViewIds(R.id.ivClose, R.id.ivCover);
        mChildAdapter.setOnItemChildClickListener(this);

        mDataBinding.confirmText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getPicData();
    }

    /**
     * Shows a loading dialog, loads the media list in the background, then fills the grid or, when
     * the list is empty, shows the empty hint and hides both lists.
     */
    private void getPicData() {
        showDialog(getString(R.string.load_text));
        RxUtil.create(new RxUtil.Callback<List>() {
            @Override
            public void accept(List data) {
                if (!CollectionUtils.isEmpty(data)) {
                    mDataBinding.emptyText.setVisibility(View.GONE);
                    mDataBinding.photoList.setVisibility(View.VISIBLE);
                    mPictureAdapter.setList(data);
                } else {
                    mDataBinding.emptyText.setVisibility(View.VISIBLE);
                    mDataBinding.photoList.setVisibility(View.GONE);
                    mDataBinding.childList.setVisibility(View.GONE);
                }
                dismissDialog(500L);
            }

            @Override
            public void doBackground(ObservableEmitter<List> emitter) {
                // The load runs off the main thread; its list is then delivered to accept.
                emitter.onNext(LocalMediaLoader.load(mContext, 1));
            }
        });
    }

    /**
     * Handles taps from both adapters, telling them apart by adapter type and, for the strip, by
     * the tapped view's id.
     */
    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter instanceof PictureAdapter) {
            if (mPictureAdapter.getItem(position).isChecked()) {
                mPictureAdapter.getItem(position).setChecked(false);
                mPictureAdapter.notifyDataSetChanged();

                // Removes every selected entry whose stored grid position equals the tapped one.
                // For example, after picking items 4 then 7 the list holds entries for 4 and 7;
                // tapping item 4 again leaves only the entry for 7.
                Iterator<ChildBean> it = mSelPhotoList.listIterator();
                while (it.hasNext()) {
                    ChildBean next = it.next();
                    if (next.getIndex() == position) {
                        it.remove();
                    }
                }
                mChildAdapter.setList(mSelPhotoList);
                mChildAdapter.notifyDataSetChanged();
            } else {
                // Caps the selection at nine. With nine already chosen, a further tap only shows
                // the limit toast and leaves the item unchecked.
                if (mSelPhotoList.size() < 9) {
                    mPictureAdapter.getItem(position).setChecked(true);
                    mPictureAdapter.notifyDataSetChanged();
                    // Stores the grid position with the path so the strip entry can later find and
                    // uncheck its grid item.
                    mSelPhotoList.add(new ChildBean(mPictureAdapter.getItem(position).getPath(), position));
                    mChildAdapter.setList(mSelPhotoList);
                    mChildAdapter.notifyDataSetChanged();
                } else ToastUtils.showShort(R.string.max_sel_9_pic_tips);
            }

            // The bottom bar shows only while at least one photo is selected. The confirm label
            // ends with the count, so three selections give text ending in "3）".
            if (mSelPhotoList.size() >= 1) mDataBinding.bottomLayout.setVisibility(View.VISIBLE);
            else mDataBinding.bottomLayout.setVisibility(View.GONE);
            mDataBinding.confirmText.setText(getString(R.string.confirm_text_left) + mSelPhotoList.size() + "）");
        } else if (adapter instanceof PictureChildAdapter) {
            if (view.getId() == R.id.ivClose) {
                // The strip position is mapped through the stored grid index before unchecking.
                // Closing strip entry 0 when it holds grid item 7 unchecks item 7.
                mPictureAdapter.getItem(mSelPhotoList.get(position).getIndex()).setChecked(false);
                mPictureAdapter.notifyDataSetChanged();

                mSelPhotoList.remove(position);
                mChildAdapter.setList(mSelPhotoList);
                mChildAdapter.notifyDataSetChanged();
                if (CollectionUtils.isEmpty(mSelPhotoList))
                    mDataBinding.bottomLayout.setVisibility(View.GONE);
                else mDataBinding.bottomLayout.setVisibility(View.VISIBLE);
                mDataBinding.confirmText.setText(getString(R.string.confirm_text_left) + mSelPhotoList.size() + "）");
            } else if (view.getId() == R.id.ivCover) {
                // Remembers which strip entry is being edited so the editor's result can replace
                // it.
                mCurrentIndex = position;
                PicEditActivity.startForResult(this, mChildAdapter.getItem(position).getPath(), ENTER_EDIT_PIC_CODE);
            }
        }
    }

    /**
     * On success, swaps in the edited file's path at the remembered strip position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String path = data.getStringExtra("path");
            // The original grid index is kept, so unchecking the grid item still removes the
            // edited entry.
            int index = mSelPhotoList.get(mCurrentIndex).getIndex();
            mSelPhotoList.set(mCurrentIndex, new ChildBean(path, index));
            mChildAdapter.setList(mSelPhotoList);
            mChildAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.tvConfirm) {
            // Printing goes through the user-system pay event under the "printPrint" key with a
            // free-use count of 2, and the callback only then builds and prints the PDF.
            UserSysEventProxy.getInstance().payEventWithFreeNumOfTimes(this, "printPrint", 2, e -> {
                printSelectedPhotos(false);
            });
        } else {
            super.onClick(v);
        }
    }

    /**
     * Collects the selected paths in selection order, which sets the page order of the PDF. An
     * empty selection only shows a hint.
     */
    private void printSelectedPhotos(boolean isContinuePrint) {
        if (!CollectionUtils.isEmpty(mSelPhotoList)) {
            List<String> printImgs = new ArrayList<>();
            for (ChildBean photo : mSelPhotoList) {
                printImgs.add(photo.getPath());
            }
            printImgs(printImgs);
        } else ToastUtils.showShort(R.string.please_choose_pic_tips);
    }

    /**
     * Converts the images to a PDF; the listener shows a dialog when conversion starts and prints
     * once it ends.
     */
    private void printImgs(List<String> imgPaths) {
        PdfUtil.img2Pdf(imgPaths, new IPdfCreateListener() {
            @Override
            public void onStart() {
                showDialog(getString(R.string.load_ing));
            }

            @Override
            public void onEnd(boolean ok, String dstPath) {
                // The file name shown to the print service is taken from the generated PDF path.
                // A PDF that could not be made is neither printed nor recorded.
                dismissDialog();
                if (!ok) {
                    return;
                }
                String fileName = FileHelper.getFileName(dstPath);
                Printer.printDoc(SelectPhotoActivity.this, fileName, UriHelper.fileToUri(new File(dstPath)));
                // One record is stored per source photo, each dated with today's date in
                // year/month/day form.
                for (String photoPath : imgPaths) {
                    RecordDbHelper.getInstance().add(new RecordBean(photoPath, TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd")));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the photo edit folder under the app's external files directory when the activity
        // is destroyed.
        FileHelper.delete(FileHelper.getFileByPath(PathUtils.getExternalAppFilesPath() + "/photoEditFolder"));
    }

}
