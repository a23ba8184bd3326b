/*
 * Checks the file tab on a freshly built home screen: the storage summary, the six classify tiles,
 * and how a tile behaves without its permission. Storage figures come from ShadowStatFs stats for
 * the data directory, which must be registered before the home screen is built. Each tile tap is
 * observed either as the intent Robolectric records or as the dialog it opens instead.
 */
package flc.ast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import android.os.Environment;

import flc.ast.Host;
import flc.ast.activity.ApkManagerActivity;
import flc.ast.activity.DocManagerActivity;
import flc.ast.activity.HomeActivity;
import flc.ast.activity.PicVideoManagerActivity;
import flc.ast.view.StorageProgressView;
import jian.pnig.leyd.R;

/**
 * The file tab as the home screen hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderFragmentTest {

    @Before
    public void setUp() {
        Host.start();
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idled a second so work the home screen posts during setup has run before any assertion.
        Host.idle(1000);
        return home;
    }

    @Test
    public void showsUsedAndTotalStorage() {
        // 64 GB in all, 20 GB free for apps: 44 GB used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 6 * 1024 * 1024, 5 * 1024 * 1024);
        // The stats count 4096-byte blocks: 16M blocks is 64 GB and 5M available blocks is 20 GB.
        // Used is total minus available, so the 6M free blocks play no part.
        HomeActivity home = home();
        assertEquals("64GB", ((TextView) home.findViewById(R.id.tvTotalSize)).getText().toString());
        assertEquals("44GB", ((TextView) home.findViewById(R.id.tvUsedSize)).getText().toString());
        assertEquals("44GB", ((TextView) home.findViewById(R.id.tvUsedSizeDetail)).getText().toString());
        StorageProgressView progress = home.findViewById(R.id.progressStorage);
        // The progress value is the used fraction, 44 / 64 = 0.6875.
        assertEquals(44f / 64f, progress.getProgress(), 0.001f);
    }

    @Test
    public void tilesFollowTheClassifyArrayAndOpenTheirManagers() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        HomeActivity home = home();
        String[] names = home.getResources().getStringArray(R.array.folder_classify);
        // The tile count is pinned to the resource array, which has six entries.
        assertEquals(6, names.length);

        Host.tapRow(home, R.id.rvFolder, 1);
        Intent videos = shadowOf(home).getNextStartedActivity();
        assertEquals(PicVideoManagerActivity.class.getName(), videos.getComponent().getClassName());
        // Tile 1 reuses the picture/video manager with type true, which the test treats as the
        // video side.
        assertTrue(videos.getBooleanExtra("type", false));

        Host.tapRow(home, R.id.rvFolder, 3);
        assertEquals(ApkManagerActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Host.tapRow(home, R.id.rvFolder, 4);
        assertEquals(DocManagerActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tileWaitsForItsPermission() {
        HomeActivity home = home();
        // With no permission granted, tile 0 starts nothing.
        Host.tapRow(home, R.id.rvFolder, 0);
        assertNull(shadowOf(home).getNextStartedActivity());

        AppOpsManager appOps = home.getSystemService(AppOpsManager.class);
        // The all-files access op is set to errored, so tile 5 shows an explanation dialog instead
        // of opening its screen.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, home.getApplicationInfo().uid,
                home.getPackageName(), AppOpsManager.MODE_ERRORED);
        Host.tapRow(home, R.id.rvFolder, 5);
        AlertDialog desc = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(desc.isShowing());
        // Confirming the explanation starts the system's all-files access settings from the
        // application context.
        Host.confirm();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
