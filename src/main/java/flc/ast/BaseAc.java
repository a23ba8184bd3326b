package flc.ast;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import stark.common.basic.base.BaseNoModelActivity;

/**
 * Base of the app's screens.
 */
public abstract class BaseAc<DB extends ViewDataBinding> extends BaseNoModelActivity<DB> {

    /**
     * The ad slot at the top of a screen. This build shows no ads, so the container stays empty.
     */
    protected void getStartEvent1(ViewGroup container) {
    }
}
