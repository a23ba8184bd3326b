package flc.ast;

import android.app.Application;

import app.wrapper.AppContextHolder;

import com.blankj.utilcode.util.Utils;

/**
 * The app's start: sets up what the screens rely on before the first one opens.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        AppContextHolder.getInstance().target = this;
    }
}
