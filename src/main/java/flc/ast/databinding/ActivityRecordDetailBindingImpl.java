/*
 * Maps five ID'd views of an inflated layout into ActivityRecordDetailBinding. mapBindings fills a
 * six-slot array from the view tree using the static ID table, and the private constructor casts
 * the slots into the superclass fields. The dirty flag shared by the overrides only tracks whether
 * a rebind is pending.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import jian.pnig.leyd.R;

public class ActivityRecordDetailBindingImpl extends ActivityRecordDetailBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.ivImg, 2);
        sViewsWithIds.put(R.id.pdfViewPager, 3);
        sViewsWithIds.put(R.id.ivPrint, 4);
        // ivDelete is slot 5, but the superclass wants deleteImage second, so the constructor
        // reads slots 1, 5, 2, 4, 3 in that order.
        sViewsWithIds.put(R.id.ivDelete, 5);
    }

    public ActivityRecordDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityRecordDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The pdfViewPager ID (slot 3) must resolve to a PDFViewPager, and ivImg (slot 2) becomes
        // the field named image. Any type mismatch fails with ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (PDFViewPager) bindings[3]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Clearing the root tag above and then tagging the root with this binding must both happen
        // before invalidateAll queues the first rebind.
        setRootTag(root);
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
            // Any non-zero flag counts as pending. Only executeBindings returns it to 0.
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
        // Returns false in every case because no observable fields were registered with the
        // superclass.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
