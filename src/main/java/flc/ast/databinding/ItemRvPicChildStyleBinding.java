/*
 * Holds the ivImg view for a picture-item layout, passing the root view and local field count up
 * to ViewDataBinding.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRvPicChildStyleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImg;

    public ItemRvPicChildStyleBinding(Object _bindingComponent, View _root, int _localFieldCount
, ImageView ivClose, ImageView ivCover, ImageView ivImg
) {
        super(_bindingComponent, _root, _localFieldCount);
                this.ivImg = ivImg;
    }
}
