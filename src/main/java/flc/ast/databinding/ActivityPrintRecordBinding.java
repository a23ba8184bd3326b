/*
 * Holds five views of one layout as public final fields assigned once in the constructor. The
 * parameter names differ from the fields they fill: ivBack goes to backImage, ivManager to
 * managerImage, rlEv1Container to eventContainer, rvList to recordRecycler and tvNotData to
 * noDataView, so callers reach the views through the field names.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;
import stark.common.basic.view.container.StkRelativeLayout;

public abstract class ActivityPrintRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView managerImage;

  @NonNull
  public final StkRelativeLayout eventContainer;

  @NonNull
  public final StkRecycleView recordRecycler;

  @NonNull
  public final TextView noDataView;

  public ActivityPrintRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivManager, StkRelativeLayout rlEv1Container,
      StkRecycleView rvList, TextView tvNotData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = ivBack;
    this.managerImage = ivManager;
    this.eventContainer = rlEv1Container;
    this.recordRecycler = rvList;
    this.noDataView = tvNotData;
  }
}
