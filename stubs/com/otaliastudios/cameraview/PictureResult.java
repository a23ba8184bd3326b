/*
 * Stand-in for CameraView (com.otaliastudios:cameraview), the camera being a device that the host
 * does not have: a taken picture, kept as the bytes of an image file.
 */
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.size.Size;

public class PictureResult {
    private final byte[] mData;
    private final Size mSize;

    PictureResult(byte[] data, Size size) {
        mData = data;
        mSize = size;
    }

    @NonNull
    public byte[] getData() {
        return mData;
    }

    @NonNull
    public Size getSize() {
        return mSize;
    }

    /** Decodes the picture, scaled down to fit the given size, and hands it on on the main thread. */
    public void toBitmap(int maxWidth, int maxHeight, @NonNull BitmapCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(mData, 0, mData.length);
        if (bitmap != null && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        Bitmap result = bitmap;
        new Handler(Looper.getMainLooper()).post(() -> callback.onBitmapReady(result));
    }
}
