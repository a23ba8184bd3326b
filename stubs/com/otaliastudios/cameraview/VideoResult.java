/*
 * Stand-in for CameraView (com.otaliastudios:cameraview), the camera being a device that the host
 * does not have: a recorded video; this camera records none.
 */
package com.otaliastudios.cameraview;

public class VideoResult {
}
