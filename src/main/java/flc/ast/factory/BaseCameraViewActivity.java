package flc.ast.factory;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;

import j3.c_2;
import j3.d_2;

import java.util.ArrayList;
import java.util.List;

import jian.pnig.leyd.R;

import o2.b;
import o2.e_2;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.utils.DensityUtil;

/**
 * Base class for camera screens. A subclass supplies the view through getCameraView and overrides
 * the hooks below. Every camera event is routed to those hooks.
 */
public abstract class BaseCameraViewActivity<DB extends ViewDataBinding> extends BaseNoModelActivity<DB> {

    public CameraView mCameraView;
    public e_2 mCameraOptions;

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

    /**
     * mCameraOptions is non-null only between an open event and the next close or error event.
     */
    public void onCameraOpened(@NonNull e_2 options) {
        mCameraOptions = options;
    }

    public void onCameraClosed() {
        mCameraOptions = null;
    }

    public void onCameraError(@NonNull b exception) {
        mCameraOptions = null;
    }

    /**
     * CAMERA is always requested. RECORD_AUDIO is added only when the view's audio setting is
     * neither null nor OFF.
     */
    private String[] getPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        p2.a audio = mCameraView.getAudio();
        if (audio != null && audio != p2.a.OFF) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        String[] ret = new String[permissions.size()];
        return permissions.toArray(ret);
    }

    private void reqPermissions() {
        String[] permissionArray = getPermissions();
        PermissionUtils permissionHelper = new PermissionUtils(permissionArray);
        permissionHelper.d = new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
                ToastUtils.showShort(R.string.permission_no_granted);
            }
        };
        permissionHelper.g();
    }

    private void initCameraView() {
        mCameraView.setLifecycleOwner(this);
        // The view is told not to request permissions itself, because reqPermissions does it.
        mCameraView.setRequestPermissions(false);

        int screenWidth = DensityUtil.getWith(this);
        int screenHeight = DensityUtil.getHeight(this);
        // The product is the screen's pixel count, for example 1080 × 2340 = 2,527,200.
        c_2 targetMaxPicSize = d_2.b(screenWidth * screenHeight);
        // Only accepts picture sizes whose width equals the screen width
        c_2 targetPicRatioSize = d_2.h(size -> size.a == screenWidth);
        c_2 pictureLimitSize = d_2.a(targetMaxPicSize, targetPicRatioSize);
        mCameraView.setPictureSize(pictureLimitSize);

        // Each listener callback forwards to one overridable hook, so subclasses never register
        // listeners of their own.
        mCameraView.r.add(new o2.c_2() {
            @Override
            public void a() {
                BaseCameraViewActivity.this.onCameraClosed();
            }

            @Override
            public void b(@NonNull b exception) {
                BaseCameraViewActivity.this.onCameraError(exception);
            }

            @Override
            public void c(@NonNull e_2 options) {
                BaseCameraViewActivity.this.onCameraOpened(options);
            }

            @Override
            public void d(@NonNull PictureResult result) {
                BaseCameraViewActivity.this.onPictureTaken(result);
            }

            @Override
            public void e() {
                BaseCameraViewActivity.this.onVideoRecordingEnd();
            }

            @Override
            public void f() {
                BaseCameraViewActivity.this.onVideoRecordingStart();
            }

            @Override
            public void g(@NonNull VideoResult result) {
                BaseCameraViewActivity.this.onVideoTaken(result);
            }
        });
    }

    public void takePic() {
        // Nothing happens outside PICTURE mode or when mCameraView.e() returns true.
        if (mCameraView.getMode() == p2.i_2.PICTURE) {
            if (mCameraView.e()) return;
            mCameraView.i();
        }
    }

    @Override
    public void initView() {
        // This must be assigned before reqPermissions and initCameraView, because both read
        // mCameraView.
        mCameraView = getCameraView();
        reqPermissions();
        initCameraView();
    }

}
