/*
 * Drives the app manager screen under Robolectric. setUp installs one package flagged as a system
 * app next to the app itself, then opens the screen from the home activity through Host. The tests
 * check three behaviours: only the non-system package is listed, tapping its row starts its
 * launcher activity, and in manage mode a row can be deleted after confirmation or shared. Every
 * test starts from what setUp leaves, so row 0 is the app's own package.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import flc.ast.Host;
import jian.pnig.leyd.R;

/**
 * The app manager, opened from the file tab's apps tile.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkManagerActivityTest {

    /**
     * Set fresh by setUp before every test, because JUnit runs the Before method ahead of each
     * Test method.
     */
    private ApkManagerActivity mActivity;

    @Before
    public void setUp() {
        Host.start();
        // The FLAG_SYSTEM package gives the list something to filter out. Without it, the
        // single-row assertion could not tell filtering apart from a plain listing of the one
        // installed app.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        pm.installPackage(system);
        mActivity = Host.open(home -> home.startActivity(new Intent(home, ApkManagerActivity.class)));
    }

    private RecyclerView list() {
        return mActivity.findViewById(R.id.rvList);
    }

    @Test
    public void listsOnlyAppsThatAreNotSystemApps() {
        // One row remains: the system package is dropped and the app's own package, known to the
        // shadow package manager, is kept.
        assertEquals(1, list().getAdapter().getItemCount());
        TextView name = list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPackage);
        assertEquals("jian.pnig.leyd", name.getText().toString());
    }

    @Test
    public void tapLaunchesTheApp() {
        // The shadow package manager knows no launcher activity for the package until one is
        // registered with a MAIN and LAUNCHER filter, so the tap would have nothing to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("jian.pnig.leyd", HomeActivity.class.getName()));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("jian.pnig.leyd", HomeActivity.class.getName()), launcherFilter());
        Host.tapRow(mActivity, R.id.rvList, 0);
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
    }

    private static IntentFilter launcherFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return filter;
    }

    @Test
    public void deleteAsksThenOpensTheUninstallScreen() {
        // ivManager switches to manage mode, so the following row tap selects the row instead of
        // launching it, which tvDelete needs.
        Host.tap(mActivity, R.id.ivManager);
        Host.tapRow(mActivity, R.id.rvList, 0);
        Host.tap(mActivity, R.id.tvDelete);
        Host.confirm();
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The data string is the package scheme followed by the package name, the form
        // ACTION_DELETE uses to name the app to uninstall.
        assertEquals("package:jian.pnig.leyd", uninstall.getDataString());
    }

    @Test
    public void shareSendsTheApkFile() {
        Host.tap(mActivity, R.id.ivManager);
        Host.tapRow(mActivity, R.id.rvList, 0);
        Host.tap(mActivity, R.id.tvShare);
        // The started activity is a chooser that carries the SEND intent as EXTRA_INTENT, so the
        // action and the stream are read from that inner intent.
        Intent send = shadowOf(mActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }
}
