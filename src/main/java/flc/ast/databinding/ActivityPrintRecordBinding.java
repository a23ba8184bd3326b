package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;
import stark.common.basic.view.container.StkRelativeLayout;

/**
 * Views of this layout; every field is final and set once in the constructor.
 */
public abstract class ActivityPrintRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivManager;

  @NonNull
  public final StkRelativeLayout rlEv1Container;

  @NonNull
  public final StkRecycleView rvList;

  @NonNull
  public final TextView tvNotData;

  /**
   * Parameter order must line up with the slot casts in ActivityPrintRecordBindingImpl.
   */
  public ActivityPrintRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivManager, StkRelativeLayout rlEv1Container,
      StkRecycleView rvList, TextView tvNotData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivManager = ivManager;
    this.rlEv1Container = rlEv1Container;
    this.rvList = rvList;
    this.tvNotData = tvNotData;
  }
}
