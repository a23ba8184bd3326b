/*
 * Holds final, non-null references to five views of one layout. A subclass constructor fills them
 * once and forwards the binding component, root and observed-field count to ViewDataBinding.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRecognizeResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView copyImage;

  @NonNull
  public final ImageView reShotImage;

  @NonNull
  public final ImageView transferImage;

  @NonNull
  public final TextView resultText;

  /**
   * Views are matched by position, so swapping two ImageView arguments would compile silently and
   * mislabel the fields.
   */
  public ActivityRecognizeResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ImageView copyImage, ImageView reShotImage, ImageView transferImage,
      TextView resultText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.copyImage = copyImage;
    this.reShotImage = reShotImage;
    this.transferImage = transferImage;
    this.resultText = resultText;
  }
}
