/*
 * Keeps final, non-null references to six views of one layout: a back image, a bottom container,
 * two StkRecycleViews and two StkTextViews. The subclass constructor assigns them once after
 * forwarding the component, root and field count.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;

public abstract class ActivitySelectPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final StkRecycleView childList;

  @NonNull
  public final StkRecycleView photoList;

  @NonNull
  public final StkTextView confirmText;

  @NonNull
  public final StkTextView emptyText;

  /**
   * Views are passed by position. Each pair of same-typed parameters (childList/photoList,
   * confirmText/emptyText) can be swapped by mistake without any compile error.
   */
  public ActivitySelectPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, LinearLayout bottomLayout, StkRecycleView childList,
      StkRecycleView photoList, StkTextView confirmText, StkTextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.bottomLayout = bottomLayout;
    this.childList = childList;
    this.photoList = photoList;
    this.confirmText = confirmText;
    this.emptyText = emptyText;
  }
}
