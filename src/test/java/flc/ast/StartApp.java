package flc.ast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UriUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLinux;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.UriHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric. After starting the host's stand-ins (Host) it launches
 * the manifest's launcher activity, or the one named by -Dactivity=..., with the app's permissions
 * allowed and with extras from -Dextras=key=value;key=value ("true" and "false" are booleans).
 * -Dfiles=a.jpg,b.pdf copies files of this machine into the device's external storage first (into
 * Download/, or the folder after an @: b.pdf@privacyFolder); -Dcamera.picture=text.png is what the
 * camera sees. -Dclicks=tvDocPrint,rvFolder#3 then taps views by id (a list's row by #position) on
 * the dialog or screen on top, following each screen that a tap opens; id=text types the text into
 * that view (digit keys where it is no text field). A name that the app doesn't have is looked up in
 * android (a dialog's button1, button2); rvChildList#0/ivCover taps that child of the row;
 * cropView~300:400~150:400 drags in that view from one point to the other, in its own pixels (a
 * press, a few moves and a release).
 * -Dpick=b.pdf copies the file onto the device and answers the next picker request with its content
 * Uri and RESULT_OK. It prints the toasts, print jobs and intents that no screen of the app takes on
 * the way, the files of -Dfiles and -Dpick that are gone, the texts on the last screen (or its
 * dialog), and writes that screen to target/screen.png. As the host does on a device, a screen that
 * another covers is paused and stopped, and one that comes back on top is restarted and resumed;
 * each step waits for the pictures that Glide loads on its own threads.
 * Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = StartApp.ReadOnlyOpen.class)
public class StartApp {

    /** Each open screen's controller, which moves it through its lifecycle. */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /**
     * The host opens every file to read and write, so reading a file that is gone (a list row that
     * is drawn again after a delete) made it anew, empty. As on a device, it is not found.
     */
    @Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
    public static class ReadOnlyOpen extends ShadowLinux {
        @Implementation
        @Override
        protected FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
            if ((flags & OsConstants.O_ACCMODE) == OsConstants.O_RDONLY && !new File(path).exists()) {
                throw new ErrnoException("open", OsConstants.ENOENT);
            }
            return super.open(path, flags, mode);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Host.start();
        // The person at the start allows what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        List<File> copied = new ArrayList<>();
        for (String file : System.getProperty("files", "").split(",")) {
            if (!file.isEmpty()) {
                copied.add(copy(file));
            }
        }
        String pickName = System.getProperty("pick", "");
        Uri pick = pickName.isEmpty() ? null : UriHelper.fileToUri(copy(pickName));
        if (pick != null) {
            copied.add(UriUtils.uri2File(pick));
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
        Set<Activity> forResult = new HashSet<>();
        Activity activity = launch(intent);
        String toast = null;
        int printed = 0;
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            String[] drag = click.split("~");
            String[] typed = drag[0].split("=", 2);
            String[] rowAndChild = typed[0].split("/");
            String[] parts = rowAndChild[0].split("#");
            Dialog dialog = ShadowDialog.getLatestDialog();
            View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : activity.getWindow().getDecorView();
            View view = top.findViewById(id(context, parts[0]));
            if (parts.length > 1) {
                RecyclerView list = (RecyclerView) view;
                view = list.findViewHolderForAdapterPosition(Integer.parseInt(parts[1])).itemView;
            }
            if (rowAndChild.length > 1) {
                view = view.findViewById(id(context, rowAndChild[1]));
            }
            System.out.println((drag.length > 2 ? "Drag: " : typed.length > 1 ? "Type: " : "Tap: ") + click);
            if (drag.length > 2) {
                // A press, a few moves and a release, from one point to the other in the view's pixels.
                String[] from = drag[1].split(":");
                String[] to = drag[2].split(":");
                float x = Float.parseFloat(from[0]);
                float y = Float.parseFloat(from[1]);
                float dx = Float.parseFloat(to[0]) - x;
                float dy = Float.parseFloat(to[1]) - y;
                long down = SystemClock.uptimeMillis();
                for (int step = 0; step <= 5; step++) {
                    float share = Math.min(1, step / 4f);
                    MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                            step == 0 ? MotionEvent.ACTION_DOWN : step == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                            x + share * dx, y + share * dy, 0);
                    view.dispatchTouchEvent(event);
                    event.recycle();
                }
            } else if (typed.length > 1 && view instanceof EditText) {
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
            step();
            // A screen that a tap opened, from this screen or from one below it, comes on top. The
            // start answers a picker with the file of -Dpick; other intents are for other apps.
            for (List<ShadowActivity.IntentForResult> started = started(activity); !started.isEmpty(); started = started(activity)) {
                for (ShadowActivity.IntentForResult next : started) {
                    Intent target = Intent.ACTION_CHOOSER.equals(next.intent.getAction())
                            ? next.intent.getParcelableExtra(Intent.EXTRA_INTENT) : next.intent;
                    if (next.intent.getComponent() != null
                            && next.intent.getComponent().getPackageName().equals(context.getPackageName())) {
                        Activity covered = activity;
                        CONTROLLERS.get(covered).pause();
                        activity = launch(next.intent);
                        CONTROLLERS.get(covered).stop();
                        if (!covered.isFinishing()) {
                            screens.push(covered);
                        } else {
                            CONTROLLERS.remove(covered).destroy();
                        }
                        if (next.requestCode >= 0) {
                            forResult.add(activity);
                        }
                    } else if (pick != null && next.requestCode >= 0 && (Intent.ACTION_GET_CONTENT.equals(target.getAction())
                            || Intent.ACTION_OPEN_DOCUMENT.equals(target.getAction())
                            || Intent.ACTION_PICK.equals(target.getAction()))) {
                        System.out.println("  Picked: " + UriUtils.uri2File(pick).getName());
                        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, new Intent().setData(pick));
                        pick = null;
                        step();
                    } else {
                        System.out.println("  To another app: " + describe(target));
                    }
                }
            }
            if (activity.isFinishing() && !screens.isEmpty()) {
                // A screen started for a result hands it to the screen below.
                Activity done = activity;
                activity = screens.pop();
                CONTROLLERS.get(done).pause();
                CONTROLLERS.get(activity).restart();
                if (forResult.remove(done)) {
                    shadowOf(activity).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                            shadowOf(done).getResultIntent());
                }
                CONTROLLERS.get(activity).resume();
                CONTROLLERS.remove(done).stop().destroy();
                step();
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

        for (File file : copied) {
            if (!file.exists()) {
                System.out.println("Gone from the device: " + file.getParentFile().getName() + "/" + file.getName());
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

    /** Copies a file of this machine onto the device: into Download/, or the folder after an @. */
    private static File copy(String file) throws Exception {
        String[] pathAndFolder = (file.contains("@") ? file : file + "@Download").split("@");
        File source = new File(pathAndFolder[0]);
        return Host.putFile(pathAndFolder[1] + "/" + source.getName(), Files.readAllBytes(source.toPath()), 0);
    }

    /** @return the id of the name in the app, or else in android (such as a dialog's button1) */
    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "id", "android");
    }

    /** @return the intents started since the last call, the first started first */
    private static List<ShadowActivity.IntentForResult> started(Activity activity) {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            started.add(next);
        }
        Collections.reverse(started);
        return started;
    }

    /** @return an intent for another app: its action, data or type, component, and the files it carries */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            text.append(intent.getData() != null ? " (" + intent.getType() + ")" : " " + intent.getType());
        }
        if (intent.getComponent() != null) {
            text.append(' ').append(intent.getComponent().flattenToShortString());
        }
        Bundle extras = intent.getExtras();
        Object stream = extras == null ? null : extras.get(Intent.EXTRA_STREAM);
        List<?> uris = stream instanceof List ? (List<?>) stream : stream == null ? List.of() : List.of(stream);
        for (int i = 0; i < uris.size(); i++) {
            File file = UriUtils.uri2File((Uri) uris.get(i));
            text.append(i == 0 ? ", files: " : ", ").append(file != null ? file.getName() : ((Uri) uris.get(i)).getLastPathSegment());
        }
        return text.toString();
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        step();
        return controller.get();
    }

    /**
     * Runs the main looper for two seconds of its clock; then, until Glide's threads and the looper
     * are idle, waits for their work (pictures decoded in the background) and runs the looper again.
     */
    private static void step() throws InterruptedException {
        Host.idle(2000);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int quiet = 0, tries = 0; quiet < 3 && tries < 800; tries++) {
            Thread.sleep(25);
            boolean busy = !looper.isIdle() || Thread.getAllStackTraces().keySet().stream().anyMatch(thread ->
                    thread.getName().startsWith("glide-") && thread.getState() == Thread.State.RUNNABLE);
            quiet = busy ? 0 : quiet + 1;
            looper.idleFor(Duration.ofMillis(25));
        }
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
