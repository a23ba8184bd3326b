package flc.ast;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import db.RecordDbHelper;
import flc.ast.activity.HomeActivity;
import host.BaiduTranslateServer;
import host.MediaStoreProvider;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import stark.common.basic.utils.FastClickUtil;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run under Robolectric: the media provider stand-in, and background work run
 * in turn so that a screen's data is there once the main looper is idle.
 */
public final class Host {

    /** The translation server's account on this machine; not a real one. */
    public static final String TRANSLATE_APP_ID = "host-app";
    public static final String TRANSLATE_KEY = "host-key";
    private static String sTranslateUrl;

    private Host() {
    }

    public static void start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The internal storage reports the figures of this machine's disk.
        File disk = RuntimeEnvironment.getApplication().getFilesDir();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / 4096),
                (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        PrintSpooler.reset();
        // The translation server runs on this machine, and the settings point the app at it.
        try {
            if (sTranslateUrl == null) {
                sTranslateUrl = new BaiduTranslateServer(TRANSLATE_APP_ID, TRANSLATE_KEY).start();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("baidu_translate_base_url", sTranslateUrl)
                .putString("baidu_translate_app_id", TRANSLATE_APP_ID)
                .putString("baidu_translate_secret_key", TRANSLATE_KEY)
                .commit();
        // Each test's clock starts again, so the last click of the test before must not count.
        // Statics that outlive a test are reset too.
        try {
            Field lastClick = FastClickUtil.class.getDeclaredField("sLastClick");
            lastClick.setAccessible(true);
            lastClick.setLong(null, Long.MAX_VALUE);
            // The record store belongs to the application of the test before.
            Field records = RecordDbHelper.class.getDeclaredField("sInstance");
            records.setAccessible(true);
            if (records.get(null) != null) {
                ((RecordDbHelper) records.get(null)).close();
                records.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until nothing is left that is due within the given time. */
    public static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens the screen that a starter (such as PicVideoManagerActivity::start) starts from the home
     * screen, as the app does, and lets its data load.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Consumer<Activity> starter) {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        starter.accept(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(1000);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view of the screen and lets what it starts run. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(1500);
    }

    /** Taps a row of a list of the screen. */
    public static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(600);
    }

    /** Confirms the dialog on top and lets what it starts run. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(2000);
    }

    /** @return the text of the last toast, which utilcodex shows in a view of its own; null when none */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Writes a PNG picture of the given size under external storage, made the given number of days ago. */
    public static File putImage(String relativePath, int width, int height, int daysAgo) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, x < width / 2 ? 0x3FA9F5 : 0xF5683F);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return putFile(relativePath, png.toByteArray(), daysAgo);
    }

    /** Writes a PNG picture of black text on white, in a large font, for the camera or a pick. */
    public static File textPicture(String text) throws IOException {
        BufferedImage image = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 90));
        int y = 380;
        for (String line : text.split("\n")) {
            g.drawString(line, (image.getWidth() - g.getFontMetrics().stringWidth(line)) / 2, y);
            y += 130;
        }
        g.dispose();
        File file = File.createTempFile("text", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** @return the number of pages of a PDF document */
    public static int pdfPages(byte[] pdf) {
        Matcher page = Pattern.compile("/Type\\s*/Page[^s]").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        int pages = 0;
        while (page.find()) {
            pages++;
        }
        return pages;
    }

    /** Writes a file under external storage, made the given number of days ago. */
    public static File putFile(String relativePath, byte[] content, int daysAgo) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        file.setLastModified(System.currentTimeMillis() - daysAgo * 86_400_000L);
        return file;
    }
}
