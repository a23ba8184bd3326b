/*
 * Holds typed references to the views of the activity_zip_package_manager layout: two ImageViews,
 * a LinearLayout, an StkRecycleView list and four TextViews. The constructor first initialises the
 * ViewDataBinding parent with the binding component, root and local field count, then stores the
 * view arguments in public final fields that are never reassigned.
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
 * Holds the views of layout activity_zip_package_manager.
 */
public abstract class ActivityZipPackageManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView manageImage;

  @NonNull
  public final LinearLayout manageLayout;

  @NonNull
  public final StkRecycleView docList;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView selectAllText;

  @NonNull
  public final TextView shareText;

  /**
   * View arguments come in field declaration order; four of them are TextViews, so the order
   * matters even though a swap would still compile.
   */
  public ActivityZipPackageManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ImageView manageImage, LinearLayout manageLayout, StkRecycleView docList, TextView deleteText, TextView emptyText, TextView selectAllText, TextView shareText, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.manageImage = manageImage;
    this.manageLayout = manageLayout;
    this.docList = docList;
    this.deleteText = deleteText;
    this.emptyText = emptyText;
    this.selectAllText = selectAllText;
    this.shareText = shareText;
  }
}
