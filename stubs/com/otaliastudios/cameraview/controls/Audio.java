/*
 * Stand-in for CameraView (com.otaliastudios:cameraview), the camera being a device that the host
 * does not have: whether video takes sound.
 */
package com.otaliastudios.cameraview.controls;

public enum Audio {
    OFF, ON
}
