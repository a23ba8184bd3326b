/*
 * Holds typed references to the dialog_set_pwd_style layout's views: three EditTexts, three
 * ImageViews and one TextView. The constructor initialises the ViewDataBinding parent with the
 * binding component, root and local field count, then stores each view once in a public final
 * field.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout dialog_set_pwd_style.
 */
public abstract class DialogSetPwdStyleBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final TextView tvQuestion;

  /**
   * The three EditTexts come first and are told apart only by position: etAnswer,
   * etConfirmPassword, then etPassword.
   */
  public DialogSetPwdStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAnswer, EditText etConfirmPassword, EditText etPassword, ImageView ivChange, ImageView ivClose, ImageView ivConfirm, TextView tvQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAnswer = etAnswer;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.ivChange = ivChange;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.tvQuestion = tvQuestion;
  }
}
