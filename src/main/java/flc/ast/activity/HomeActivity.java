package flc.ast.activity;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.FolderFragment;

import jian.pnig.leyd.R;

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
    public void initData() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContainer, new FolderFragment())
                .commit();
    }
}
