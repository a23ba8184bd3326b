/*
 * Drives the privacy room through its kind tabs, manage mode, sharing, deletion and the add
 * dialog. Before each test, six files are laid down in the privacy folder. Each test opens a fresh
 * room through Host.open, which runs a start step on a home screen and returns the activity that
 * step launches. The test then acts on the room with Host.tap and Host.tapRow. Results are read
 * back as adapter row counts, file existence, toasts, and the intents Robolectric records instead
 * of launching.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import flc.ast.Host;
import jian.pnig.leyd.R;

/**
 * The privacy room over the files of the privacy folder, opened as the password dialog opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRoomActivityTest {

    private File mPic1;
    private File mSong;
    private File mNote;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Kept so the add test can check, after its flow, that this picture is still on disk.
        mPic1 = Host.putFile("privacyFolder/a.jpg", new byte[]{1}, 0);
        Host.putFile("privacyFolder/b.jpg", new byte[]{2}, 2);
        Host.putFile("privacyFolder/c.mp4", new byte[]{3}, 0);
        // The audio file and the extensionless note fall on different tabs, so deleting one tab's
        // files can be checked against the other tab.
        mSong = Host.putFile("privacyFolder/d.mp3", new byte[]{4}, 0);
        mNote = Host.putFile("privacyFolder/README", new byte[]{5}, 0);
        Host.putFile("privacyFolder/e.pdf", new byte[]{6}, 0);
    }

    private static PrivacyRoomActivity open() {
        return Host.open(home -> home.startActivity(new Intent(home, PrivacyRoomActivity.class)));
    }

    private static RecyclerView files(PrivacyRoomActivity room) {
        return room.findViewById(R.id.rvList);
    }

    @Test
    public void tabsShowTheFolderByKind() {
        PrivacyRoomActivity room = open();
        // The first tab holds the two .jpg files. The tab at index 1 holds only the .mp4, and
        // index 3 holds what no other tab claims: README and e.pdf.
        assertEquals(2, files(room).getAdapter().getItemCount());
        Host.tapRow(room, R.id.rvTab, 1);
        assertEquals(1, files(room).getAdapter().getItemCount());
        Host.tapRow(room, R.id.rvTab, 3);
        assertEquals(2, files(room).getAdapter().getItemCount());
        TextView name = files(room).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName);
        // The test does not fix the order of the two rows, so either name may come first.
        assertTrue(name.getText().toString().equals("README") || name.getText().toString().equals("e.pdf"));
    }

    @Test
    public void audioTabOpensTheFile() {
        PrivacyRoomActivity room = open();
        Host.tapRow(room, R.id.rvTab, 2);
        Host.tapRow(room, R.id.rvList, 0);
        // The audio row is not played inside the room; it is handed on as a view intent whose type
        // follows the .mp3 extension.
        Intent view = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/mpeg", view.getType());
    }

    @Test
    public void picturesAreSharedTogether() {
        PrivacyRoomActivity room = open();
        Host.tap(room, R.id.ivManager);
        Host.tap(room, R.id.tvSelectAll);
        Host.tap(room, R.id.tvShare);
        // Sharing goes through a chooser, so the send intent sits in the chooser's EXTRA_INTENT,
        // and its stream list carries both pictures.
        Intent send = shadowOf(room).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void leavingManageModeForgetsTheSelection() {
        PrivacyRoomActivity room = open();
        Host.tapRow(room, R.id.rvTab, 3);
        Host.tap(room, R.id.ivManager);
        Host.tapRow(room, R.id.rvList, 0);
        // Leaving and re-entering manage mode must drop the selection of row 0. The later share
        // therefore carries one file and uses ACTION_SEND rather than a multi-file send.
        Host.tap(room, R.id.ivManager);
        Host.tap(room, R.id.ivManager);
        Host.tapRow(room, R.id.rvList, 1);
        Host.tap(room, R.id.tvShare);
        Intent send = shadowOf(room).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        Host.tapRow(room, R.id.rvTab, 2);
        Host.tap(room, R.id.ivManager);
        Host.tapRow(room, R.id.rvList, 0);
        Host.tap(room, R.id.ivManager);
        Host.tap(room, R.id.ivManager);
        // The same round trip on the audio tab drops its only selection, so delete finds nothing
        // chosen and only shows the hint toast.
        Host.tap(room, R.id.tvDelete);
        assertEquals(room.getString(R.string.no_data_modify_hint), Host.lastToast());
    }

    @Test
    public void deleteRemovesTheSelectedFromTheFolder() {
        PrivacyRoomActivity room = open();
        Host.tapRow(room, R.id.rvTab, 3);
        Host.tap(room, R.id.ivManager);
        Host.tap(room, R.id.tvSelectAll);
        Host.tap(room, R.id.tvDelete);
        // Select all on tab 3 plus confirming the dialog removes README from disk, while the .mp3
        // on the audio tab stays. With the tab emptied, the no-data view shows and the bottom bar
        // hides.
        Host.confirm();
        assertFalse(mNote.exists());
        assertTrue(mSong.exists());
        assertEquals(View.VISIBLE, room.findViewById(R.id.tvNotData).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.llBottom).getVisibility());
    }

    @Test
    public void addOpensTheAudioManagerInAddMode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        PrivacyRoomActivity room = open();
        Host.tap(room, R.id.ivAdd);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAudio).performClick();
        // The looper is advanced 600 ms so work posted by the audio choice has run before the
        // started screen is read.
        Host.idle(600);
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(AudioManagerActivity.class.getName(), started.getComponent().getClassName());
        // Add mode is signalled by the boolean extra type being true.
        assertTrue(started.getBooleanExtra("type", false));
        assertTrue(mPic1.exists());
    }
}
