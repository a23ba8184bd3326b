/*
 * Holds the home layout's views for HomeActivity. Its eleven TextViews are the entries whose
 * clicks initView registers. etUrl supplies the web print address, and flContainer receives the
 * file tab fragment. A concrete subclass finds the views and passes them in once, and every final
 * field is @NonNull.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the home layout.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  /**
   * Read and trimmed at the moment web print is tapped, so nothing has to keep it in sync.
   */
  @NonNull
  public final EditText etUrl;

  /**
   * Fragment host, filled by HomeActivity.initData.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvDocPrint;

  @NonNull
  public final TextView tvIdBank;

  @NonNull
  public final TextView tvIdCard;

  @NonNull
  public final TextView tvIdCardN;

  @NonNull
  public final TextView tvIdCardP;

  @NonNull
  public final TextView tvIdDrive;

  @NonNull
  public final TextView tvIdYyzz;

  @NonNull
  public final TextView tvPhotoPrint;

  @NonNull
  public final TextView tvPrintRecord;

  @NonNull
  public final TextView tvRecChar;

  @NonNull
  public final TextView tvWebPrint;

  /**
   * The views are listed in alphabetical field order, not layout order, and a subclass must pass
   * them in this order or the wrong view lands in a field.
   */
  public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etUrl, FrameLayout flContainer, TextView tvDocPrint, TextView tvIdBank,
      TextView tvIdCard, TextView tvIdCardN, TextView tvIdCardP, TextView tvIdDrive,
      TextView tvIdYyzz, TextView tvPhotoPrint, TextView tvPrintRecord, TextView tvRecChar,
      TextView tvWebPrint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etUrl = etUrl;
    this.flContainer = flContainer;
    this.tvDocPrint = tvDocPrint;
    this.tvIdBank = tvIdBank;
    this.tvIdCard = tvIdCard;
    this.tvIdCardN = tvIdCardN;
    this.tvIdCardP = tvIdCardP;
    this.tvIdDrive = tvIdDrive;
    this.tvIdYyzz = tvIdYyzz;
    this.tvPhotoPrint = tvPhotoPrint;
    this.tvPrintRecord = tvPrintRecord;
    this.tvRecChar = tvRecChar;
    this.tvWebPrint = tvWebPrint;
  }
}
