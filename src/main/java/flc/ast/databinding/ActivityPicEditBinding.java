/*
 * Holds six views of one layout, including a CorpToView, as public final fields that screen code
 * reads directly. A subclass finds the views and passes them to the constructor, which assigns
 * each once and hands the rest to ViewDataBinding.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import flc.ast.view.CorpToView;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRelativeLayout;

public abstract class ActivityPicEditBinding extends ViewDataBinding {
  @NonNull
  public final CorpToView cropView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final StkRelativeLayout rlEv1Container;

  @NonNull
  public final StkTextView tvConfirm;

  /**
   * Parameters are ordered by type name and then by view name, not by where the views sit in the
   * layout.
   */
  public ActivityPicEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CorpToView cropView, ImageView ivBack, ImageView ivLeft, ImageView ivRight,
      StkRelativeLayout rlEv1Container, StkTextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropView = cropView;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.rlEv1Container = rlEv1Container;
    this.tvConfirm = tvConfirm;
  }
}
