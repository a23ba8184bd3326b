/*
 * A camera screen that takes one photo for each reference template, crops each photo to the area
 * under the template overlay and passes the cropped bitmaps to a callback once all are taken.
 * start stores the templates and the callback in static fields before launching, and initView
 * reads them to set the photo count and the first overlay. Each shot goes from onPictureTaken to
 * handlePicResult, which shows the preview and offers confirm or retake. Confirm crops and stores
 * the shot and moves to the next template, while retake clears the shot. The album button leads
 * either to a single image picker feeding RecognizeResultActivity or to SelectPhotoActivity,
 * depending on the displayed title.
 */
package flc.ast.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaActionSound;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.size.Size;
import com.stark.picselect.entity.SelectMediaEntity;

import e5.a;


import flc.ast.activity.RecognizeResultActivity;
import flc.ast.activity.SelectPhotoActivity;
import flc.ast.databinding.ActivityIdCameraBinding;


import java.util.ArrayList;
import java.util.List;

import jian.pnig.leyd.R;


import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.StatusBarUtils;
import stark.common.basic.utils.StkPermissionHelper;

public class IdCameraActivity extends BaseCameraViewActivity<ActivityIdCameraBinding> {

    /**
     * Static, so values set by start are visible to the activity instance launched afterwards; a
     * second start overwrites them, and onDestroy empties and clears them.
     */
    private static ArrayList<Drawable> sReferDrawableList;
    private static a sCallback;
    /**
     * Equals the template count, or 0 when no templates were given, in which case takePic refuses
     * every shot.
     */
    private int mNeedTakeCount = 0; //需要拍摄照片的总数
    private List<Bitmap> mRetBmpList = new ArrayList<>(); //最终返回的Bitmap图片列表
    /**
     * The latest uncropped shot waiting for confirm or retake; clickErr sets it back to null.
     */
    private Bitmap mCurBmp;
    private MediaActionSound mSound;

    public static void start(Context context, String title, ArrayList<Drawable> templateList, a callback) {
        sReferDrawableList = templateList;
        sCallback = callback;
        Intent intent = IntentUtil.getIntent(context, IdCameraActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The overlay's position relative to the preview is scaled by the ratio of bitmap size to
     * preview size on each axis; for example, with a preview 1000 wide, a bitmap 2000 wide and the
     * overlay 100 from the left and 800 wide, the crop starts at x 200 and is 1600 wide.
     */
    private Bitmap cropCurBmp() {
        int[] referLoc = new int[2];
        int[] viewLoc = new int[2];
        mDataBinding.ivRefer.getLocationInWindow(referLoc);
        mDataBinding.ivPreview.getLocationInWindow(viewLoc);

        int viewTmpX = referLoc[0] - viewLoc[0];
        int instCropX = (int) (viewTmpX * 1.0f / mDataBinding.ivPreview.getWidth() * mCurBmp.getWidth());

        int viewTmpY = referLoc[1] - viewLoc[1];
        int instCropY = (int) (viewTmpY * 1.0f / mDataBinding.ivPreview.getHeight() * mCurBmp.getHeight());

        int viewTmpW = mDataBinding.ivRefer.getWidth();
        int curCropW = (int) (viewTmpW * 1.0f / mDataBinding.ivPreview.getWidth() * mCurBmp.getWidth());
        // If the scaled crop passes the right edge, it is cut to end there; for example, x 600
        // with width 1600 on a 2000-wide bitmap becomes width 1400.
        if (instCropX + curCropW > mCurBmp.getWidth()) {
            curCropW = mCurBmp.getWidth() - instCropX;
        }

        int viewTmpH = mDataBinding.ivRefer.getHeight();
        int curCropH = (int) (viewTmpH * 1.0f / mDataBinding.ivPreview.getHeight() * mCurBmp.getHeight());
        if (instCropY + curCropH > mCurBmp.getHeight()) {
            curCropH = mCurBmp.getHeight() - instCropY;
        }

        // The final true asks ImageUtils to recycle the uncropped source after clipping.
        return ImageUtils.clip(mCurBmp, instCropX, instCropY, curCropW, curCropH, true);
    }

    /**
     * Puts the screen back into taking mode by dropping the current shot, showing the flash button
     * and hint, hiding the preview and swapping the confirm controls for the take controls.
     */
    private void clickErr() {
        mCurBmp = null;
        mDataBinding.ivFlash.setVisibility(View.VISIBLE);
        mDataBinding.ivPreview.setVisibility(View.GONE);
        mDataBinding.takeHint.setVisibility(View.VISIBLE);

        mDataBinding.confirmContainer.setVisibility(View.GONE);
        mDataBinding.takeContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Any flash mode other than OFF, including TORCH, switches to OFF, and only OFF switches to
     * the continuous TORCH light; the icon is changed to match.
     */
    private void clickFlash() {
        if (mDataBinding.cameraView.getFlash() == Flash.OFF) {
            mDataBinding.cameraView.setFlash(Flash.TORCH);
            mDataBinding.ivFlash.setImageResource(R.drawable.ashanguand);
        } else {
            mDataBinding.cameraView.setFlash(Flash.OFF);
            mDataBinding.ivFlash.setImageResource(R.drawable.aguanshangd);
        }
    }

    /**
     * When the list reaches the required count, the callback receives the whole list and the
     * activity finishes; otherwise the screen resets for the next shot.
     */
    private void clickRight() {
        Bitmap cropBmp = cropCurBmp();
        mRetBmpList.add(cropBmp);
        if (mRetBmpList.size() == mNeedTakeCount) {
            if (sCallback != null) {
                sCallback.onResult(mRetBmpList);
            }
            finish();
        } else {
            clickErr();
            // The list size equals the index of the next template; for example, with two
            // templates, the first confirm leaves size 1, so template 1 is shown.
            updateReferView(sReferDrawableList.get(mRetBmpList.size()));
        }
    }

    private void initBottomView() {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivTakePic.setOnClickListener(this);
        mDataBinding.ivAlbum.setOnClickListener(this);
        mDataBinding.ivRetake.setOnClickListener(this);
        mDataBinding.ivConfirm.setOnClickListener(this);
    }

    private void updateReferView(Drawable drawable) {
        // A null drawable hides the whole overlay container instead of showing an empty image.
        if (drawable == null) {
            mDataBinding.referContainer.setVisibility(View.GONE);
        } else {
            mDataBinding.referContainer.setVisibility(View.VISIBLE);
            mDataBinding.ivRefer.setImageDrawable(drawable);
        }
    }

    @NonNull
    @Override
    public CameraView getCameraView() {
        return mDataBinding.cameraView;
    }

    @Override
    public void initData() {
        // Created here and used for the shutter sound in onPictureTaken; onDestroy releases it.
        mSound = new MediaActionSound();
    }

    @Override
    public void initView() {
        // The base setup runs first, so the camera view, permissions and listener exist before the
        // mode and flash are changed.
        super.initView();
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        String title = getIntent().getStringExtra("title");
        mDataBinding.tvTitle.setText(title);
        StatusBarUtils.setStatusBarTranslate(this);
        StatusBarUtils.setSystemStatusTextColor(false, this);
        mDataBinding.ivFlash.setOnClickListener(this);
        // Picture mode is required, because the base takePic does nothing in any other mode.
        mDataBinding.cameraView.setMode(Mode.PICTURE);
        mDataBinding.cameraView.setFlash(Flash.OFF);
        Drawable topDrawable = null;
        // A null or empty template list gives a photo count of 0 and a hidden overlay.
        if (sReferDrawableList != null && sReferDrawableList.size() != 0) {
            mNeedTakeCount = sReferDrawableList.size();
            topDrawable = sReferDrawableList.get(0);
        } else {
            mNeedTakeCount = 0;
        }
        updateReferView(topDrawable);
        initBottomView();
    }

    @Override
    public void onClickCallback(View v) {
        super.onClickCallback(v);
        if (v == mDataBinding.ivTakePic) {
            takePic();
        } else if (v == mDataBinding.ivBack) {
            finish();
        } else if (v == mDataBinding.ivRetake) {
            clickErr();
        } else if (v == mDataBinding.ivConfirm) {
            clickRight();
        } else if (v == mDataBinding.ivFlash) {
            clickFlash();
        } else if (v == mDataBinding.ivAlbum) {
            //相册补录
            StkPermissionHelper helper;
            // The album path is chosen by comparing the displayed title with the font_rec_title
            // string: a match opens a single image picker whose result goes to recognition, and
            // anything else opens SelectPhotoActivity.
            if (getString(R.string.font_rec_title).equals(mDataBinding.tvTitle.getText().toString())) {
                helper = StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO").reqPermissionDesc(getString(R.string.choose_local_req_tips)).callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        d4.a picSelector = new d4.a(IdCameraActivity.this);
                        g4.b selectBuilder = new g4.b(1, picSelector);
                        g4.a selectConfig = selectBuilder.a_5;
                        selectConfig.c = 1;
                        selectConfig.b = 1;
                        selectBuilder.a(new h4.b() {
                            @Override
                            public void onResult(Object result) {
                                // 这里返回值为图片（视频）的实体列表
                                List<SelectMediaEntity> list = (List<SelectMediaEntity>) result;
                                List<String> paths = new ArrayList<>();
                                for (SelectMediaEntity entity : list) {
                                    paths.add(entity.getTargetPath());
                                }
                                // Only the first selected entry is used; a blank path gives a null
                                // bitmap, which is still passed to RecognizeResultActivity.
                                String targetPath = paths.get(0);
                                Bitmap bmp;
                                if (StringUtils.isSpace(targetPath)) {
                                    bmp = null;
                                } else {
                                    bmp = BitmapFactory.decodeFile(targetPath);
                                }
                                RecognizeResultActivity.start(IdCameraActivity.this.mContext, bmp);
                            }
                        });
                    }
                });
            } else {
                helper = StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO").reqPermissionDesc(getString(R.string.choose_local_req_tips)).callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        startActivity(SelectPhotoActivity.class);
                    }
                });
            }
            // Each branch assigns helper, so the single request here covers both; each callback
            // acts only when permission is granted.
            helper.request();
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_id_camera;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sReferDrawableList != null) {
            sReferDrawableList.clear();
            sReferDrawableList = null;
        }
        sCallback = null;
        if (mSound != null) {
            mSound.release();
            mSound = null;
        }
    }

    @Override
    public void onPictureTaken(@NonNull PictureResult result) {
        // The shutter sound plays before the bitmap is decoded; mSound was created in initData.
        mSound.play(MediaActionSound.SHUTTER_CLICK);
        handlePicResult(result);
    }

    private void handlePicResult(@NonNull PictureResult result) {
        Size ps = result.getSize();
        // The callback may deliver null: then the screen stays ready to take another picture.
        // Otherwise the bitmap is shown, kept as mCurBmp, and the screen switches to confirm or
        // retake.
        result.toBitmap(ps.getWidth(), ps.getHeight(), new BitmapCallback() {
            @Override
            public void onBitmapReady(@Nullable Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                mDataBinding.ivFlash.setVisibility(View.GONE);
                mDataBinding.ivPreview.setVisibility(View.VISIBLE);
                mDataBinding.takeHint.setVisibility(View.INVISIBLE);
                mDataBinding.ivPreview.setImageBitmap(bitmap);
                mCurBmp = bitmap;

                mDataBinding.takeContainer.setVisibility(View.GONE);
                mDataBinding.confirmContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void takePic() {
        // Confirmed shots, not captures, are counted, so after the last confirm, or when the count
        // is 0, every tap only shows the completion toast.
        if (mRetBmpList.size() >= mNeedTakeCount) {
            //拍摄已经完成，无法继续拍摄
            ToastUtils.showShort(R.string.ck_complete_take_pic);
            return;
        }
        super.takePic();
    }
}
