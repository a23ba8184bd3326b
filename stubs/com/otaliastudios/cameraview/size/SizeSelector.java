/*
 * Stand-in for CameraView (com.otaliastudios:cameraview), the camera being a device that the host
 * does not have: picks the allowed sizes out of the offered ones.
 */
package com.otaliastudios.cameraview.size;

import androidx.annotation.NonNull;

import java.util.List;

public interface SizeSelector {
    @NonNull
    List<Size> select(@NonNull List<Size> source);
}
