/*
 * Lists saved records from RecordDbHelper in a RecyclerView and offers a manage mode for deleting
 * several records at once. The adapter's isManage flag holds the mode state. The manager icon
 * enters the mode and, once in it, starts deletion of the selected rows. Back leaves the mode
 * before it leaves the screen. Item taps toggle selection in manage mode and open
 * RecordDetailActivity otherwise, and the list is reloaded from the database on every onResume.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import com.blankj.utilcode.util.CollectionUtils;
import db.RecordDbHelper;

import flc.ast.BaseAc;
import flc.ast.adapter.RecordAdapter;
import flc.ast.bean.RecordBean;
import flc.ast.databinding.ActivityPrintRecordBinding;

import java.util.Iterator;
import java.util.List;

import jian.pnig.leyd.R;

import stark.common.basic.bean.SelBean;
import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;

public class PrintRecordActivity extends BaseAc<ActivityPrintRecordBinding> {

    private RecordAdapter mRecordAdapter;

    /**
     * Clears every selection before leaving manage mode, so entering the mode again starts with
     * nothing checked; notifyDataSetChanged rebinds all rows with the new flag.
     */
    private void cancelManager() {
        for (RecordBean recordBean : mRecordAdapter.getData()) {
            recordBean.setSelected(false);
        }
        mRecordAdapter.isManage = false;
        mRecordAdapter.notifyDataSetChanged();
        mDataBinding.managerImage.setImageResource(R.drawable.aguanli);
    }

    private void clickManager() {
        mRecordAdapter.isManage = true;
        mRecordAdapter.notifyDataSetChanged();
        mDataBinding.managerImage.setImageResource(R.drawable.ashanchus);
    }

    /**
     * The confirmation dialog opens only when at least one row is selected; otherwise a toast asks
     * the user to choose first.
     */
    private void deleteSelBean() {
        if (hasSelectBean()) {
            DialogUtil.asConfirm(mContext, getString(R.string.prompt_tip), getString(R.string.delete_tips), new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    deleteSelRecord();
                }
            }).show();
        } else {
            ToastUtils.showShort(R.string.please_first_choose_tips);
        }
    }

    /**
     * Uses an explicit Iterator so rows can be removed from the adapter's backing list while
     * walking it; a for-each loop that removes from the list would throw
     * ConcurrentModificationException. Each selected bean is deleted from the database before it
     * leaves the list, and getData then reloads the list from storage. The manage flag is left on.
     */
    private void deleteSelRecord() {
        Iterator<RecordBean> iterator = mRecordAdapter.getData().iterator();
        while (iterator.hasNext()) {
            SelBean next = iterator.next();
            if (next.isSelected()) {
                RecordDbHelper.getInstance().del(next);
                iterator.remove();
            }
        }
        getData();
    }

    /**
     * On an empty result the adapter is emptied too and the empty view is shown.
     */
    private void getData() {
        // Both branches pass the same list to setList; they differ only in whether the recycler or
        // the empty view is visible.
        List<RecordBean> collectList = RecordDbHelper.getInstance().getCollectList();
        if (!CollectionUtils.isEmpty(collectList)) {
            mDataBinding.recordRecycler.setVisibility(View.VISIBLE);
            mDataBinding.noDataView.setVisibility(View.GONE);
            mRecordAdapter.setList(collectList);
        } else {
            mDataBinding.recordRecycler.setVisibility(View.GONE);
            mDataBinding.noDataView.setVisibility(View.VISIBLE);
            mRecordAdapter.setList(collectList);
        }
    }

    /**
     * Returns true at the first selected row; an empty list gives false.
     */
    private boolean hasSelectBean() {
        for (RecordBean recordBean : mRecordAdapter.getData()) {
            if (recordBean.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.eventContainer);
        mDataBinding.backImage.setOnClickListener(this);
        mDataBinding.managerImage.setOnClickListener(this);
        mRecordAdapter = new RecordAdapter();
        mDataBinding.recordRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.recordRecycler.setAdapter(mRecordAdapter);
        // Item taps are routed to onItemClickCallback on this activity.
        mRecordAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap that comes too soon after the previous one is ignored.
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.ivBack:
                    // In manage mode, back only exits the mode; a second back then leaves the
                    // screen.
                    if (mRecordAdapter.isManage) {
                        cancelManager();
                        return;
                    } else {
                        onBackPressed();
                        return;
                    }
                case R.id.ivManager:
                    // Manage mode cannot be entered on an empty list, and the same check guards
                    // the delete path, which shows a hint toast instead.
                    if (!CollectionUtils.isEmpty(mRecordAdapter.getData())) {
                        if (mRecordAdapter.isManage) {
                            deleteSelBean();
                            return;
                        } else {
                            clickManager();
                            return;
                        }
                    }
                    ToastUtils.showShort(R.string.no_data_modify_hint);
                    return;
            }
            // Ids not handled above go to the base class.
            super.onClick(view);
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_print_record;
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (mRecordAdapter.isManage) {
            // Flips the tapped row's selection, so tapping a selected row unselects it.
            mRecordAdapter.getItem(position).setSelected(!mRecordAdapter.getItem(position).isSelected());
            mRecordAdapter.notifyDataSetChanged();
            return;
        }
        RecordDetailActivity.start(mContext, mRecordAdapter.getItem(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in initData means records deleted on the detail screen
        // disappear after returning.
        getData();
    }
}
