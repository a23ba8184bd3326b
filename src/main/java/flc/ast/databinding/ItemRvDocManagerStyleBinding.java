/*
 * Typed holder for the four views of one list row layout: two images and two texts. The subclass
 * finds these views in the inflated row and passes them to this constructor, which keeps them in
 * final fields.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_rv_doc_manager_style.
 */
public abstract class ItemRvDocManagerStyleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  public ItemRvDocManagerStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, ImageView ivSelect, TextView tvInfo, TextView tvName) {
    // The base class receives the binding component, the root and the count of watched local
    // fields before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
  }
}
