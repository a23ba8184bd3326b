package flc.ast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric. After starting the host's stand-ins (Host) it launches
 * the manifest's launcher activity, or the one named by -Dactivity=..., with the app's permissions
 * allowed and with extras from -Dextras=key=value;key=value ("true" and "false" are booleans).
 * -Dfiles=a.jpg,b.pdf copies files of this machine into the device's external storage first (into
 * Download/, or the folder after an @: b.pdf@privacyFolder); -Dcamera.picture=text.png is what the
 * camera sees. -Dclicks=tvDocPrint,rvFolder#3 then taps views by id (a list's row by #position) on
 * the dialog or screen on top, following each screen that a tap opens; id=text types the text into
 * that view (digit keys where it is no text field). It prints the toasts and print jobs on the way,
 * the texts on the last screen (or its dialog), and writes that screen to target/screen.png.
 * Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Host.start();
        // The person at the start allows what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        for (String file : System.getProperty("files", "").split(",")) {
            if (!file.isEmpty()) {
                String[] pathAndFolder = (file.contains("@") ? file : file + "@Download").split("@");
                File source = new File(pathAndFolder[0]);
                Host.putFile(pathAndFolder[1] + "/" + source.getName(), Files.readAllBytes(source.toPath()), 0);
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(pair.substring(0, eq), value);
                }
            }
        }
        Deque<Activity> screens = new ArrayDeque<>();
        Activity activity = launch(intent);
        String toast = null;
        int printed = 0;
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            String[] typed = click.split("=", 2);
            String[] parts = typed[0].split("#");
            Dialog dialog = ShadowDialog.getLatestDialog();
            View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : activity.getWindow().getDecorView();
            View view = top.findViewById(activity.getResources().getIdentifier(parts[0], "id", context.getPackageName()));
            if (parts.length > 1) {
                RecyclerView list = (RecyclerView) view;
                view = list.findViewHolderForAdapterPosition(Integer.parseInt(parts[1])).itemView;
            }
            System.out.println((typed.length > 1 ? "Type: " : "Tap: ") + click);
            if (typed.length > 1 && view instanceof EditText) {
                ((EditText) view).setText(typed[1]);
            } else if (typed.length > 1) {
                // As a person does: a tap gives the view the focus and the keyboard, then the keys.
                view.performClick();
                for (char c : typed[1].toCharArray()) {
                    view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
                }
            } else {
                view.performClick();
            }
            Host.idle(2000);
            // A screen that a tap opened, from this screen or from one below it, comes on top.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                if (!activity.isFinishing()) {
                    screens.push(activity);
                }
                activity = launch(next);
            } else if (activity.isFinishing() && !screens.isEmpty()) {
                activity = screens.pop();
            }
            System.out.println("  Now on: " + activity.getClass().getSimpleName());
            if (Host.lastToast() != null && !Host.lastToast().equals(toast)) {
                toast = Host.lastToast();
                System.out.println("  Toast: " + toast);
            }
            for (; printed < PrintSpooler.JOBS.size(); printed++) {
                PrintSpooler.Job job = PrintSpooler.JOBS.get(printed);
                System.out.println("  Printed: " + job.name + (job.document == null ? ""
                        : " (" + job.document.length + " bytes, " + Host.pdfPages(job.document) + " PDF pages)"));
            }
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName() + (root == activity.getWindow().getDecorView()
                ? "" : ", with " + dialog.getClass().getSimpleName() + " on top"));
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        Host.idle(2000);
        return activity;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
