package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;

/**
 * Holds the views of layout activity_audio_manager.
 * The fields are named as the screen reads them: a ivBack, b ivManager, c llBottom, d rvList, e tvConfirm, f tvDelete, g tvNotData,
 * h tvSelectAll, i tvShare, j tvTitle.
 */
public abstract class ActivityAudioManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView a;

  @NonNull
  public final ImageView b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final StkRecycleView d;

  @NonNull
  public final StkTextView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  public ActivityAudioManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView a, ImageView b, LinearLayout c, StkRecycleView d, StkTextView e, TextView f, TextView g, TextView h, TextView i, TextView j) {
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
  }
}
