/*
 * Binds the record list item: a LinearLayout root with five child views and no data variables. The
 * private constructor takes the six-slot array from mapBindings, passes the children to
 * ItemRvRecordStyleBinding in its parameter order, then clears the root tag and calls
 * invalidateAll; afterwards only the dirty flag changes, set to 1 there and cleared by
 * executeBindings.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import stark.common.basic.view.RoundImageView;

public class ItemRvRecordStyleBindingImpl extends ItemRvRecordStyleBinding  {

    /**
     * Slot numbers here do not follow the superclass parameter order: tvName is slot 3 yet is the
     * last constructor argument.
     */
    @Nullable
    public static final SparseIntArray viewIdIndices;

    static {
        viewIdIndices = new SparseIntArray();
        viewIdIndices.put(jian.pnig.leyd.R.id.ivIcon, 1);
        viewIdIndices.put(jian.pnig.leyd.R.id.ivImg, 2);
        viewIdIndices.put(jian.pnig.leyd.R.id.tvName, 3);
        viewIdIndices.put(jian.pnig.leyd.R.id.tvCreateTime, 4);
        viewIdIndices.put(jian.pnig.leyd.R.id.ivSelect, 5);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
                return true;
    }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public ItemRvRecordStyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdIndices));
    }
    private ItemRvRecordStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reordering: ivSelect sits in slot 5 but is the third argument, because
        // the superclass lists views alphabetically while slots follow viewIdIndices.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1], (RoundImageView) bindings[2], (ImageView) bindings[5], (TextView) bindings[4],
                (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
