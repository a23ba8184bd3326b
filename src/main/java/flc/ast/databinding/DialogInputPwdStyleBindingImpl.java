/*
 * Binds three ID'd views of a RelativeLayout-rooted dialog layout to DialogInputPwdStyleBinding.
 * mapBindings fills a four-slot array from the static ID table, and the constructor casts the
 * slots to a PassWordLayout and two TextViews. mDirtyFlags, guarded by the instance lock, is the
 * only state the other overrides touch.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import flc.ast.view.PassWordLayout;

import jian.pnig.leyd.R;

public class DialogInputPwdStyleBindingImpl extends DialogInputPwdStyleBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvHint, 1);
        // passLayout must be a flc.ast.view.PassWordLayout, since slot 2 is cast to that type.
        sViewsWithIds.put(R.id.passLayout, 2);
        sViewsWithIds.put(R.id.tvForget, 3);
    }

    public DialogInputPwdStyleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private DialogInputPwdStyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is passLayout (slot 2), tvForget (slot 3), then tvHint (slot 1).
        super(bindingComponent, root, 0
            , (PassWordLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // The line above clears the layout tag on the RelativeLayout root, and this then stores
        // the binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initializer's all-ones flag with 1 and queues a rebind.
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
        // Always false because the superclass was told there are zero local fields.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The rebind has nothing to apply, so it only zeroes the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
