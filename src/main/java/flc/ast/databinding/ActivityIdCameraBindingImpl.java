/*
 * Concrete binding for a LinearLayout-rooted layout that holds a CameraView and fourteen other
 * identified views, all passed to ActivityIdCameraBinding. The views are found once through the
 * static id table. After that only a dirty flag changes: invalidateAll sets it and executeBindings
 * clears it, since nothing in the layout is data-bound.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import jian.pnig.leyd.R;

import stark.common.basic.view.container.StkLinearLayout;
import stark.common.basic.view.container.StkRelativeLayout;

public class ActivityIdCameraBindingImpl extends ActivityIdCameraBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen ids take slots 1 to 15 in layout order. The parent expects them grouped by type
        // instead, so cameraView (slot 4) is passed first and ivFlash (slot 11) is passed fifth.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCancel, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.rlEv1Container, 3);
        sViewsWithIds.put(R.id.cameraView, 4);
        sViewsWithIds.put(R.id.ivPic, 5);
        sViewsWithIds.put(R.id.llRefer, 6);
        sViewsWithIds.put(R.id.tvRefer, 7);
        sViewsWithIds.put(R.id.ivRefer, 8);
        sViewsWithIds.put(R.id.rlTakePic, 9);
        sViewsWithIds.put(R.id.ivAlbum, 10);
        sViewsWithIds.put(R.id.ivFlash, 11);
        sViewsWithIds.put(R.id.ivTakePic, 12);
        sViewsWithIds.put(R.id.rlErrRight, 13);
        sViewsWithIds.put(R.id.ivErr, 14);
        sViewsWithIds.put(R.id.ivRight, 15);
    }

    public ActivityIdCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 covers the root plus the fifteen ids and must equal the highest slot index
        // plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private ActivityIdCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class declared in the layout, or building the binding
        // fails with ClassCastException.
        super(bindingComponent, root, 0
            , (CameraView) bindings[4]
            , (ImageView) bindings[10]
            , (ImageView) bindings[1]
            , (ImageView) bindings[14]
            , (ImageView) bindings[11]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[15]
            , (ImageView) bindings[12]
            , (StkLinearLayout) bindings[6]
            , (StkRelativeLayout) bindings[13]
            , (StkRelativeLayout) bindings[3]
            , (StkRelativeLayout) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts in the pending state so the first scheduled pass runs executeBindings.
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
            // Clearing the flag makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
