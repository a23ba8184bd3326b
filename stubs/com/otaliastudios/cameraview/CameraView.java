/*
 * Stand-in for CameraView (com.otaliastudios:cameraview), the camera being a device that the host
 * does not have: its preview is a plain frame, and each picture taken is the image file that the host setting
 * "camera.picture" (a system property) names, or a plain grey frame where none is set. It opens
 * with its lifecycle owner's resume and closes with its pause.
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    private final List<CameraListener> mListeners = new ArrayList<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Audio mAudio = Audio.OFF;
    private Flash mFlash = Flash.OFF;
    private Mode mMode = Mode.PICTURE;
    private boolean mTakingPicture;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void addCameraListener(CameraListener listener) {
        mListeners.add(listener);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // Only the listeners are told here: no camera is opened or closed, and the CameraOptions
        // are empty, whereas the library starts and stops the camera with these events.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                for (CameraListener listener : mListeners) {
                    listener.onCameraOpened(new CameraOptions());
                }
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                for (CameraListener listener : mListeners) {
                    listener.onCameraClosed();
                }
            }
        });
    }

    /**
     * This is ignored here, while the library uses it to choose whether the view asks for the
     * camera permissions itself.
     */
    public void setRequestPermissions(boolean requestPermissions) {
    }

    /**
     * The selector is dropped, so pictures keep the file's own size or 1080x1440, whereas the
     * library picks the capture size from the camera's sizes with it.
     */
    public void setPictureSize(SizeSelector selector) {
    }

    public Audio getAudio() {
        return mAudio;
    }

    public void setAudio(Audio audio) {
        mAudio = audio;
    }

    public Flash getFlash() {
        return mFlash;
    }

    public void setFlash(Flash flash) {
        mFlash = flash;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public boolean isTakingPicture() {
        return mTakingPicture;
    }

    /** Takes a picture; the listeners get it on the main thread. */
    public void takePicture() {
        mTakingPicture = true;
        mMain.post(() -> {
            mTakingPicture = false;
            PictureResult result;
            try {
                result = capture();
            } catch (IOException e) {
                for (CameraListener listener : mListeners) {
                    listener.onCameraError(new CameraException(e.getMessage()));
                }
                return;
            }
            for (CameraListener listener : mListeners) {
                listener.onPictureTaken(result);
            }
        });
    }

    private PictureResult capture() throws IOException {
        String path = System.getProperty("camera.picture", "");
        Bitmap frame;
        if (!path.isEmpty()) {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            frame = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (frame == null) {
                throw new IOException("Not a picture: " + path);
            }
            return new PictureResult(data, new Size(frame.getWidth(), frame.getHeight()));
        }
        frame = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return new PictureResult(jpeg.toByteArray(), new Size(frame.getWidth(), frame.getHeight()));
    }
}
