/*
 * Shows the image named by the path extra in a CorpToView, lets the user rotate it in 90-degree
 * steps and crop it, and returns the saved crop's path to the caller. Callers start it through
 * startForResult. initView decodes the bitmap, the rotate buttons change the view's matrix, and
 * tvConfirm saves the clipped area as a JPEG and sets RESULT_OK with the new path under the same
 * path key.
 */
package flc.ast.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;

import util.FileHelper;
import com.blankj.utilcode.util.ImageUtils;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPicEditBinding;
import flc.ast.view.CorpToView;

import jian.pnig.leyd.R;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.IntentUtil;

//图片生指编辑
public class PicEditActivity extends BaseAc<ActivityPicEditBinding> {

    private String mImgPath;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_edit;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mImgPath = getIntent().getStringExtra("path");
        //event
        getStartEvent1(mDataBinding.rlEv1Container);
        //response
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivLeft.setOnClickListener(this);
        mDataBinding.ivRight.setOnClickListener(this);
        mDataBinding.tvConfirm.setOnClickListener(this);

        CorpToView cropView = mDataBinding.cropView;
        // A blank or whitespace-only path leaves the view without a bitmap; otherwise the file is
        // decoded at full size.
        cropView.bitmap = StringUtils.isSpace(mImgPath) ? null : BitmapFactory.decodeFile(mImgPath);
        cropView.invalidate();
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivLeft: {
                CorpToView cropView = mDataBinding.cropView;
                // The rotation is prepended to the view's matrix around the bitmap centre; the
                // halves use integer division, so a 1081 by 721 bitmap pivots at 540, 360.
                cropView.matrix.preRotate(-90.0F, cropView.bitmap.getWidth() / 2, cropView.bitmap.getHeight() / 2);
                cropView.invalidate();
                break;
            }
            case R.id.ivRight: {
                CorpToView cropView = mDataBinding.cropView;
                // Same pivot as the left turn but clockwise; four presses of either button bring
                // the image back to its start.
                cropView.matrix.preRotate(90.0F, cropView.bitmap.getWidth() / 2, cropView.bitmap.getHeight() / 2);
                cropView.invalidate();
                break;
            }
            case R.id.tvConfirm:
                clickCrop();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void clickCrop() {
        Bitmap bitmap = mDataBinding.cropView.getClipRectImage();
        // A newly generated path under photoEditFolder with a .jpg suffix; quality 100 gives the
        // least JPEG compression loss.
        String path = FileUtil.generateFilePath("/photoEditFolder", ".jpg");
        ImageUtils.save(bitmap, FileHelper.getFileByPath(path), Bitmap.CompressFormat.JPEG, 100, false);
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    public static void startForResult(Activity act, String paths, int requestCode) {
        // The requestCode comes back in the caller's onActivityResult together with the path of
        // the cropped file.
        Intent intent = IntentUtil.getIntent(act, PicEditActivity.class);
        intent.putExtra("path", paths);
        act.startActivityForResult(intent, requestCode);
    }
}
