/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: a screen with a
 * title bar whose back button closes it and whose title is the screen's label.
 */
package stark.common.basic.base;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

public abstract class BaseTitleBarActivity<DB extends ViewDataBinding> extends BaseNoModelActivity<DB> {

    @NonNull
    public abstract TitleBar getTitleBar();

    @Override
    protected void initView() {
        getTitleBar().setTitle(getTitle());
        getTitleBar().getLeftView().setOnClickListener(v -> onBackPressed());
    }
}
