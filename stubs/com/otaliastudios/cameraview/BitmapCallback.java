/*
 * Stand-in for CameraView (com.otaliastudios:cameraview), the camera being a device that the host
 * does not have: receives a decoded picture.
 */
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapCallback {
    void onBitmapReady(@Nullable Bitmap bitmap);
}
