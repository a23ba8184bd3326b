/*
 * Typed holder for the two images of a photo row layout: the picture and its selection mark. A
 * subclass passes them in.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_rv_photo_style.
 */
public abstract class ItemRvPhotoStyleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivSelect;

  public ItemRvPhotoStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, ImageView ivSelect) {
    // The base class is set up first, then both image views are kept.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.ivSelect = ivSelect;
  }
}
