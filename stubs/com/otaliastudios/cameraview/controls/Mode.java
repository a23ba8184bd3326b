/*
 * Stand-in for CameraView (com.otaliastudios:cameraview), the camera being a device that the host
 * does not have: taking pictures or videos.
 */
package com.otaliastudios.cameraview.controls;

public enum Mode {
    PICTURE, VIDEO
}
