package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;
import stark.common.basic.view.container.StkRelativeLayout;

/**
 * Holds the views of layout activity_doc_manager.
 * The fields are named as the screen reads them: a ivBack, b ivManager, c llBottom, d rlEv1Container, e rvList, f tvConfirm,
 * g tvDelete, h tvNotData, i tvSelectAll, j tvShare, k tvTitle.
 */
public abstract class ActivityDocManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView a;

  @NonNull
  public final ImageView b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final StkRelativeLayout d;

  @NonNull
  public final StkRecycleView e;

  @NonNull
  public final StkTextView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  public ActivityDocManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView a, ImageView b, LinearLayout c, StkRelativeLayout d, StkRecycleView e, StkTextView f, TextView g, TextView h, TextView i, TextView j, TextView k) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
  }
}
