/*
 * Holds typed references to the fragment_folder layout's views: two FrameLayouts, two
 * LinearLayouts, a StorageProgressView from flc.ast.view, an androidx RecyclerView and three
 * TextViews. The constructor initialises the ViewDataBinding parent first, then stores each view
 * in a public final field that is never reassigned.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import flc.ast.view.StorageProgressView;

/**
 * Holds the views of layout fragment_folder.
 */
public abstract class FragmentFolderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout event1Container;

  @NonNull
  public final FrameLayout event5Container;

  @NonNull
  public final LinearLayout llPrivacyRoom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final StorageProgressView progressStorage;

  @NonNull
  public final RecyclerView rvFolder;

  @NonNull
  public final TextView tvTotalSize;

  @NonNull
  public final TextView tvUsedSize;

  @NonNull
  public final TextView tvUsedSizeDetail;

  /**
   * Views are passed by position in field order; tvTotalSize, tvUsedSize and tvUsedSizeDetail
   * share a type, so swapping them compiles but binds the wrong views.
   */
  public FragmentFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout event1Container, FrameLayout event5Container, LinearLayout llPrivacyRoom, LinearLayout llTop, StorageProgressView progressStorage, RecyclerView rvFolder, TextView tvTotalSize, TextView tvUsedSize, TextView tvUsedSizeDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.event1Container = event1Container;
    this.event5Container = event5Container;
    this.llPrivacyRoom = llPrivacyRoom;
    this.llTop = llTop;
    this.progressStorage = progressStorage;
    this.rvFolder = rvFolder;
    this.tvTotalSize = tvTotalSize;
    this.tvUsedSize = tvUsedSize;
    this.tvUsedSizeDetail = tvUsedSizeDetail;
  }
}
