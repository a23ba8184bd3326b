/*
 * Links three ID'd views of a RelativeLayout-rooted dialog layout to DialogLanguageStyleBinding.
 * mapBindings fills a four-slot array through the static ID table, and the constructor casts the
 * slots into an ImageView and two RecyclerViews. The other overrides only maintain mDirtyFlags
 * under the instance lock.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jian.pnig.leyd.R;

public class DialogLanguageStyleBindingImpl extends DialogLanguageStyleBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        // rv_general_lan is slot 2 and rv_all_lan is slot 3. The constructor passes slot 3 before
        // slot 2 to match the superclass parameter order.
        sViewsWithIds.put(R.id.rv_general_lan, 2);
        sViewsWithIds.put(R.id.rv_all_lan, 3);
    }

    public DialogLanguageStyleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private DialogLanguageStyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two RecyclerView slots share a type, so reversing them would compile and silently
        // swap the lists.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[2]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // This runs after the root's layout tag has been cleared and before the first rebind is
        // requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding stale, and requestRebind arranges for executeBindings to clear
                // the flag.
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
            // Returns true for any id and ignores the value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zeroing the flag is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
