/*
 * Exercises three file-list screens, for audio, documents and archives, against small files that
 * setUp writes into shared storage folders through Host. Each test opens its screen from the home
 * activity and reads rows from rvList. Most tests then follow the same manage flow: ivManager
 * enters selection mode, row taps or tvSelectAll select, and tvDelete with a confirmation or
 * tvShare acts on the selection. The add-mode variants, started with true, copy the picked file
 * into privacyFolder on external storage instead. In each list checked here, rows follow the third
 * putFile argument, with 0 at row 0.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

import flc.ast.Host;
import flc.ast.adapter.DocManagerAdapter;
import jian.pnig.leyd.R;
import stark.common.basic.media.MediaInfo;

/**
 * The audio, document and zip managers, each opened as the file tab opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagersTest {

    private File mSong;
    private File mPdf;
    private File mDocx;
    private File mZip;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Two audio files, two office documents in different folders, and two archives of
        // different kinds, so each screen has more than one row and has files that belong to the
        // other screens.
        mSong = Host.putFile("Music/song.mp3", new byte[]{1}, 1);
        Host.putFile("Music/tune.m4a", new byte[]{2}, 0);
        mPdf = Host.putFile("Documents/a.pdf", new byte[]{3}, 0);
        mDocx = Host.putFile("Download/b.docx", new byte[]{4}, 1);
        mZip = Host.putFile("Download/c.zip", new byte[]{5}, 0);
        Host.putFile("Download/d.rar", new byte[]{6}, 1);
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.rvList);
    }

    /**
     * Reads the tvName text of the row bound at a position. The row must already be laid out, or
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private static String rowName(View root, int position) {
        View row = list(root).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void audioListsTheDevicesAudioAndOpensOne() {
        AudioManagerActivity activity = Host.open(home -> AudioManagerActivity.start(home, false));
        View root = activity.getWindow().getDecorView();
        // Only the two audio files are listed; the pdf, docx and archives are left out.
        assertEquals(2, list(root).getAdapter().getItemCount());
        assertEquals("song.mp3", rowName(root, 1));
        Host.tapRow(activity, R.id.rvList, 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // song.mp3 is opened for viewing with the mpeg audio MIME type, matching its extension.
        assertEquals("audio/mpeg", view.getType());
    }

    @Test
    public void audioDeletesTheSelectedAfterConfirming() {
        AudioManagerActivity activity = Host.open(home -> AudioManagerActivity.start(home, false));
        Host.tap(activity, R.id.ivManager);
        Host.tapRow(activity, R.id.rvList, 1);
        Host.tap(activity, R.id.tvDelete);
        Host.confirm();
        // Confirming removes the file itself from disk and drops its row, leaving tune.m4a as the
        // single entry.
        assertFalse(mSong.exists());
        assertEquals(1, list(activity.getWindow().getDecorView()).getAdapter().getItemCount());
    }

    @Test
    public void audioAddModeCopiesIntoPrivacyFolder() {
        AudioManagerActivity activity = Host.open(home -> AudioManagerActivity.start(home, true));
        Host.tapRow(activity, R.id.rvList, 1);
        Host.tap(activity, R.id.tvConfirm);
        // In add mode a row tap selects the row without ivManager. Confirming copies the file
        // under the same name and finishes the screen.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "privacyFolder/song.mp3").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void documentsListTheOfficeKindsWithTheirIcons() throws Exception {
        // The txt file gets the highest third argument, so it lands last. The count of three
        // covers pdf, docx and txt, while the archives stay out.
        Host.putFile("Documents/e.txt", new byte[]{7}, 2);
        DocManagerActivity activity = Host.open(home -> DocManagerActivity.start(home, false));
        View root = activity.getWindow().getDecorView();
        assertEquals(3, list(root).getAdapter().getItemCount());
        assertEquals("a.pdf", rowName(root, 0));
        ImageView icon = list(root).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivIcon);
        // getCreatedFromResId ties the drawable back to the resource the adapter set, here the
        // docx icon on row 1.
        assertEquals(R.drawable.adoc, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("e.txt", rowName(root, 2));
    }

    @Test
    public void aDocumentWithoutAnExtensionGetsTheUnknownIcon() throws Exception {
        // A name with no dot has no extension to pick an icon by. The adapter's list is replaced
        // with just this file, so row 0 is bound to it.
        File readme = Host.putFile("Documents/README", new byte[]{8}, 0);
        DocManagerActivity activity = Host.open(home -> DocManagerActivity.start(home, false));
        RecyclerView list = list(activity.getWindow().getDecorView());
        ((DocManagerAdapter) list.getAdapter()).setList(Collections.singletonList(
                new MediaInfo(readme.getAbsolutePath(), Uri.fromFile(readme).toString(), "README")));
        // Gives the list time to rebind after setList, before the holder at position 0 is looked
        // up.
        Host.idle(100);
        ImageView icon = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivIcon);
        assertEquals(R.drawable.aweizhiges, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void documentsShareOneAndRefuseTwo() {
        DocManagerActivity activity = Host.open(home -> DocManagerActivity.start(home, false));
        Host.tap(activity, R.id.ivManager);
        Host.tapRow(activity, R.id.rvList, 0);
        Host.tap(activity, R.id.tvShare);
        // The chooser wraps the SEND intent, whose type follows the pdf's extension.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        // Row 1 adds the docx to the pdf, which is still selected. With two selected, sharing is
        // refused with a toast instead of opening a chooser.
        Host.tapRow(activity, R.id.rvList, 1);
        Host.tap(activity, R.id.tvShare);
        assertEquals(activity.getString(R.string.max_one_tips), Host.lastToast());
    }

    @Test
    public void documentsAddModeCopiesIntoPrivacyFolder() {
        DocManagerActivity activity = Host.open(home -> DocManagerActivity.start(home, true));
        Host.tapRow(activity, R.id.rvList, 1);
        Host.tap(activity, R.id.tvConfirm);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "privacyFolder/b.docx").exists());
        // Copying leaves the source docx in place, unlike delete.
        assertTrue(mDocx.exists());
    }

    @Test
    public void zipSelectAllAndDeleteThroughTheResolver() {
        ZipPackageManagerActivity activity = Host.open(home -> home.startActivity(
                new Intent(home, ZipPackageManagerActivity.class)));
        View root = activity.getWindow().getDecorView();
        // The zip and the rar are listed; the pdf and docx are not.
        assertEquals(2, list(root).getAdapter().getItemCount());
        Host.tap(activity, R.id.ivManager);
        Host.tap(activity, R.id.tvSelectAll);
        Host.tap(activity, R.id.tvDelete);
        Host.confirm();
        assertFalse(mZip.exists());
        assertTrue(mPdf.exists());
        // After the whole selection is deleted the list is empty and tvNotData shows, while the
        // pdf outside the archive list is untouched.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvNotData).getVisibility());
    }
}
