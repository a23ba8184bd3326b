/*
 * Typed holder for the two views of a tab row layout: an indicator image and a title text. A
 * subclass supplies the views found in the inflated row.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_rv_folder_tab_style.
 */
public abstract class ItemRvFolderTabStyleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvTitle;

  public ItemRvFolderTabStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIndicator, TextView tvTitle) {
    // The base class takes the root and watched-field count before the views are kept.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIndicator = ivIndicator;
    this.tvTitle = tvTitle;
  }
}
