/*
 * Runs the print flows from the home screen: the pdf list with its local pdf picker, the photo
 * picker with its selection strip and editor, and web page printing. Every print lands in
 * PrintSpooler.JOBS, whose entries carry a name and the printed bytes. The pdf and photo flows
 * also store a record, read back through RecordDbHelper. The paid flag on UserSysEventProxy
 * controls whether a print goes through. Tests set it with setPaidForTest, and tearDown resets it
 * together with the RxJava error handler so neither carries into the next test. setUp writes two
 * small pdfs and ten 40 by 30 pictures.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import db.RecordDbHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import flc.ast.Host;
import flc.ast.PrintSpooler;
import flc.ast.bean.RecordBean;
import jian.pnig.leyd.R;
import stark.common.basic.event.usersys.UserSysEventProxy;

/**
 * PDF print, photo print, photo editing and web print, each opened from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

    private File mFirstPdf;
    private File mSecondPdf;

    @Before
    public void setUp() throws Exception {
        Host.start();
        mFirstPdf = Host.putFile("Documents/first.pdf", "%PDF-1.4 first".getBytes(), 0);
        mSecondPdf = Host.putFile("Download/second.pdf", "%PDF-1.4 second".getBytes(), 1);
        // Ten pictures are one more than the photo picker accepts, which aTenthPhotoIsRefused
        // relies on.
        for (int i = 0; i < 10; i++) {
            Host.putImage("DCIM/photo" + i + ".png", 40, 30, i);
        }
    }

    @After
    public void tearDown() {
        UserSysEventProxy.getInstance().setPaidForTest(false);
        RxJavaPlugins.setErrorHandler(null);
    }

    /**
     * Clicks a home entry by view id and returns the screen it opens, with the type inferred from
     * the assignment.
     */
    private static <T extends Activity> T fromHome(int entry) {
        return Host.open(home -> home.findViewById(entry).performClick());
    }

    private static List<RecordBean> records() {
        return RecordDbHelper.getInstance().getCollectList();
    }

    @Test
    public void pdfPrintIsPaidThenPrintsTheSelectedPdf() {
        DocPrintActivity activity = fromHome(R.id.tvDocPrint);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvList)).getAdapter().getItemCount());
        // Row 1 is second.pdf, written to the Download folder with third argument 1.
        Host.tapRow(activity, R.id.rvList, 1);
        activity.findViewById(R.id.ivPrint).performClick();
        Host.idle(600);
        // While unpaid, the print tap neither queues a job nor stores a record.
        assertTrue(PrintSpooler.JOBS.isEmpty());
        assertTrue(records().isEmpty());

        UserSysEventProxy.getInstance().setPaidForTest(true);
        activity.findViewById(R.id.ivPrint).performClick();
        Host.idle(600);
        assertEquals("second.pdf", PrintSpooler.JOBS.get(0).name);
        assertEquals("%PDF-1.4 second", new String(PrintSpooler.JOBS.get(0).document));
        assertEquals(mSecondPdf.getAbsolutePath(), records().get(0).getPath());
    }

    @Test
    public void localPickPrintsAPdfOfAnyCaseAndRefusesOtherFiles() throws Exception {
        DocPrintActivity activity = fromHome(R.id.tvDocPrint);
        Host.tap(activity, R.id.tvLocal);
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        File upper = Host.putFile("Download/SCAN.PDF", "%PDF-1.4 scan".getBytes(), 0);
        // The picker result is delivered by hand to the pending request. The uppercase name shows
        // that the pdf check ignores case.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(upper)));
        Host.idle(600);
        assertEquals("%PDF-1.4 scan", new String(PrintSpooler.JOBS.get(0).document));
        assertEquals(upper.getAbsolutePath(), records().get(0).getPath());

        File jpg = Host.putFile("Download/x.jpg", new byte[]{1}, 0);
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        // A non-pdf pick is refused with a toast and queues no job, so the count stays at one.
        assertEquals(activity.getString(R.string.please_choose_pdf_print_tips), Host.lastToast());
        assertEquals(1, PrintSpooler.JOBS.size());
    }

    @Test
    public void photoPrintMakesOnePdfOfThePickedPhotosTwiceForFree() {
        SelectPhotoActivity activity = fromHome(R.id.tvPhotoPrint);
        Host.tapRow(activity, R.id.rvList, 0);
        Host.tapRow(activity, R.id.rvList, 1);
        Host.tapRow(activity, R.id.rvList, 2);
        // The confirm label counts the selected photos, three here.
        assertEquals("Print（3）", ((TextView) activity.findViewById(R.id.tvConfirm)).getText().toString());
        RecyclerView strip = activity.findViewById(R.id.rvChildList);
        // ivClose on strip entry 1 drops that photo, leaving two in the strip.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivClose).performClick();
        Host.idle(600);
        assertEquals(2, strip.getAdapter().getItemCount());

        for (int use = 1; use <= 3; use++) {
            Host.tap(activity, R.id.tvConfirm);
        }
        // Of three unpaid taps only two print. Each print stores one record per photo, so two
        // prints of two photos give four records.
        assertEquals(2, PrintSpooler.JOBS.size());
        // Both photos go into a single pdf of two pages.
        assertEquals(2, Host.pdfPages(PrintSpooler.JOBS.get(0).document));
        assertEquals(4, records().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatMakesNoPdfIsNeitherPrintedNorRecorded() throws Exception {
        // Overwriting photo0 with non-image bytes makes the pdf build fail for it. Undeliverable
        // RxJava errors reach this handler, so an empty list means the failure did not escape
        // unhandled.
        Host.putFile("DCIM/photo0.png", "not a picture".getBytes(), 0);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        SelectPhotoActivity activity = fromHome(R.id.tvPhotoPrint);
        Host.tapRow(activity, R.id.rvList, 0);
        Host.tap(activity, R.id.tvConfirm);
        assertEquals(Collections.emptyList(), crashes);
        assertTrue(PrintSpooler.JOBS.isEmpty());
        assertTrue(records().isEmpty());
    }

    @Test
    public void aTenthPhotoIsRefused() {
        SelectPhotoActivity activity = fromHome(R.id.tvPhotoPrint);
        for (int i = 0; i < 10; i++) {
            Host.tapRow(activity, R.id.rvList, i);
        }
        // The tenth tap is refused with a toast, and the strip stays at nine.
        assertEquals(activity.getString(R.string.max_sel_9_pic_tips), Host.lastToast());
        assertEquals(9, ((RecyclerView) activity.findViewById(R.id.rvChildList)).getAdapter().getItemCount());
    }

    @Test
    public void editedPhotoReplacesItsStripEntry() {
        SelectPhotoActivity activity = fromHome(R.id.tvPhotoPrint);
        Host.tapRow(activity, R.id.rvList, 0);
        RecyclerView strip = activity.findViewById(R.id.rvChildList);
        // Tapping a strip entry's cover opens the editor for a result.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCover).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        PicEditActivity editor = Robolectric.buildActivity(PicEditActivity.class, edit.intent).setup().get();
        // One edit step followed by confirm makes the editor save a jpg under photoEditFolder and
        // return its path as the path extra.
        Host.tap(editor, R.id.ivRight);
        Host.tap(editor, R.id.tvConfirm);
        ShadowActivity shadowEditor = shadowOf(editor);
        String path = shadowEditor.getResultIntent().getStringExtra("path");
        assertTrue(path.contains("/photoEditFolder/") && path.endsWith(".jpg"));
        assertTrue(new File(path).length() > 0);
        // Handing the editor's result back replaces the strip entry, so the paid print below
        // records the edited file's path rather than the original's.
        shadowOf(activity).receiveResult(edit.intent, shadowEditor.getResultCode(), shadowEditor.getResultIntent());
        Host.idle(600);
        UserSysEventProxy.getInstance().setPaidForTest(true);
        Host.tap(activity, R.id.tvConfirm);
        assertEquals(path, records().get(0).getPath());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void draggingTheCropFramesRightEdgeCropsTheSavedPhotoToItsLeftHalf() throws Exception {
        File photo = Host.putImage("DCIM/wide.png", 640, 480, 0);
        PicEditActivity editor = Robolectric.buildActivity(PicEditActivity.class,
                new Intent().putExtra("path", photo.getAbsolutePath())).setup().get();
        View crop = editor.findViewById(R.id.cropView);
        // The frame starts on the picture, which fills the view's width but for the frame's reach (24dp) each side.
        float edge = crop.getWidth() - 24 * editor.getResources().getDisplayMetrics().density;
        float y = crop.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        crop.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, edge, y, 0));
        // Dragging that edge to the view's middle halves the frame over the 640 by 480 picture.
        // The saved crop is then about 320 wide, within 2 px, and keeps the full 480 height.
        crop.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, crop.getWidth() / 2f, y, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, crop.getWidth() / 2f, y, 0));
        Host.tap(editor, R.id.tvConfirm);
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getStringExtra("path"));
        assertEquals(320, saved.getWidth(), 2);
        assertEquals(480, saved.getHeight());
        // The colour thresholds on the last column at mid height check which part of the picture
        // was kept.
        int right = saved.getPixel(saved.getWidth() - 1, 240);
        assertTrue(Color.blue(right) > 0xE0 && Color.red(right) < 0x60);
    }

    @Test
    public void webPrintOpensTheAddressAndPrintsThePage() {
        PrintWebActivity activity = Host.open(home -> {
            ((EditText) home.findViewById(R.id.etUrl)).setText("example.com");
            home.findViewById(R.id.tvWebPrint).performClick();
        });
        assertEquals("https://example.com", shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        UserSysEventProxy.getInstance().setPaidForTest(true);
        activity.findViewById(R.id.btnPrint).performClick();
        Host.idle(600);
        // The web job is named web rather than after the page.
        assertEquals("web", PrintSpooler.JOBS.get(0).name);
    }
}
