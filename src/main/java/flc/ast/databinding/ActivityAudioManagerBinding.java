/*
 * Holds one field for each view of the audio manager layout, so screens use them directly instead
 * of looking them up. A concrete subclass finds the views and passes them in once through the
 * constructor, and the final fields never change after that. Every field is marked @NonNull, so
 * the layout must contain each of these views.
 */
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
 */
public abstract class ActivityAudioManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivManager;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * The list and the confirm button use the library's own view classes, so the layout must declare
   * those exact types or the subclass's casts fail.
   */
  @NonNull
  public final StkRecycleView rvList;

  @NonNull
  public final StkTextView tvConfirm;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNotData;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * The first three arguments go to ViewDataBinding unchanged. The views follow in the same order
   * as the fields, and a subclass must pass them in that order.
   */
  public ActivityAudioManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivManager, LinearLayout llBottom, StkRecycleView rvList, StkTextView tvConfirm, TextView tvDelete, TextView tvNotData, TextView tvSelectAll, TextView tvShare, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivManager = ivManager;
    this.llBottom = llBottom;
    this.rvList = rvList;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.tvNotData = tvNotData;
    this.tvSelectAll = tvSelectAll;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }
}
