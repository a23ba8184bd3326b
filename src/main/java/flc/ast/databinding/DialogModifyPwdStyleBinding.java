/*
 * Holds typed references to the dialog_modify_pwd_style layout's views: three EditTexts, three
 * ImageViews and one TextView, each stored once in a public final field by the constructor after
 * ViewDataBinding is initialised.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout dialog_modify_pwd_style.
 */
public abstract class DialogModifyPwdStyleBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtConfirmPwd;

  @NonNull
  public final EditText edtPwd;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final TextView tvProblem;

  /**
   * tvQuestion is typed as EditText, not TextView, unlike tvProblem above it.
   */
  @NonNull
  public final EditText tvQuestion;

  /**
   * Three EditTexts and three ImageViews are passed by position, so their order must match the
   * field order.
   */
  public DialogModifyPwdStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtConfirmPwd, EditText edtPwd, ImageView ivChange, ImageView ivClose, ImageView ivConfirm, TextView tvProblem, EditText tvQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtConfirmPwd = edtConfirmPwd;
    this.edtPwd = edtPwd;
    this.ivChange = ivChange;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.tvProblem = tvProblem;
    this.tvQuestion = tvQuestion;
  }
}
