/*
 * Stand-in for the vendor's user system (object storage), which can't be had: the answer to an
 * object operation.
 */
package com.stark.usersys.lib.oss;

public interface ObaCallback {
    void onSuccess(String key);

    void onFail();
}
