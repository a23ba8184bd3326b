/*
 * Shows the package names returned by AeUtil.getNoSystemInstalledPackageNames and lets the user
 * open an app by tapping its row. The manager icon toggles a mode with checkboxes and a bottom
 * bar, where a tap selects one row and the delete or share buttons act on it. initData loads the
 * list on a background thread through RxUtil and fills the adapter with one ApkBean per name.
 * mCurrentIndex and the adapter's showCheckbox flag are the shared state that selection, deletion
 * and sharing all read.
 */
package flc.ast.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.stark.apkextract.lib.model.AeUtil;

import com.blankj.utilcode.util.IntentUtils;

import flc.ast.BaseAc;
import flc.ast.adapter.ApkAdapter;
import flc.ast.bean.ApkBean;
import flc.ast.databinding.ActivityApkManagerBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import jian.pnig.leyd.R;

import com.blankj.utilcode.util.CollectionUtils;

import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

/**
 * 应用管理
 */
public class ApkManagerActivity extends BaseAc<ActivityApkManagerBinding> {

    private ApkAdapter mApkAdapter;

    /**
     * Position of the single selected row; starts at 0 and is changed only by taps in management
     * mode.
     */
    private int mCurrentIndex;

    @Override
    public int onCreate() {
        return R.layout.activity_apk_manager;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rlEv1Container);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivManager.setOnClickListener(this);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivManager.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);
        mDataBinding.tvShare.setOnClickListener(this);
        mApkAdapter = new ApkAdapter();
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.rvList.setAdapter(mApkAdapter);
        // Row taps arrive in onItemClickCallback.
        mApkAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        getApks();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Keeps selection single: the previous row is cleared before the tapped one is set, so
        // tapping row 3 while row 0 is selected leaves only row 3 selected.
        if (mApkAdapter.showCheckbox) {
            mApkAdapter.getItem(mCurrentIndex).setSelected(false);
            mApkAdapter.getItem(position).setSelected(true);
            mCurrentIndex = position;
            mApkAdapter.notifyDataSetChanged();
        } else {
            // Outside management mode a tap launches the app; blank names are skipped and a
            // package with no launch intent is only logged.
            String pkgName = mApkAdapter.getItem(position).pkgName;
            if (!StringUtils.isSpace(pkgName)) {
                Intent intent = IntentUtils.getLaunchAppIntent(pkgName);
                if (intent == null) {
                    Log.e("AppUtils", "Didn't exist launcher activity.");
                } else {
                    Utils.getApp().startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks in quick succession are dropped.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivManager:
                // The same icon enters or leaves management mode depending on the current
                // showCheckbox flag.
                if (mApkAdapter.showCheckbox) {
                    cancelManager();
                } else {
                    clickManager();
                }
                break;
            case R.id.tvDelete:
                // hasSelApk checks that some row is selected, while the action itself uses
                // mCurrentIndex; the two agree because selection is single and tracks
                // mCurrentIndex.
                if (hasSelApk()) {
                    showDeleteDialog();
                } else {
                    ToastUtils.showShort(getString(R.string.please_first_choose_tips));
                }
                break;
            case R.id.tvShare:
                if (hasSelApk()) {
                    // The shared file is whatever AppUtils.getAppPath returns for the selected package name.
                    IntentUtil.shareFile(mContext, AppUtils.getAppPath(mApkAdapter.getItem(mCurrentIndex).pkgName));
                } else {
                    ToastUtils.showShort(getString(R.string.please_first_choose_tips));
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 是否有选择的apk
     *
     * @return 结果
     */
    private boolean hasSelApk() {
        // Stops at the first selected row; an empty list gives false.
        for (ApkBean apkBean : mApkAdapter.getData()) {
            if (apkBean.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private void showDeleteDialog() {
        // Uninstalling starts only from the dialog's confirm button.
        DialogUtil.asConfirm(mContext,
                getString(R.string.prompt_tip),
                getString(R.string.confirm_uninstall_app_tips),
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        uninstallApp();
                    }
                }).show();
    }

    private void uninstallApp() {
        // RxUtil runs doBackground first and then passes each emitted value to accept.
        RxUtil.create(new RxUtil.Callback() {
            @Override
            public void doBackground(ObservableEmitter emitter) {
                String pkgName = mApkAdapter.getItem(mCurrentIndex).pkgName;
                if (!StringUtils.isSpace(pkgName)) {
                    // The system uninstall screen is opened with a package: URI, and
                    // FLAG_ACTIVITY_NEW_TASK is required because it is started from the
                    // application context rather than an activity.
                    Utils.getApp().startActivity(new Intent(Intent.ACTION_DELETE)
                            .setData(Uri.parse("package:" + pkgName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                // Emits even when the name was blank, so accept always runs.
                emitter.onNext(true);
            }

            @Override
            public void accept(Object o) {
                // The row is removed only when AppUtils.getAppPath now gives an empty value for the package.
                // Otherwise the list is left as it was.
                if (TextUtils.isEmpty(AppUtils.getAppPath(mApkAdapter.getItem(mCurrentIndex).pkgName))) {
                    // After removal mCurrentIndex keeps the same position, which now refers to the
                    // following row, if there is one.
                    mApkAdapter.remove(mApkAdapter.getItem(mCurrentIndex));
                    mApkAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void clickManager() {
        // Management mode is entered only when there are rows; otherwise a toast is shown and
        // nothing changes.
        if (!CollectionUtils.isEmpty(mApkAdapter.getData())) {
            mDataBinding.ivManager.setSelected(true);
            mApkAdapter.showCheckbox = true;
            mApkAdapter.notifyDataSetChanged();
            mDataBinding.llBottom.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort(R.string.no_data_modify_tips);
        }
    }

    /**
     * Leaving the mode hides the checkboxes and bottom bar but keeps each row's selected flag and
     * mCurrentIndex.
     */
    private void cancelManager() {
        mDataBinding.ivManager.setSelected(false);
        mApkAdapter.showCheckbox = false;
        mApkAdapter.notifyDataSetChanged();
        mDataBinding.llBottom.setVisibility(View.GONE);
    }


    private void getApks() {
        // The loading dialog stays up until accept dismisses it in either branch.
        showDialog(getString(R.string.loading));
        RxUtil.create(new RxUtil.Callback<List<String>>() {
            @Override
            public void accept(List<String> list) {
                // A null or empty result shows the empty-state view instead of the list.
                if (!CollectionUtils.isEmpty(list)) {
                    mDataBinding.rvList.setVisibility(View.VISIBLE);
                    mDataBinding.tvNotData.setVisibility(View.GONE);
                    List<ApkBean> apkInfos = new ArrayList<>();
                    for (String pkgName : list) {
                        ApkBean apkBean = new ApkBean();
                        apkBean.pkgName = pkgName;
                        apkInfos.add(apkBean);
                    }
                    // Replaces the adapter's data with one ApkBean per name; only pkgName is set
                    // here.
                    mApkAdapter.setList(apkInfos);
                } else {
                    mDataBinding.rvList.setVisibility(View.GONE);
                    mDataBinding.tvNotData.setVisibility(View.VISIBLE);
                }
                dismissDialog(500L);
            }

            @Override
            public void doBackground(ObservableEmitter<List<String>> emitter) {
                // The package list is fetched inside doBackground and handed to accept as one
                // list.
                emitter.onNext(AeUtil.getNoSystemInstalledPackageNames());
            }
        });
    }
}
