/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: runtime
 * permission requests. The vendor's pseudo-permissions are mapped to Android's for the running
 * version; when a request is needed, the description is shown first and the request follows its OK.
 */
package stark.common.basic.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

public class StkPermissionHelper {

    public static abstract class ACallback {
        public abstract void onGranted();

        public void onDenied() {
        }
    }

    private final String[] mPermissions;
    private final boolean mManageStorage;
    private String mDesc;
    private ACallback mCallback;

    private StkPermissionHelper(String[] permissions, boolean manageStorage) {
        mPermissions = permissions;
        mManageStorage = manageStorage;
    }

    public static StkPermissionHelper permission(String permission) {
        boolean granularMedia = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        switch (permission) {
            case "stark.permission.ACCESS_IMAGE_VIDEO":
                return new StkPermissionHelper(granularMedia ? new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO} : storage(), false);
            case "stark.permission.ACCESS_AUDIO":
                return new StkPermissionHelper(granularMedia ? new String[]{Manifest.permission.READ_MEDIA_AUDIO} : storage(), false);
            default:
                return new StkPermissionHelper(new String[]{permission}, false);
        }
    }

    /** All-files access: the special permission from Android 11 on, the storage permissions before. */
    public static StkPermissionHelper reqManageExternalStoragePermission() {
        boolean allFilesAccess = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        return new StkPermissionHelper(allFilesAccess ? new String[0] : storage(), allFilesAccess);
    }

    private static String[] storage() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public StkPermissionHelper reqPermissionDesc(String desc) {
        mDesc = desc;
        return this;
    }

    public StkPermissionHelper callback(ACallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        if (isGranted()) {
            mCallback.onGranted();
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (mDesc == null || activity == null) {
            doRequest();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(mDesc)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> mCallback.onDenied())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> doRequest())
                .show();
    }

    private boolean isGranted() {
        if (mManageStorage) {
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return PermissionUtils.isGranted(mPermissions);
    }

    private void doRequest() {
        if (mManageStorage) {
            // The grant is made on the system's settings screen; the user comes back and taps again.
            ActivityUtils.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + ActivityUtils.getTopActivity().getPackageName())));
            return;
        }
        PermissionUtils.permission(mPermissions).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                mCallback.onGranted();
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                mCallback.onDenied();
            }
        }).request();
    }
}
