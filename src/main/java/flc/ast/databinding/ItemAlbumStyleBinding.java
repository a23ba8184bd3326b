/*
 * Holds typed references to the item_album_style layout's views, an ImageView, an androidx
 * RecyclerView and a TextView, stored once by the constructor after the ViewDataBinding parent is
 * set up.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of layout item_album_style.
 */
public abstract class ItemAlbumStyleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelect;

  /**
   * No adapter or layout manager is set on rvItems here.
   */
  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvDate;

  public ItemAlbumStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSelect, RecyclerView rvItems, TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
    this.rvItems = rvItems;
    this.tvDate = tvDate;
  }
}
