/*
 * Abstract binding base for a record list item, holding five views: an icon, a rounded image, a
 * select marker, and text views for the name and creation time, all supplied by a subclass through
 * the constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.RoundImageView;

public abstract class ItemRvRecordStyleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final RoundImageView ivImg;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TextView tvName;

    /**
     * Parameters are in alphabetical order of the field names; each view is stored as a final
     * field, so callers must pass them in exactly this order.
     */
    public ItemRvRecordStyleBinding(Object _bindingComponent, View _root, int _localFieldCount
, ImageView ivIcon, RoundImageView ivImg, ImageView ivSelect, TextView tvCreateTime, TextView tvName
) {
        super(_bindingComponent, _root, _localFieldCount);
                this.ivIcon = ivIcon;
                this.ivImg = ivImg;
                this.ivSelect = ivSelect;
                this.tvCreateTime = tvCreateTime;
                this.tvName = tvName;
    }
}
