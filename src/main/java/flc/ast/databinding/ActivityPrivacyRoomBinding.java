/*
 * Holds typed references to the activity_privacy_room layout's views, set once through the
 * constructor into public final fields after the ViewDataBinding parent is initialised. It carries
 * two StkRecycleView lists, rvFileList and rvFolderTab, along with three ImageViews, one
 * LinearLayout and four TextViews.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

/**
 * Holds the views of layout activity_privacy_room.
 */
public abstract class ActivityPrivacyRoomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivManager;

  @NonNull
  public final LinearLayout llManagerBar;

  @NonNull
  public final StkRecycleView rvFileList;

  @NonNull
  public final StkRecycleView rvFolderTab;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvShare;

  /**
   * Parameter order matches field order; rvFileList and rvFolderTab share a type, as do the four
   * TextViews, so a swapped argument still compiles but binds the wrong view.
   */
  public ActivityPrivacyRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdd, ImageView ivBack, ImageView ivManager, LinearLayout llManagerBar, StkRecycleView rvFileList, StkRecycleView rvFolderTab, TextView tvDelete, TextView tvNoData, TextView tvSelectAll, TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivManager = ivManager;
    this.llManagerBar = llManagerBar;
    this.rvFileList = rvFileList;
    this.rvFolderTab = rvFolderTab;
    this.tvDelete = tvDelete;
    this.tvNoData = tvNoData;
    this.tvSelectAll = tvSelectAll;
    this.tvShare = tvShare;
  }
}
