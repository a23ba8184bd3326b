/*
 * Shows the device's internal storage usage and a two-column grid of file categories, and guards
 * entry to a password-protected private area. initView builds the grid from a string array, and
 * initData fills the storage labels and progress bar. A tap on a grid item is routed through
 * onItemClickCallback to selectFunc, which requests the category's permission before it opens the
 * matching manager screen. A tap on the private-area row checks whether a password is stored and
 * opens either the set-password dialog or the input dialog.
 */
package flc.ast.fragment;

import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.blankj.utilcode.util.ConvertUtils;

import flc.ast.activity.ApkManagerActivity;
import flc.ast.activity.AudioManagerActivity;
import flc.ast.activity.DocManagerActivity;
import flc.ast.activity.PicVideoManagerActivity;
import flc.ast.activity.PrivacyRoomActivity;
import flc.ast.activity.ZipPackageManagerActivity;
import flc.ast.adapter.FolderAdapter;
import flc.ast.databinding.FragmentFolderBinding;
import flc.ast.dialog.InputPwdDialog;
import flc.ast.dialog.ModifyPwdDialog;
import flc.ast.dialog.SetPwdDialog;

import java.util.Arrays;

import jian.pnig.leyd.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.device.StorageUtil;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.StatusBarUtils;
import stark.common.basic.utils.StkPermissionHelper;

public class FolderFragment extends BaseNoModelFragment<FragmentFolderBinding> {
    private FolderAdapter mFolderAdapter;

    /**
     * Acts only on clicks from FolderAdapter, so clicks from any other adapter sharing this
     * listener are ignored.
     */
    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter instanceof FolderAdapter) {
            selectFunc(position);
        }
    }

    /**
     * Position follows the order of the folder_classify string array. Each permission-guarded case
     * only fills in the helper and callback, and the single request call at the end runs it. The
     * screen opens only from onGranted, after the permission is granted.
     */
    private void selectFunc(int position) {
        StkPermissionHelper helper = null;
        StkPermissionHelper.ACallback callback = null;
        switch (position) {
            // Positions 0 and 1 ask for the same permission and open the same activity. They
            // differ only in the tips text and in the first boolean passed to start.
            case 0:
                helper = StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                    .reqPermissionDesc(getString(R.string.pic_manager_req_tips));
                callback = new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        PicVideoManagerActivity.start(getContext(), false, false);
                    }
                };
                break;
            case 1:
                helper = StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                    .reqPermissionDesc(getString(R.string.video_manager_req_tips));
                callback = new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        PicVideoManagerActivity.start(getContext(), true, false);
                    }
                };
                break;
            case 2:
                helper = StkPermissionHelper.permission("stark.permission.ACCESS_AUDIO")
                    .reqPermissionDesc(getString(R.string.audio_manager_req_tips));
                callback = new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        AudioManagerActivity.start(mContext, false);
                    }
                };
                break;
            // This category needs no permission, so it opens at once and returns before the shared
            // request call.
            case 3:
                startActivity(ApkManagerActivity.class);
                return;
            case 4:
                helper = StkPermissionHelper.reqManageExternalStoragePermission()
                    .reqPermissionDesc(getString(R.string.doc_manager_req_tips));
                callback = new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        DocManagerActivity.start(mContext, false);
                    }
                };
                break;
            case 5:
                helper = StkPermissionHelper.reqManageExternalStoragePermission()
                    .reqPermissionDesc(getString(R.string.compress_manager_req_tips));
                callback = new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        startActivity(ZipPackageManagerActivity.class);
                    }
                };
                break;
            // Returning here keeps the null helper from being dereferenced below when a position
            // has no case.
            default:
                return;
        }
        helper.callback(callback).request();
    }

    /**
     * Used space is counted as total minus available bytes, so space held back from apps counts as
     * used. For example, a 64 GB volume with 20 GB available shows 44 GB used, and the bar gets
     * max 64 GB and progress 44 GB. Sizes are formatted with zero decimal places.
     */
    @Override
    public void initData() {
        StatFs statFs = StorageUtil.getInternalMemory();
        long total = statFs.getTotalBytes();
        long free = statFs.getAvailableBytes();
        long used = total - free;
        mDataBinding.tvTotalSize.setText(ConvertUtils.byte2FitMemorySize(total, 0));
        mDataBinding.tvUsedSize.setText(ConvertUtils.byte2FitMemorySize(used, 0));
        mDataBinding.tvUsedSizeDetail.setText(ConvertUtils.byte2FitMemorySize(used, 0));
        mDataBinding.progressStorage.setMaxNum(total);
        mDataBinding.progressStorage.setProgressNum(used);
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.event1Container);
        EventStatProxy.getInstance().statEvent5(getActivity(), mDataBinding.event5Container);
        // Pads the top bar by the status bar height so its content sits below the status bar.
        mDataBinding.llTop.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        mDataBinding.rvFolder.setLayoutManager(new GridLayoutManager(mContext, 2));
        mFolderAdapter = new FolderAdapter();
        mDataBinding.rvFolder.setAdapter(mFolderAdapter);
        mFolderAdapter.setOnItemClickListener(this);
        // The adapter is attached and given its click listener before the list is set, so the
        // first items shown are already clickable.
        mFolderAdapter.setList(Arrays.asList(getResources().getStringArray(R.array.folder_classify)));
        mDataBinding.llPrivacyRoom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the fast-click window are dropped, so only one dialog opens.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.llPrivacyRoom) {
            // An empty stored value under the "password" key means no password has been set yet,
            // so the user is sent to create one instead of entering one.
            String pwd = SPUtil.getString(mContext, "password", "");
            if (TextUtils.isEmpty(pwd)) {
                showSetPwdDialog(false);
            } else {
                showInputPwdDialog();
            }
        } else {
            // Any other view falls through to the base class's click handling.
            super.onClick(v);
        }
    }

    /**
     * A correct entry, as reported by the dialog's callback, opens the private room. The dialog's
     * request to set a password is forwarded with its flag to this fragment's showSetPwdDialog.
     */
    private void showInputPwdDialog() {
        InputPwdDialog inputPwdDialog = new InputPwdDialog(getActivity());
        inputPwdDialog.setListener(new InputPwdDialog.PwdInputListener() {
            @Override
            public void onInputPwdCallback() {
                startActivity(PrivacyRoomActivity.class);
            }

            @Override
            public void showSetPwdDialog(boolean forgetPwd) {
                FolderFragment.this.showSetPwdDialog(forgetPwd);
            }
        });
        inputPwdDialog.show();
    }

    /**
     * When isReset is true it opens the modify dialog, and when false the first-time set dialog.
     */
    public final void showSetPwdDialog(boolean isReset) {
        (isReset ? new ModifyPwdDialog(getActivity()) : new SetPwdDialog(getActivity())).show();
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_folder;
    }

    /**
     * The fixed value 2 is passed to the base class as this page's type.
     */
    @Override
    public int getPageType() {
        return 2;
    }
}
