/*
 * Checks that the package's launch intent resolves to HomeActivity, and that the home screen built
 * from that intent shows its entries. The document-print and text-recognition labels must match
 * their string resources, and the print-record entry and the fragment container must be on screen.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jian.pnig.leyd.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherOpensHomeWithItsEntries() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving through the package manager tests the manifest's launcher entry rather than
        // naming the class directly.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        TextView docPrint = home.findViewById(R.id.tvDocPrint);
        assertEquals(home.getString(R.string.home_doc_print), docPrint.getText().toString());
        TextView recChar = home.findViewById(R.id.tvRecChar);
        assertEquals(home.getString(R.string.home_rec_char), recChar.getText().toString());
        assertTrue(home.findViewById(R.id.tvPrintRecord).isShown());
        assertTrue(home.findViewById(R.id.flContainer).isShown());
    }
}
