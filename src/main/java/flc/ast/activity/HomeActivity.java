/*
 * Runs the home screen. Each entry opens a print screen, starts an ID capture, or sends the typed
 * address to web print, and the file tab fragment fills the lower container. Every ID capture
 * except text recognition ends in printPictures. It saves each picture as a JPEG and joins the
 * pictures into one PDF. Once that PDF is made, it hands the PDF to the printer and adds one print
 * record per picture.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.stark.pdf.lib.model.IPdfCreateListener;
import com.stark.pdf.lib.model.PdfUtil;
import com.stark.print.lib.Printer;

import db.RecordDbHelper;

import flc.ast.BaseAc;
import flc.ast.bean.RecordBean;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.factory.IdCameraFactory;
import flc.ast.fragment.FolderFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jian.pnig.leyd.R;

import stark.common.basic.utils.FastClickUtil;

import util.FileHelper;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import util.UriHelper;

/**
 * 首页: the print entries and, below them, the file tab.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        mDataBinding.tvDocPrint.setOnClickListener(this);
        mDataBinding.tvPhotoPrint.setOnClickListener(this);
        mDataBinding.tvIdCard.setOnClickListener(this);
        mDataBinding.tvIdCardP.setOnClickListener(this);
        mDataBinding.tvIdCardN.setOnClickListener(this);
        mDataBinding.tvIdDrive.setOnClickListener(this);
        mDataBinding.tvIdYyzz.setOnClickListener(this);
        mDataBinding.tvIdBank.setOnClickListener(this);
        mDataBinding.tvRecChar.setOnClickListener(this);
        mDataBinding.tvWebPrint.setOnClickListener(this);
        mDataBinding.tvPrintRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so a double tap cannot open
        // two screens or start two captures.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tvDocPrint:
                startActivity(DocPrintActivity.class);
                break;
            case R.id.tvPhotoPrint:
                startActivity(SelectPhotoActivity.class);
                break;
            case R.id.tvPrintRecord:
                startActivity(PrintRecordActivity.class);
                break;
            case R.id.tvIdCard:
                // The six ID kinds share printPictures as the callback that receives the captured
                // pictures.
                IdCameraFactory.takeIdCard(mContext, this::printPictures);
                break;
            case R.id.tvIdCardP:
                IdCameraFactory.takeIdCardP(mContext, this::printPictures);
                break;
            case R.id.tvIdCardN:
                IdCameraFactory.takeIdCardN(mContext, this::printPictures);
                break;
            case R.id.tvIdDrive:
                IdCameraFactory.takeIdDrive(mContext, this::printPictures);
                break;
            case R.id.tvIdYyzz:
                IdCameraFactory.takeIdYyzz(mContext, this::printPictures);
                break;
            case R.id.tvIdBank:
                IdCameraFactory.takeIdBank(mContext, this::printPictures);
                break;
            case R.id.tvRecChar:
                // Text recognition sends only the first captured picture to the result screen and
                // prints nothing.
                IdCameraFactory.takeRecChar(mContext, bitmaps -> RecognizeResultActivity.start(mContext, bitmaps.get(0)));
                break;
            case R.id.tvWebPrint:
                // Trimming before the emptiness check means an address of only spaces counts as
                // empty.
                String url = mDataBinding.etUrl.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShort(R.string.home_url_empty_tips);
                } else {
                    PrintWebActivity.start(mContext, url.contains("://") ? url : "https://" + url);
                }
                break;
            default:
                // Ids not handled above go to the base screen's click handling.
                super.onClick(v);
                break;
        }
    }

    /**
     * Prints the pictures of an ID capture as photo print does: kept as files, made into one PDF that
     * goes to the print framework, and recorded one record a picture.
     */
    private void printPictures(List<Bitmap> bitmaps) {
        List<String> paths = new ArrayList<>();
        // One time prefix per call keeps separate captures apart. Two pictures become
        // <millis>_0.jpg and <millis>_1.jpg in the idPhoto folder.
        String dir = PathUtils.getExternalAppFilesPath() + "/idPhoto/" + System.currentTimeMillis();
        for (int i = 0; i < bitmaps.size(); i++) {
            File file = FileHelper.getFileByPath(dir + "_" + i + ".jpg");
            // Quality 95. The false flag leaves the bitmap unrecycled, so the caller can still use
            // it.
            ImageUtils.save(bitmaps.get(i), file, Bitmap.CompressFormat.JPEG, 95, false);
            paths.add(file.getPath());
        }
        PdfUtil.img2Pdf(paths, new IPdfCreateListener() {
            @Override
            public void onStart() {
                // The loading dialog covers the whole conversion, and onEnd closes it whether or
                // not the conversion worked.
                showDialog(getString(R.string.load_ing));
            }

            @Override
            public void onEnd(boolean ok, String dstPath) {
                dismissDialog();
                if (!ok) {
                    // On failure nothing is printed or recorded, but the JPEGs already saved stay
                    // on disk.
                    return;
                }
                Printer.printDoc(HomeActivity.this, FileHelper.getFileName(dstPath), UriHelper.fileToUri(new File(dstPath)));
                for (String path : paths) {
                    // Each record points at a JPEG, not at the PDF, and holds only the day, as
                    // yyyy/MM/dd.
                    RecordDbHelper.getInstance().add(new RecordBean(path, TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd")));
                }
            }
        });
    }

    @Override
    public void initData() {
        // replace puts the file tab into flContainer, swapping out any fragment already there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContainer, new FolderFragment())
                .commit();
    }
}
