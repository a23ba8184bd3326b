/*
 * Holds typed references to the dialog_language_style layout's views, one ImageView and two
 * androidx RecyclerViews, stored once by the constructor after the ViewDataBinding parent is set
 * up.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of layout dialog_language_style.
 */
public abstract class DialogLanguageStyleBinding extends ViewDataBinding {
  /**
   * tvCancel is typed as ImageView, not TextView, so code reading this field gets image methods
   * only.
   */
  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final RecyclerView rvOthers;

  @NonNull
  public final RecyclerView rvRecentUse;

  public DialogLanguageStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView tvCancel, RecyclerView rvOthers, RecyclerView rvRecentUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.rvOthers = rvOthers;
    this.rvRecentUse = rvRecentUse;
  }
}
