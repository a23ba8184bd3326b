/*
 * Binds a folder-tab list item whose root is a LinearLayout holding a title TextView and a select
 * ImageView, with no data variables. The constructor maps the view tree into an array, hands the
 * two child views to the superclass, then marks itself dirty so a rebind is requested;
 * executeBindings only clears that dirty state.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemRvFolderTabStyleBindingImpl extends ItemRvFolderTabStyleBinding  {

    /**
     * Maps each child view id to its slot in the bindings array; slot 0 belongs to the root, so
     * tvTitle lands at 1 and ivSelect at 2.
     */
    @Nullable
    public static final SparseIntArray viewIdIndices;

    static {
        viewIdIndices = new SparseIntArray();
        viewIdIndices.put(jian.pnig.leyd.R.id.tvTitle, 1);
        viewIdIndices.put(jian.pnig.leyd.R.id.ivSelect, 2);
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
            // Value 1 is the single dirty bit; any non-zero value makes hasPendingBindings report
            // true until executeBindings resets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public ItemRvFolderTabStyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two ids in viewIdIndices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdIndices));
    }
    private ItemRvFolderTabStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
