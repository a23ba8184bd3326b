/*
 * Stand-in for CameraView (com.otaliastudios:cameraview), the camera being a device that the host
 * does not have: a camera failure.
 */
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {
    public CameraException(String message) {
        super(message);
    }
}
