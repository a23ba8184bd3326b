/*
 * An abstract base activity that drives a CameraView supplied by the subclass. initView must run
 * first: it takes the view from getCameraView, requests runtime permissions and then configures
 * the view, and every later method reads mCameraView. Each CameraView listener event is passed on
 * to an overridable hook method of the same name. The hooks keep mCameraOptions set while the
 * camera is open and clear it on close or error. takePic starts a capture only in picture mode.
 */
package flc.ast.factory;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.util.ArrayList;
import java.util.List;

import jian.pnig.leyd.R;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.utils.DensityUtil;

public abstract class BaseCameraViewActivity<DB extends ViewDataBinding> extends BaseNoModelActivity<DB> {

    /**
     * Assigned in initView; it stays null until then, so no other method may be called earlier.
     */
    public CameraView mCameraView;
    /**
     * Non-null only between onCameraOpened and onCameraClosed or onCameraError, so subclasses
     * overriding those hooks must call super to keep this rule.
     */
    public CameraOptions mCameraOptions;

    @NonNull
    public abstract CameraView getCameraView();

    public void onVideoTaken(@NonNull VideoResult result) {
    }

    public void onPictureTaken(@NonNull PictureResult result) {
    }

    public void onVideoRecordingStart() {
    }

    public void onVideoRecordingEnd() {
    }

    public void onCameraOpened(@NonNull CameraOptions options) {
        mCameraOptions = options;
    }

    public void onCameraClosed() {
        mCameraOptions = null;
    }

    public void onCameraError(@NonNull CameraException exception) {
        mCameraOptions = null;
    }

    /**
     * The camera permission is always requested, and the audio permission is added only when the
     * view's audio setting is neither null nor OFF; for example, Audio.OFF yields just the camera
     * permission.
     */
    private String[] getPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        Audio audio = mCameraView.getAudio();
        if (audio != null && audio != Audio.OFF) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        String[] ret = new String[permissions.size()];
        return permissions.toArray(ret);
    }

    /**
     * A grant needs no action here, and a denial only shows a toast, so the camera view is
     * configured either way.
     */
    private void reqPermissions() {
        String[] permissionArray = getPermissions();
        PermissionUtils.permission(permissionArray).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
                ToastUtils.showShort(R.string.permission_no_granted);
            }
        }).request();
    }

    private void initCameraView() {
        // Binding to this activity's lifecycle lets CameraView open and close the camera together
        // with the activity.
        mCameraView.setLifecycleOwner(this);
        // The view is told not to ask for permissions itself, because reqPermissions already does
        // that.
        mCameraView.setRequestPermissions(false);

        int screenWidth = DensityUtil.getWith(this);
        int screenHeight = DensityUtil.getHeight(this);
        // The largest accepted picture has the screen's pixel count; for example, a 1080 by 2340
        // screen allows at most 2,527,200 pixels.
        SizeSelector targetMaxPicSize = SizeSelectors.maxArea(screenWidth * screenHeight);
        // Only accepts picture sizes whose width equals the screen width
        SizeSelector targetPicRatioSize = SizeSelectors.withFilter(size -> size.getWidth() == screenWidth);
        // Both selectors must accept a size, so a size is kept only if its width equals the screen
        // width and its area is no larger than the screen's.
        SizeSelector pictureLimitSize = SizeSelectors.and(targetMaxPicSize, targetPicRatioSize);
        mCameraView.setPictureSize(pictureLimitSize);

        // Each listener callback calls the activity's hook of the same name, so subclasses
        // override hooks instead of adding listeners of their own.
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraClosed() {
                BaseCameraViewActivity.this.onCameraClosed();
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                BaseCameraViewActivity.this.onCameraError(exception);
            }

            @Override
            public void onCameraOpened(@NonNull CameraOptions options) {
                BaseCameraViewActivity.this.onCameraOpened(options);
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                BaseCameraViewActivity.this.onPictureTaken(result);
            }

            @Override
            public void onVideoRecordingEnd() {
                BaseCameraViewActivity.this.onVideoRecordingEnd();
            }

            @Override
            public void onVideoRecordingStart() {
                BaseCameraViewActivity.this.onVideoRecordingStart();
            }

            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                BaseCameraViewActivity.this.onVideoTaken(result);
            }
        });
    }

    public void takePic() {
        // Nothing happens outside PICTURE mode or while a picture is being taken.
        if (mCameraView.getMode() == Mode.PICTURE) {
            if (mCameraView.isTakingPicture()) return;
            mCameraView.takePicture();
        }
    }

    @Override
    public void initView() {
        mCameraView = getCameraView();
        reqPermissions();
        initCameraView();
    }

}
