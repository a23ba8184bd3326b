package listener;

import androidx.annotation.Nullable;

/**
 * The answer of a service call: whether it worked, its message, and its data.
 */
public interface ApiResultListener<T> {
    void onResult(boolean success, String msg, @Nullable T data);
}
