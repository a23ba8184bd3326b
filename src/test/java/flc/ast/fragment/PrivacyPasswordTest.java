/*
 * Walks the privacy room entry on the file tab through its three dialogs. SetPwdDialog opens when
 * no password is stored, InputPwdDialog opens when one is, and ModifyPwdDialog is reached from the
 * input dialog's forget link. State lives in SPUtil preferences under the keys password, problem
 * and answer; storePassword writes these directly to skip the set-up dialog. Text fields are
 * filled with setText, while the input dialog's digit boxes are fed key events. Each tap idles the
 * looper a second so the dialog's reaction has run before the checks.
 */
package flc.ast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import flc.ast.Host;
import flc.ast.activity.HomeActivity;
import flc.ast.activity.PrivacyRoomActivity;
import flc.ast.dialog.InputPwdDialog;
import flc.ast.dialog.ModifyPwdDialog;
import flc.ast.dialog.SetPwdDialog;
import jian.pnig.leyd.R;
import stark.common.basic.utils.SPUtil;

/**
 * The privacy room's entry on the file tab: setting, entering and resetting the password.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPasswordTest {

    private HomeActivity mHome;

    @Before
    public void setUp() {
        Host.start();
        mHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle(1000);
    }

    private Dialog tapPrivacyRoom() {
        // Which dialog opens depends on whether a password is stored, so the latest dialog is
        // returned untyped.
        Host.tap(mHome, R.id.llPrivacyRoom);
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Host.idle(1000);
    }

    private static void typeDigits(Dialog dialog, String digits) {
        View boxes = dialog.findViewById(R.id.passLayout);
        // The boxes are clicked before keys are sent, the way a user touches them before typing.
        boxes.performClick();
        for (char c : digits.toCharArray()) {
            // Digit keycodes are consecutive, so '7' maps to KEYCODE_0 + 7 = KEYCODE_7. Only the
            // characters 0 to 9 give valid codes, and only ACTION_DOWN is sent.
            boxes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
        }
        Host.idle(1000);
    }

    private void storePassword() {
        // Written under the same keys the set dialog stores to, so the later dialogs behave as
        // they would after a real set-up.
        SPUtil.putString(mHome, "password", "123456");
        SPUtil.putString(mHome, "problem", mHome.getString(R.string.question_1));
        SPUtil.putString(mHome, "answer", "Paris");
    }

    @Test
    public void firstTimeSetsPasswordAndQuestion() {
        Dialog dialog = tapPrivacyRoom();
        assertTrue(dialog instanceof SetPwdDialog);
        // The first question is preselected.
        assertEquals(mHome.getString(R.string.question_1),
                ((TextView) dialog.findViewById(R.id.tvQuestion)).getText().toString());
        type(dialog, R.id.etPassword, "123456");
        type(dialog, R.id.etConfirmPassword, "123456");
        type(dialog, R.id.etAnswer, " Paris ");
        tap(dialog, R.id.ivConfirm);
        assertFalse(dialog.isShowing());
        assertEquals("123456", SPUtil.getString(mHome, "password", ""));
        // The answer was typed as " Paris " but is stored as Paris, so surrounding spaces are
        // trimmed.
        assertEquals("Paris", SPUtil.getString(mHome, "answer", ""));
        assertEquals(mHome.getString(R.string.password_set_success_tips), Host.lastToast());
    }

    @Test
    public void setRefusesEmptyFieldsAndDifferentPasswords() {
        Dialog dialog = tapPrivacyRoom();
        type(dialog, R.id.etPassword, "123456");
        // Only the password is filled, so the empty-field toast comes before any comparison of the
        // two passwords.
        tap(dialog, R.id.ivConfirm);
        assertEquals(mHome.getString(R.string.no_input_tips), Host.lastToast());
        type(dialog, R.id.etConfirmPassword, "654321");
        type(dialog, R.id.etAnswer, "Paris");
        tap(dialog, R.id.ivConfirm);
        assertEquals(mHome.getString(R.string.pwd_no_equals_tips), Host.lastToast());
        assertTrue(dialog.isShowing());
        // Nothing is stored while the dialog stays open after a refusal.
        assertEquals("", SPUtil.getString(mHome, "password", ""));
    }

    @Test
    public void storedPasswordOpensTheRoom() {
        storePassword();
        Dialog dialog = tapPrivacyRoom();
        assertTrue(dialog instanceof InputPwdDialog);
        // Six correct digits open the room without any confirm tap.
        typeDigits(dialog, "123456");
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(mHome).getNextStartedActivity();
        assertEquals(PrivacyRoomActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordKeepsTheDialogAndSaysSo() {
        storePassword();
        Dialog dialog = tapPrivacyRoom();
        typeDigits(dialog, "111111");
        assertTrue(dialog.isShowing());
        // The error appears in the dialog's hint line rather than as a toast, and no screen
        // starts.
        assertEquals(mHome.getString(R.string.password_err_tips),
                ((TextView) dialog.findViewById(R.id.tvHint)).getText().toString());
        assertEquals(null, shadowOf(mHome).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetWithTheAnswer() {
        storePassword();
        Dialog input = tapPrivacyRoom();
        tap(input, R.id.tvForget);
        Dialog modify = ShadowDialog.getLatestDialog();
        assertTrue(modify instanceof ModifyPwdDialog);
        assertEquals(mHome.getString(R.string.question_1),
                ((TextView) modify.findViewById(R.id.tvProblem)).getText().toString());
        // The answer goes into the field with id tvQuestion. The wrong answer Rome is refused with
        // a toast, and the new password is not saved.
        type(modify, R.id.tvQuestion, "Rome");
        type(modify, R.id.edtPwd, "654321");
        type(modify, R.id.edtConfirmPwd, "654321");
        tap(modify, R.id.ivConfirm);
        assertEquals(mHome.getString(R.string.answer_err_tips), Host.lastToast());
        // Only the answer is retyped; the new password fields still hold 654321 from before.
        type(modify, R.id.tvQuestion, "Paris");
        tap(modify, R.id.ivConfirm);
        assertFalse(modify.isShowing());
        assertEquals("654321", SPUtil.getString(mHome, "password", ""));
    }
}
