/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: runs a Retrofit
 * call in the background and hands its result, or its failure, to the callback on the main thread,
 * unless the owner has been destroyed by then.
 */
package stark.common.basic.retrofit;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class BaseApi {

    public interface IObserverCallback<T> {
        void onResult(boolean isSucceed, String msg, T result);
    }

    public static <T> void handleObservable(LifecycleOwner owner, Observable<T> observable, IObserverCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post))
                .subscribe(result -> {
                    if (alive(owner)) {
                        callback.onResult(true, null, result);
                    }
                }, e -> {
                    if (alive(owner)) {
                        callback.onResult(false, e.getMessage(), null);
                    }
                });
    }

    private static boolean alive(LifecycleOwner owner) {
        return owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
