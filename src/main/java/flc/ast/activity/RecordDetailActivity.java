/*
 * Shows one saved record, either an image file through Glide or anything else as PDF pages in a
 * view pager, with print and delete actions. The record arrives as the Serializable "data" extra
 * set by start and is kept in mFileBean for the click handlers. Printing passes the file and a
 * MIME type taken from its extension to Printer.printDoc.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.stark.print.lib.Printer;

import db.RecordDbHelper;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import flc.ast.BaseAc;
import flc.ast.bean.RecordBean;
import flc.ast.databinding.ActivityRecordDetailBinding;

import jian.pnig.leyd.R;

import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.MimeUtils;

import util.FileHelper;
import util.MimeTypeUtil;

public class RecordDetailActivity extends BaseAc<ActivityRecordDetailBinding> {

    private RecordBean mFileBean;

    private void showDeleteDialog() {
        DialogUtil.asConfirm(mContext, getString(R.string.prompt_tip), getString(R.string.delete_tips), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Removes only the database entry; this screen stays open afterwards.
                RecordDbHelper.getInstance().del(mFileBean);
            }
        }).show();
    }

    public static void start(Context context, RecordBean recordBean) {
        Intent intent = IntentUtil.getIntent(context, RecordDetailActivity.class);
        intent.putExtra("data", recordBean);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The "data" extra must be present, because getPath is called on it without a null check.
        mFileBean = (RecordBean) getIntent().getSerializableExtra("data");
        if (MimeUtils.isImgMimeType(mFileBean.getPath())) {
            mDataBinding.image.setVisibility(View.VISIBLE);
            mDataBinding.pdfViewPager.setVisibility(View.GONE);
            Glide.with(this).load(mFileBean.getPath()).into(mDataBinding.image);
        } else {
            mDataBinding.image.setVisibility(View.GONE);
            PDFPagerAdapter pdfPagerAdapter = new PDFPagerAdapter(mContext, mFileBean.getPath());
            mDataBinding.pdfViewPager.setVisibility(View.VISIBLE);
            mDataBinding.pdfViewPager.setAdapter(pdfPagerAdapter);
        }
        mDataBinding.printImage.setOnClickListener(this);
        mDataBinding.deleteImage.setOnClickListener(this);
        mDataBinding.backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (!FastClickUtil.isFastClick()) {
            // Only back is handled here; the delete and print ids fall through to super.onClick.
            switch (view.getId()) {
                case R.id.ivBack:
                    onBackPressed();
                    return;
            }
            super.onClick(view);
        }
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivDelete:
                showDeleteDialog();
                return;
            case R.id.ivPrint:
                // The MIME type is looked up from the path's extension, not from the file's
                // content.
                Printer.printDoc(this, FileHelper.getFileByPath(mFileBean.getPath()), MimeTypeUtil.getMimeType(FileHelper.getExtension(mFileBean.getPath())));
                return;
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_record_detail;
    }
}
