/*
 * Holds typed references to the dialog_classify_style layout's views, four TextViews and one plain
 * View, each stored once by the constructor after the ViewDataBinding parent is set up.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout dialog_classify_style.
 */
public abstract class DialogClassifyStyleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvDoc;

  @NonNull
  public final TextView tvPic;

  @NonNull
  public final TextView tvVideo;

  /**
   * vDismiss is typed only as View, so callers get no widget-specific methods from this field.
   */
  @NonNull
  public final View vDismiss;

  public DialogClassifyStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAudio, TextView tvDoc, TextView tvPic, TextView tvVideo, View vDismiss) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAudio = tvAudio;
    this.tvDoc = tvDoc;
    this.tvPic = tvPic;
    this.tvVideo = tvVideo;
    this.vDismiss = vDismiss;
  }
}
