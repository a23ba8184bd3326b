/*
 * Exercises the ID capture camera as the home screen's entries open it, with camera.picture set to
 * a picture of text so captures have content. A capture shows the preview with its retake and
 * confirm bar. Retaking returns to the shutter, and confirming moves on to the next side until
 * every side is taken. After that, the pictures are printed as one PDF job and saved as collected
 * records. The torch toggle, the refusal when no template is left, and the album route outside
 * recognition are checked as well.
 */
package flc.ast.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import db.RecordDbHelper;
import flc.ast.Host;
import flc.ast.PrintSpooler;
import flc.ast.activity.HomeActivity;
import flc.ast.activity.SelectPhotoActivity;
import jian.pnig.leyd.R;

/**
 * ID captures, started from the home screen, with the camera set to a picture of text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {

    private HomeActivity mHome;

    @Before
    public void setUp() throws Exception {
        Host.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Read by the camera each time a picture is taken, and cleared in tearDown.
        System.setProperty("camera.picture", Host.textPicture("ID 1234").getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("camera.picture");
    }

    private IdCameraActivity open(int entry) {
        IdCameraActivity camera = Host.open(home -> {
            // The home screen is caught here inside the start step, since Host.open returns the
            // camera, not the home screen.
            mHome = (HomeActivity) home;
            home.findViewById(entry).performClick();
        });
        return camera;
    }

    private static void shoot(IdCameraActivity camera) {
        Host.tap(camera, R.id.ivTakePic);
        // After a shot, the preview and the retake/confirm bar must both be visible.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ivPic).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.rlErrRight).getVisibility());
    }

    @Test
    public void idCardTakesBothSidesThenPrintsThem() {
        IdCameraActivity camera = open(R.id.tvIdCard);
        assertEquals("身份证打印", ((TextView) camera.findViewById(R.id.tvTitle)).getText().toString());
        shoot(camera);
        // Retaking discards the shot and brings back the shutter layout.
        Host.tap(camera, R.id.ivErr);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.rlTakePic).getVisibility());
        shoot(camera);
        Host.tap(camera, R.id.ivRight);
        shoot(camera);
        Host.tap(camera, R.id.ivRight);
        // Two confirmed shots cover both sides, so the camera closes itself.
        assertTrue(camera.isFinishing());
        Host.idle(1000);
        // After a second of idling, the spooler holds one job whose PDF has one page per side. Two
        // records have been collected, and the first points at a non-empty file.
        assertEquals(1, PrintSpooler.JOBS.size());
        assertEquals(2, Host.pdfPages(PrintSpooler.JOBS.get(0).document));
        assertEquals(2, RecordDbHelper.getInstance().getCollectList().size());
        assertTrue(new File(RecordDbHelper.getInstance().getCollectList().get(0).getPath()).length() > 0);
    }

    @Test
    public void torchTogglesWithItsIcon() {
        IdCameraActivity camera = open(R.id.tvIdYyzz);
        CameraView cameraView = camera.findViewById(R.id.cameraView);
        Host.tap(camera, R.id.ivFlash);
        assertEquals(Flash.TORCH, cameraView.getFlash());
        ImageView flash = camera.findViewById(R.id.ivFlash);
        // The icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.ashanguand, shadowOf(flash.getDrawable()).getCreatedFromResId());
        Host.tap(camera, R.id.ivFlash);
        assertEquals(Flash.OFF, cameraView.getFlash());
    }

    @Test
    public void shootingWithoutTemplatesLeftIsRefused() {
        // Started straight through IdCameraFactory with an empty title and an empty list, so no
        // side is left to shoot and the first shot is refused with a toast.
        IdCameraActivity camera = Host.open(home -> IdCameraFactory.takePic(home, "", new ArrayList<>(), bitmaps -> { }));
        Host.tap(camera, R.id.ivTakePic);
        assertEquals(camera.getString(R.string.ck_complete_take_pic), Host.lastToast());
    }

    @Test
    public void albumOutsideTextRecognitionOpensPhotoPrint() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        IdCameraActivity camera = open(R.id.tvIdDrive);
        // With media permissions granted, the album from an ID entry opens SelectPhotoActivity,
        // not the picker-for-result used in recognition.
        Host.tap(camera, R.id.ivAlbum);
        assertEquals(SelectPhotoActivity.class.getName(),
                shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }
}
