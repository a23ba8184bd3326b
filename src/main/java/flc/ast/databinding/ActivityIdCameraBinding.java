/*
 * Gives typed access to the views of the activity_id_camera layout: a CameraView, eight
 * ImageViews, four Stk container layouts and two TextViews. Each reference is passed to the
 * constructor once and kept in a public final field that is never reassigned, so code driving the
 * screen reads these fields instead of looking views up by id. The base ViewDataBinding gets the
 * binding component, root view and local field count before any view field is assigned.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;
import stark.common.basic.view.container.StkLinearLayout;
import stark.common.basic.view.container.StkRelativeLayout;

/**
 * Holds the views of layout activity_id_camera.
 */
public abstract class ActivityIdCameraBinding extends ViewDataBinding {
  /**
   * CameraView comes from the otaliastudios cameraview library; this field only holds the
   * reference and does not start or stop the camera.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRetake;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivRefer;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivTakePic;

  @NonNull
  public final StkLinearLayout referContainer;

  @NonNull
  public final StkRelativeLayout confirmContainer;

  @NonNull
  public final StkRelativeLayout eventContainer;

  @NonNull
  public final StkRelativeLayout takeContainer;

  @NonNull
  public final TextView takeHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments follow the declared field order, and several share a type (eight ImageViews, three
   * StkRelativeLayouts), so a caller that swaps two of them still compiles but wires the wrong
   * views.
   */
  public ActivityIdCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView cameraView, ImageView ivAlbum, ImageView ivBack, ImageView ivRetake, ImageView ivFlash, ImageView ivPreview, ImageView ivRefer, ImageView ivConfirm, ImageView ivTakePic, StkLinearLayout referContainer, StkRelativeLayout confirmContainer, StkRelativeLayout eventContainer, StkRelativeLayout takeContainer, TextView takeHint, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.ivRetake = ivRetake;
    this.ivFlash = ivFlash;
    this.ivPreview = ivPreview;
    this.ivRefer = ivRefer;
    this.ivConfirm = ivConfirm;
    this.ivTakePic = ivTakePic;
    this.referContainer = referContainer;
    this.confirmContainer = confirmContainer;
    this.eventContainer = eventContainer;
    this.takeContainer = takeContainer;
    this.takeHint = takeHint;
    this.tvTitle = tvTitle;
  }
}
