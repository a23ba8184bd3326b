/*
 * Holds a Button, a TitleBar and a WebView from one layout as public final fields, set once by the
 * constructor from views a subclass supplies, with the remaining arguments forwarded to
 * ViewDataBinding.
 */
package flc.ast.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

public abstract class ActivityPrintWebBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final WebView webView;

  public ActivityPrintWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TitleBar titleBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.titleBar = titleBar;
    this.webView = webView;
  }
}
