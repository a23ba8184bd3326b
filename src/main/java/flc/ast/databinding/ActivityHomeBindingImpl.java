/*
 * Builds the home binding from an inflated layout. mapBindings walks the view tree once and fills
 * a 14-slot array: slot 0 is the root ScrollView, and slots 1 to 13 are the views that
 * sViewsWithIds maps to them. The private constructor hands those slots to the base class in field
 * order. The layout declares no variables and has no observed fields, so the binding methods only
 * keep a dirty flag and write nothing into the views.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jian.pnig.leyd.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    /**
     * Maps each view id to its slot in the bindings array. The slot numbers must match the casts
     * in the private constructor: tvIdBank is slot 9 and is passed as the fourth view.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDocPrint, 1);
        sViewsWithIds.put(R.id.tvPhotoPrint, 2);
        sViewsWithIds.put(R.id.tvPrintRecord, 3);
        sViewsWithIds.put(R.id.tvIdCard, 4);
        sViewsWithIds.put(R.id.tvIdCardP, 5);
        sViewsWithIds.put(R.id.tvIdCardN, 6);
        sViewsWithIds.put(R.id.tvIdDrive, 7);
        sViewsWithIds.put(R.id.tvIdYyzz, 8);
        sViewsWithIds.put(R.id.tvIdBank, 9);
        sViewsWithIds.put(R.id.tvRecChar, 10);
        sViewsWithIds.put(R.id.etUrl, 11);
        sViewsWithIds.put(R.id.tvWebPrint, 12);
        sViewsWithIds.put(R.id.flContainer, 13);
    }

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, the root plus 13 views. null means the layout includes no other
        // layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. The slots are given in the base
        // constructor's order, so slot 11 (etUrl) comes first.
        super(bindingComponent, root, 0
            , (EditText) bindings[11]
            , (FrameLayout) bindings[13]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            );
        ((ScrollView) bindings[0]).setTag(null);
        // Tags the root so this binding can be found from the view later.
        setRootTag(root);
        // Marks the binding stale and asks for a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit marks the whole binding stale, since there are no variables to
                // track one by one.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A binding is pending while any bit is set, and executeBindings clears them all.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored, because nothing in this binding reads one.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since the layout has no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
