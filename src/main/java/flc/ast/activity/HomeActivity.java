package flc.ast.activity;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.FolderFragment;

import jian.pnig.leyd.R;

import stark.common.basic.utils.FastClickUtil;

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
            case R.id.tvWebPrint:
                String url = mDataBinding.etUrl.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShort(R.string.home_url_empty_tips);
                } else {
                    PrintWebActivity.start(mContext, url.contains("://") ? url : "https://" + url);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void initData() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContainer, new FolderFragment())
                .commit();
    }
}
