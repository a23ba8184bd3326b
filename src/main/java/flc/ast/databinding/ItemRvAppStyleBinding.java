/*
 * Holds typed references to the item_rv_app_style layout's views, two ImageViews and three
 * TextViews, each stored once in a public final field by the constructor after the ViewDataBinding
 * parent is initialised.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_rv_app_style.
 */
public abstract class ItemRvAppStyleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvSize;

  /**
   * The three TextViews are passed by position, so their order must match tvName, tvPackage,
   * tvSize.
   */
  public ItemRvAppStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, ImageView ivSelect, TextView tvName, TextView tvPackage, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
    this.tvPackage = tvPackage;
    this.tvSize = tvSize;
  }
}
