/*
 * Runs text recognition end to end. The home screen's recognition entry opens the ID camera, a
 * capture or album pick is confirmed, and the result screen shows, copies, re-shoots or hands on
 * the recognised text. What the camera produces is steered by the system property camera.picture,
 * which is set before each test to a picture rendered from known text and cleared after it. Native
 * graphics mode gives those pictures real pixels. Started screens are only recorded by
 * Robolectric, so each test builds the next activity from the recorded intent, then advances the
 * looper until recognition has finished.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import flc.ast.Host;
import flc.ast.factory.IdCameraActivity;
import jian.pnig.leyd.R;

/**
 * Text recognition from the home screen: the capture, the recognised text and what it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognizeResultActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // The property is read when a picture is taken, so changing it between shots changes the
        // next capture; the reshoot test relies on this.
        System.setProperty("camera.picture", Host.textPicture("HELLO WORLD").getPath());
    }

    @After
    public void tearDown() {
        // Cleared so a later test in the same JVM does not inherit this test's picture.
        System.clearProperty("camera.picture");
    }

    /** Shoots with the camera screen and confirms; @return the screen that the capture opened */
    private static Activity shootAndConfirm(Activity camera) {
        // ivTakePic only captures into a preview; it is the confirm on ivRight that starts the
        // next screen.
        Host.tap(camera, R.id.ivTakePic);
        Host.tap(camera, R.id.ivRight);
        Intent next = shadowOf(camera).getNextStartedActivity();
        // The recorded intent is replayed into a real RecognizeResultActivity, and null is
        // returned when the confirm started nothing.
        return next == null ? null : Robolectric.buildActivity(RecognizeResultActivity.class, next).setup().get();
    }

    private static RecognizeResultActivity recognise() {
        IdCameraActivity camera = Host.open(home -> home.findViewById(R.id.tvRecChar).performClick());
        // The title shows the camera was opened for recognition rather than for one of the ID
        // captures.
        assertEquals(camera.getString(R.string.font_rec_title),
                ((TextView) camera.findViewById(R.id.tvTitle)).getText().toString());
        RecognizeResultActivity result = (RecognizeResultActivity) shootAndConfirm(camera);
        // Recognition finishes only after queued work runs, so the looper is advanced a second
        // before the text is read.
        Host.idle(1000);
        return result;
    }

    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvResult)).getText().toString();
    }

    @Test
    public void recognisesTheCapturedTextAndCopiesIt() {
        RecognizeResultActivity result = recognise();
        assertEquals("HELLO WORLD", text(result));
        assertEquals(result.getString(R.string.rec_success_tips), Host.lastToast());
        Host.tap(result, R.id.ivCopy);
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HELLO WORLD", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPictureWithoutTextIsRefusedForCopyAndTranslation() throws Exception {
        // A blank picture overrides the one from setUp before the camera opens, giving an empty
        // result.
        System.setProperty("camera.picture", Host.textPicture(" ").getPath());
        RecognizeResultActivity result = recognise();
        assertEquals("", text(result));
        Host.tap(result, R.id.ivCopy);
        assertEquals(result.getString(R.string.no_copy_tips), Host.lastToast());
        Host.tap(result, R.id.ivTransfer);
        assertEquals(result.getString(R.string.rec_result_not_data_tips), Host.lastToast());
    }

    @Test
    public void reshootReplacesTheText() throws Exception {
        RecognizeResultActivity result = recognise();
        System.setProperty("camera.picture", Host.textPicture("GOOD NIGHT").getPath());
        Host.tap(result, R.id.ivReShot);
        // Reshoot opens a new camera whose confirm feeds the result screen already open, so the
        // old activity's text is what changes.
        Intent camera = shadowOf(result).getNextStartedActivity();
        IdCameraActivity again = Robolectric.buildActivity(IdCameraActivity.class, camera).setup().get();
        Host.tap(again, R.id.ivTakePic);
        Host.tap(again, R.id.ivRight);
        Host.idle(1000);
        assertEquals("GOOD NIGHT", text(result));
    }

    @Test
    public void translationIsFreeTwiceThenPaid() {
        RecognizeResultActivity result = recognise();
        // Three taps in a row. The first two each start the translation screen with the text as
        // content, and the third starts nothing.
        for (int use = 1; use <= 3; use++) {
            Host.tap(result, R.id.ivTransfer);
            Intent next = shadowOf(result).getNextStartedActivity();
            if (use <= 2) {
                assertEquals(TransferResultActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("HELLO WORLD", next.getStringExtra("content"));
            } else {
                assertEquals(null, next);
            }
        }
    }

    @Test
    public void albumPickIsRecognised() {
        IdCameraActivity camera = Host.open(home -> home.findViewById(R.id.tvRecChar).performClick());
        Host.tap(camera, R.id.ivAlbum);
        // The album tap launches a picker for a result, which the test answers with a file Uri for
        // the setUp picture.
        Intent picker = shadowOf(camera).getNextStartedActivityForResult().intent;
        File picture = new File(System.getProperty("camera.picture"));
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent next = shadowOf(camera).getNextStartedActivity();
        RecognizeResultActivity result = Robolectric.buildActivity(RecognizeResultActivity.class, next).setup().get();
        Host.idle(1000);
        // Only HELLO is required here, a looser check than the exact match made after a camera
        // capture.
        assertTrue(text(result).contains("HELLO"));
    }
}
