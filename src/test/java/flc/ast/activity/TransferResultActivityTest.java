/*
 * Checks the translation screen as recognition opens it. Each test starts the screen through
 * TransferResultActivity.start with source text, then reads tvResult once the translation has
 * returned. One test picks a target from the full language list and checks the label, the result
 * and the recent list. Another picks a pair the server rejects and expects the server's error in a
 * toast.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import flc.ast.Host;
import jian.pnig.leyd.R;
import language.LanguageManager;
import stark.common.other.LanCode;

/**
 * The translation screen, opened as text recognition opens it, against the translation server on
 * this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferResultActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    private static TransferResultActivity open(String content) {
        return Host.open(home -> TransferResultActivity.start(home, content));
    }

    private static String result(TransferResultActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvResult)).getText().toString();
    }

    @Test
    public void translatesIntoEnglishAndCopiesTheResult() {
        TransferResultActivity activity = open("hola mundo");
        // Expected verbatim, casing included.
        assertEquals("hello World", result(activity));
        Host.tap(activity, R.id.ivCopy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello World", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anotherLanguageRelabelsRetranslatesAndIsRemembered() {
        TransferResultActivity activity = open("hello world");
        Host.tap(activity, R.id.tvResultLan);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView others = dialog.findViewById(R.id.rv_all_lan);
        // The index is looked up in LanguageManager's other list, so it tracks that list's order.
        int spanish = LanguageManager.getOtherList().indexOf(LanCode.SPA);
        // Rows off screen have no view holder until they are scrolled into view, so the list is
        // scrolled and laid out before the click.
        others.scrollToPosition(spanish);
        Host.idle(100);
        others.findViewHolderForAdapterPosition(spanish).itemView.performClick();
        Host.idle(1000);
        assertEquals("Spanish", ((TextView) activity.findViewById(R.id.tvResultLan)).getText().toString());
        // Compared lowercased, because only the words are fixed, not their case.
        assertEquals("hola mundo", result(activity).toLowerCase());
        // The chosen language moves to the front of the recent list.
        assertEquals(LanCode.SPA, LanguageManager.getRecentList().get(0));
    }

    @Test
    public void aLanguagePairTheServerLacksShowsItsMessage() {
        TransferResultActivity activity = open("hello world");
        Host.tap(activity, R.id.tvResultLan);
        RecyclerView recent = ShadowDialog.getLatestDialog().findViewById(R.id.rv_general_lan);
        // Chinese is picked from the recent grid. The server does not support this pair, and its
        // message must reach the toast.
        recent.findViewHolderForAdapterPosition(LanguageManager.getRecentList().indexOf(LanCode.ZH)).itemView.performClick();
        Host.idle(1000);
        assertTrue(Host.lastToast().contains("translation direction not supported"));
    }
}
