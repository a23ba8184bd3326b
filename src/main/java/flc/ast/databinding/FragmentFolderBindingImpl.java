/*
 * Fills FragmentFolderBinding from an inflated fragment_folder tree. The public constructor runs
 * ViewDataBinding.mapBindings with a ten-slot array and the id table sViewsWithIds, and the
 * private constructor casts slots 1 to 9 into the parent's fields while treating slot 0 as the
 * root LinearLayout. A single dirty flag, guarded by synchronized blocks, tracks whether a rebind
 * is pending, and executeBindings clears it without writing to any view.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jian.pnig.leyd.R;

import flc.ast.view.StorageProgressView;

public class FragmentFolderBindingImpl extends FragmentFolderBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots run 1 to 9; a new entry needs a fresh slot and a larger count in the mapBindings
        // call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llTop, 1);
        sViewsWithIds.put(R.id.tvUsedSize, 2);
        sViewsWithIds.put(R.id.tvTotalSize, 3);
        sViewsWithIds.put(R.id.progressStorage, 4);
        sViewsWithIds.put(R.id.tvUsedSizeDetail, 5);
        sViewsWithIds.put(R.id.event1Container, 6);
        sViewsWithIds.put(R.id.rvFolder, 7);
        sViewsWithIds.put(R.id.llPrivacyRoom, 8);
        sViewsWithIds.put(R.id.event5Container, 9);
    }

    public FragmentFolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private FragmentFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.event1Container maps to slot 6, and bindings[6] is the first argument, so
        // it lands in event1Container; llTop comes from slot 1 and is the fourth argument.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[9]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[1]
            , (StorageProgressView) bindings[4]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with all 64 bits set by its initializer; invalidateAll narrows it to
        // 0x1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
