/*
 * Lists PDF documents found on the device and prints one, either from the list or from a file
 * chosen through the system picker. getDocData loads documents on a background thread through
 * RxUtil and fills DocAdapter, and tapping a row moves the adapter's selectedPosition and selUri
 * together. The print button requires a non-empty selUri and passes through the pay event before
 * printing the row at selectedPosition. The tvLocal button launches a picker whose result returns
 * to onActivityResult under FILE_SELECT_CODE. Each print writes a RecordBean with the file path
 * and a yyyy/MM/dd day string to RecordDbHelper.
 */
package flc.ast.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.print.lib.Printer;

import util.FileHelper;
import com.blankj.utilcode.util.TimeUtils;
import util.UriHelper;

import flc.ast.BaseAc;
import flc.ast.adapter.DocAdapter;
import flc.ast.bean.RecordBean;
import flc.ast.databinding.ActivityDocPrintBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jian.pnig.leyd.R;

import db.RecordDbHelper;

import stark.common.basic.event.usersys.IUserSysEvent;
import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.media.MediaInfo;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StatusBarUtils;

//pdf 打印
public class DocPrintActivity extends BaseAc<ActivityDocPrintBinding> {

    /**
     * Request code that links the picker launched from tvLocal to the matching branch in
     * onActivityResult; both sides read this field, so they stay in step.
     */
    public int FILE_SELECT_CODE = 3;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here, before the result data is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == FILE_SELECT_CODE) {
            Uri originalUri = data.getData();
            // The picked content Uri is turned into a File only to read its path; the extension
            // check below ignores case, so report.PDF and report.pdf both print, while report.txt
            // shows the choose-PDF toast.
            File file = UriHelper.uriToFile(originalUri);
            Log.e("test", "onActivityResult: " + FileHelper.getExtension(file.getPath()).toLowerCase());
            if (FileHelper.getExtension(file.getPath()).toLowerCase().equals("pdf")) {
                // Printing uses the original Uri, while the record below stores the resolved file
                // path.
                Printer.printDoc(this, FileHelper.getFileName(file.getPath()), originalUri);
                String pdfPath = UriHelper.uriToFile(originalUri).getPath();
                // Only the day is kept, so two prints on the same day carry the same time string.
                String printTime = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd");//最新的收藏记录
                RecordDbHelper.getInstance().add(new RecordBean(pdfPath, printTime));
            } else {
                ToastUtils.showShort(R.string.please_choose_pdf_print_tips);
            }
        }
    }

    /**
     * Non-empty once a document is picked, either the first row after loading or a tapped row; the
     * print button tests only this field, while the print itself reads the adapter's
     * selectedPosition.
     */
    private String selUri;
    private DocAdapter mDocAdapter;

    private void getDocData() {
        // The dialog is closed in accept with a 500 ms delay.
        showDialog(getString(R.string.loading));
        final List<String> mimeTypes = new ArrayList<>();
        mimeTypes.add("application/pdf");
        RxUtil.create(new RxUtil.Callback<List<MediaInfo>>() {
            @Override
            public void accept(List<MediaInfo> mediaInfoList) {
                dismissDialog(500L);
                // A null or empty result swaps the list for the no-data text and leaves selUri as
                // it was.
                if (mediaInfoList == null || mediaInfoList.size() == 0) {
                    mDataBinding.rvList.setVisibility(View.GONE);
                    mDataBinding.tvNotData.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.rvList.setVisibility(View.VISIBLE);
                    mDataBinding.tvNotData.setVisibility(View.GONE);
                    // Preselects the first document so the print button passes its check without a
                    // tap.
                    selUri = mediaInfoList.get(0).getUri();
                }
                // The adapter is created in initView; this check skips the update while it does
                // not exist.
                if (mDocAdapter != null) {
                    mDocAdapter.setNewInstance(mediaInfoList);
                }
            }

            @Override
            public void doBackground(ObservableEmitter<List<MediaInfo>> emitter) {
                // Runs in the background; only the application/pdf type is requested.
                List<MediaInfo> mediaInfos = MediaLoader.loadDoc(mimeTypes);
                emitter.onNext(mediaInfos);
            }
        });
    }

    @Override
    public void initData() {
        getDocData();
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mDocAdapter = new DocAdapter();
        mDataBinding.rvList.setAdapter(mDocAdapter);
        mDocAdapter.setOnItemClickListener(this);
        mDataBinding.ivPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(selUri)) {
                    // Nothing is recorded or printed unless the pay event calls onPayOk.
                    UserSysEventProxy.getInstance().payEvent(DocPrintActivity.this, new IUserSysEvent.IPayEventCallback() {
                        @Override
                        public void onPayOk(boolean integral) {
                            // Path and name come from the row at selectedPosition, and the record
                            // is written before the print job starts.
                            Uri uri = Uri.parse(mDocAdapter.getItem(mDocAdapter.selectedPosition).getUri());
                            String pdfPath = UriHelper.uriToFile(uri).getPath();
                            String printTime = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd");//最新的收藏记录
                            RecordDbHelper.getInstance().add(new RecordBean(pdfPath, printTime));
                            Printer.printDoc(DocPrintActivity.this, mDocAdapter.getItem(mDocAdapter.selectedPosition).getName(), uri);
                        }
                    });
                } else {
                    ToastUtils.showShort(R.string.no_choose_doc_tips);
                }
            }
        });
        mDataBinding.tvLocal.setOnClickListener(this);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Storing the position and redrawing every row lets the adapter move its highlight; selUri
        // is kept in step for the print button's check.
        mDocAdapter.selectedPosition = position;
        mDocAdapter.notifyDataSetChanged();
        selUri = mDocAdapter.getItem(position).getUri();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_doc_print;
    }

    @Override
    public void onHandleStatusBar() {
        StatusBarUtils.setStatusBarTranslate(this);
        StatusBarUtils.setSystemStatusTextColor(false, this);
    }

    @Override
    public void onClick(View v) {
        // Clicks judged too fast are dropped; only slower ones are dispatched.
        if (!FastClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.ivBack:
                    onBackPressed();
                    break;
                case R.id.tvLocal:
                    IntentUtil.getFile(this, FILE_SELECT_CODE);
                    break;
                default:
                    super.onClick(v);
            }
        }
    }
}
