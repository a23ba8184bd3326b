/*
 * Typed holder for the three views of one list row layout: a container and two texts. The subclass
 * finds them in the inflated row and hands them to this constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_rv_doc_style.
 */
public abstract class ItemRvDocStyleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  public ItemRvDocStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContainer, TextView tvInfo, TextView tvName) {
    // Base setup with the root and watched-field count comes first, then the views are kept.
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
  }
}
