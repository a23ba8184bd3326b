/*
 * Stand-in for CameraView (com.otaliastudios:cameraview), the camera being a device that the host
 * does not have: what the opened camera supports.
 */
package com.otaliastudios.cameraview;

public class CameraOptions {
}
