/*
 * Tests the print-record list and its detail screen. setUp stores two records in RecordDbHelper: a
 * small pdf file and a 20 by 10 picture, each with a date string. The list is opened by clicking
 * tvPrintRecord on the home activity. Detail screens are built with Robolectric from the intent
 * the list starts. A reprint is checked through the first entry of PrintSpooler.JOBS, which holds
 * the printed bytes.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import db.RecordDbHelper;
import flc.ast.Host;
import flc.ast.PrintSpooler;
import flc.ast.bean.RecordBean;
import jian.pnig.leyd.R;

/**
 * The print records, opened from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintRecordActivityTest {

    private File mPdf;
    private File mPhoto;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // The pdf's bytes are a short marker, so the printed document can be compared as text.
        mPdf = Host.putFile("Documents/a.pdf", "%PDF-1.4 a".getBytes(), 0);
        mPhoto = Host.putImage("DCIM/b.png", 20, 10, 0);
        RecordDbHelper.getInstance().add(new RecordBean(mPdf.getAbsolutePath(), "2026/12/01"));
        // The picture's record is added second, with the later date string, and is expected at row
        // 0.
        RecordDbHelper.getInstance().add(new RecordBean(mPhoto.getAbsolutePath(), "2026/12/02"));
    }

    private static PrintRecordActivity open() {
        return Host.open(home -> home.findViewById(R.id.tvPrintRecord).performClick());
    }

    private static RecyclerView list(PrintRecordActivity activity) {
        return activity.findViewById(R.id.rvList);
    }

    @Test
    public void listsTheRecordsNewestFirst() {
        PrintRecordActivity activity = open();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        View row = list(activity).findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is the picture, shown by its file name without the folder.
        assertEquals("b.png", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("2026/12/02", ((TextView) row.findViewById(R.id.tvCreateTime)).getText().toString());
    }

    @Test
    public void detailOfAPdfReprintsAndDeletesIt() {
        PrintRecordActivity activity = open();
        Host.tapRow(activity, R.id.rvList, 1);
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, detailIntent).setup().get();
        // For a pdf the pager shows and the image view is hidden; the picture case below shows
        // ivImg instead.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pdfViewPager).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ivImg).getVisibility());
        Host.tap(detail, R.id.ivPrint);
        // A pdf is reprinted as its own bytes, unchanged.
        assertEquals("%PDF-1.4 a", new String(PrintSpooler.JOBS.get(0).document));
        Host.tap(detail, R.id.ivDelete);
        Host.confirm();
        // Deleting from the detail screen removes that record from the database, leaving one.
        assertEquals(1, RecordDbHelper.getInstance().getCollectList().size());
    }

    @Test
    public void reprintOfAPhotoPrintsItAsAPdfPage() {
        PrintRecordActivity activity = open();
        Host.tapRow(activity, R.id.rvList, 0);
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivImg).getVisibility());
        Host.tap(detail, R.id.ivPrint);
        // A picture is wrapped into a one-page pdf before printing.
        assertEquals(1, Host.pdfPages(PrintSpooler.JOBS.get(0).document));
    }

    @Test
    public void manageModeDeletesTheSelectedRecords() {
        PrintRecordActivity activity = open();
        Host.tap(activity, R.id.ivManager);
        Host.tapRow(activity, R.id.rvList, 1);
        // In manage mode the same ivManager button, tapped again with a selection, asks to delete
        // the selected records.
        Host.tap(activity, R.id.ivManager);
        Host.confirm();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals(mPhoto.getAbsolutePath(), RecordDbHelper.getInstance().getCollectList().get(0).getPath());
        // Removing the record keeps the pdf file itself on disk.
        assertTrue(mPdf.exists());
    }
}
