/*
 * Holds final, non-null references to two ImageViews, a StkRelativeLayout and two TextViews from
 * one layout. A subclass constructor sets them once after handing the component, root and field
 * count to ViewDataBinding.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRelativeLayout;

public abstract class ActivityTransferResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView copyImage;

  @NonNull
  public final StkRelativeLayout containerLayout;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView resultLanguageText;

  /**
   * Parameters are filled positionally, so resultText and resultLanguageText, both TextViews,
   * could be swapped without a compile error.
   */
  public ActivityTransferResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backImage, ImageView copyImage,
      StkRelativeLayout containerLayout, TextView resultText, TextView resultLanguageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.copyImage = copyImage;
    this.containerLayout = containerLayout;
    this.resultText = resultText;
    this.resultLanguageText = resultLanguageText;
  }
}
