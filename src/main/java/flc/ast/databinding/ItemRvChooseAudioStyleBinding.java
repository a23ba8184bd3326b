/*
 * Holds typed references to the item_rv_choose_audio_style layout's views, an ImageView and two
 * TextViews, stored once in public final fields by the constructor after the ViewDataBinding
 * parent is set up.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_rv_choose_audio_style.
 */
public abstract class ItemRvChooseAudioStyleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  /**
   * tvDuration and tvName are both TextViews, so swapping them compiles but binds the wrong view.
   */
  public ItemRvChooseAudioStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSelect, TextView tvDuration, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
  }
}
