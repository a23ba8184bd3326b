/*
 * Holds five views of one layout as public final fields, filled once by the constructor from views
 * a subclass has found; tvLocal is declared as an ImageView, and the subclass casts its slot to
 * match that type.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

public abstract class ActivityDocPrintBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPrint;

  @NonNull
  public final StkRecycleView rvList;

  @NonNull
  public final ImageView tvLocal;

  @NonNull
  public final TextView tvNotData;

  public ActivityDocPrintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivPrint, StkRecycleView rvList, ImageView tvLocal,
      TextView tvNotData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivPrint = ivPrint;
    this.rvList = rvList;
    this.tvLocal = tvLocal;
    this.tvNotData = tvNotData;
  }
}
