/*
 * Fills DialogModifyPwdStyleBinding from an inflated view tree. The public constructor has
 * ViewDataBinding.mapBindings gather the root and each id in sViewsWithIds into an eight-slot
 * array, which the private constructor casts into the parent's fields. mDirtyFlags, read and
 * written only inside synchronized blocks, marks a pending rebind: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reports it.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jian.pnig.leyd.R;

public class DialogModifyPwdStyleBindingImpl extends DialogModifyPwdStyleBinding  {

    /**
     * Id-to-slot table; slots 1 to 7 hold views, and slot 0 is the root cast in the private
     * constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.tvProblem, 2);
        sViewsWithIds.put(R.id.ivChange, 3);
        sViewsWithIds.put(R.id.tvQuestion, 4);
        sViewsWithIds.put(R.id.edtPwd, 5);
        sViewsWithIds.put(R.id.edtConfirmPwd, 6);
        sViewsWithIds.put(R.id.ivConfirm, 7);
    }

    public DialogModifyPwdStyleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 must stay one above the highest slot in sViewsWithIds, here 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    /**
     * Example: R.id.edtConfirmPwd maps to slot 6, and bindings[6] is the first argument, which the
     * parent stores as edtConfirmPwd.
     */
    private DialogModifyPwdStyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[6]
            , (EditText) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (TextView) bindings[2]
            , (EditText) bindings[4]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // The field initializer set all 64 bits of mDirtyFlags before this body ran; invalidateAll
        // narrows it to 0x1 and requests a rebind.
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

    /**
     * Writes nothing to the views; clearing the flag is its whole effect.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
