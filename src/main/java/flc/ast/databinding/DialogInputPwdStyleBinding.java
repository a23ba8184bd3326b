/*
 * Holds typed references to the dialog_input_pwd_style layout's views: a PassWordLayout from
 * flc.ast.view and two TextViews. The constructor hands the binding component, root and local
 * field count to ViewDataBinding first, then stores each view once in a public final field.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import flc.ast.view.PassWordLayout;

/**
 * Holds the views of layout dialog_input_pwd_style.
 */
public abstract class DialogInputPwdStyleBinding extends ViewDataBinding {
  @NonNull
  public final PassWordLayout pwdLayout;

  @NonNull
  public final TextView rlForget;

  @NonNull
  public final TextView tvTips;

  public DialogInputPwdStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PassWordLayout pwdLayout, TextView rlForget, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pwdLayout = pwdLayout;
    this.rlForget = rlForget;
    this.tvTips = tvTips;
  }
}
